/*
 * Shows a centered first-use dialog and hands its two button clicks to caller-supplied runnables.
 * The base class asks getContentLayoutId for a layout and initLayoutParams for a fixed size.
 * initContentView looks up the cancel and confirm buttons, and showDialog(Runnable, Runnable) then
 * wires them, so it must run after the content view exists. While the dialog is shown, window
 * status events of certain types close it.
 */
package com.xiaomi.aiasst.vision.ui.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translation.setting.BaseWindowDialog;
import com.xiaomi.aiasst.vision.utils.ConfigurationUtil;

public class FirstUseSubtitleDialog extends BaseWindowDialog {



    Button cancelButton;
    Button confirmButton;

    public FirstUseSubtitleDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutId() {
        Resources resources = mContext.getResources();
        Configuration configuration = resources.getConfiguration();

        // A device that is neither a tablet nor a folding screen at its maximum size counts as a
        // phone and gets the portrait or landscape phone layout. Any other device gets the pad
        // layout whatever its orientation.
        if (!ConfigurationUtil.isTabletEquipment(configuration)
                && !ConfigurationUtil.isFoldingScreenMaxScreen(configuration)) {

            if(configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            ) {
                return R.layout.layout_first_use_dialog_for_phone;
            }else{
                return R.layout.layout_first_use_dialog_for_phone_land;
            }

        } else {
            return R.layout.layout_first_use_dialog_for_pad;
        }

    }


    @Override
    protected void initContentView() {
        super.initContentView();
        // Runs after the base setup, so a null touch listener replaces whatever the base class may
        // have set on the root view.
        getRootView().setOnTouchListener(null);

        cancelButton = (Button) getContentView().findViewById(R.id.btn_close);
        confirmButton = (Button) getContentView().findViewById(R.id.btn_confirm);

    }


    /**
     * Each call replaces both click listeners. Neither runnable closes the dialog here, so the
     * caller must close it, for example through removeDialog. A null runnable only fails when its
     * button is clicked.
     */
    public void showDialog(Runnable cancel,Runnable confirm) {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel.run();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm.run();
            }
        });
        showDialog();
    }



    @Override
    protected void initLayoutParams() {
        super.initLayoutParams();
        // The size comes from fixed dimensions and does not depend on which layout
        // getContentLayoutId chose.
        int widthPixelSize = mContext.getResources().getDimensionPixelSize(
                R.dimen.first_dialog_width_only_for_cn
        );
        int heightPixelSize = mContext.getResources().getDimensionPixelSize(
                R.dimen.first_dialog_height
        );

        layoutParams.height = heightPixelSize;

        layoutParams.width = widthPixelSize;
        layoutParams.gravity = Gravity.CENTER;

    }


    @Override
    public void onATWindowStatusChanged(int eventType, int windowType, Object obj) {
        // Events that arrive while the dialog is hidden are ignored, so a hidden dialog is never
        // closed again.
        if (!isShowWindow()) {
            return;
        }
        // Only event type 2 together with window type 3 or 4 closes the dialog; every other
        // combination leaves it open.
        if (eventType == 2 && (windowType == 3 || windowType == 4)) {
            closeDialog();
        }
    }

    public void removeDialog() {
        closeDialog();
    }
}
