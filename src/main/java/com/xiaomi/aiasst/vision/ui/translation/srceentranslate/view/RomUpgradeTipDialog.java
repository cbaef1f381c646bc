/*
 * A one-time prompt to update the system, shown with the base dialog's window handling but without
 * its open animation. checkShow shows it only while the stored preference flag is unset. The
 * cancel button sets that flag, which stops later prompts; the update button opens the system
 * upgrade page and leaves the flag unset.
 */
package com.xiaomi.aiasst.vision.ui.translation.srceentranslate.view;

import android.content.Context;
import android.widget.Button;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translation.OnTouchLinearLayout;
import com.xiaomi.aiasst.vision.ui.translation.setting.BaseWindowDialog;
import app.util.AiPrefs;
import com.xiaomi.aiasst.vision.utils.SystemUtils;

public class RomUpgradeTipDialog extends BaseWindowDialog {

    private static final String KEY_HAS_SHOWN_ROM_UPGRADE_TIP_DIALOG = "has_shown_rom_upgrade_tip_dialog";

    public RomUpgradeTipDialog(Context mContext) {
        super(mContext);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // Replaces the base class's setting_main lookup, so back-key releases on this layout's
        // root still reach onKeyEvent.
        touchLinearLayout = (OnTouchLinearLayout) getContentView().findViewById(R.id.parent_layout);
        touchLinearLayout.setKeyCallback(this);

        ((Button) getContentView().findViewById(R.id.btn_cancel)).setOnClickListener(view -> {
            closeDialog();
            // Uses the view's context because closeDialog has just cleared mContext.
            AiPrefs.putBooleanPref(view.getContext(), KEY_HAS_SHOWN_ROM_UPGRADE_TIP_DIALOG, true);
        });

        ((Button) getContentView().findViewById(R.id.btn_update)).setOnClickListener(view -> {
            closeDialog();
            // The flag is not written here, so checkShow will show the prompt again later.
            SystemUtils.jumpToSystemUpgradePage(view.getContext());
        });

        setCancelOutsideClick(true);
    }

    @Override
    protected void initLayoutParams() {
        super.initLayoutParams();
        // Zero turns off the bottom-dialog animation set by the base class.
        layoutParams.windowAnimations = 0;
    }

    public void checkShow() {
        // 以前已经展示过就不再展示
        if (AiPrefs.getBooleanPref(mContext, KEY_HAS_SHOWN_ROM_UPGRADE_TIP_DIALOG, false)) {
            return;
        }

        showDialog();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.screen_translate_rom_upgrade_tip_dialog;
    }
}
