/*
 * Prompts the user to update the voice assistant app, using one system-alert dialog built on the
 * application context. The upgrade button opens that app's market page and then runs the action
 * given to the show that displayed the dialog, at most once; cancel closes it and keeps the
 * action. refresh rebuilds the dialog and shows it again if it was showing.
 */
package subtitle.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;

import callback.Callback;

import miuix.appcompat.app.AlertDialog;

import app.util.PackageUtils;

/**
 * Update prompt dialog.
 */
public class UpdateDialog {
    private static UpdateDialog instance;
    private AlertDialog dialog;
    /**
     * Cleared after it runs; left in place on cancel, so a later refresh can show it again.
     */
    private Callback pendingAction;

    public static UpdateDialog getInstance() {
        if (instance == null) {
            instance = new UpdateDialog();
        }
        return instance;
    }

    private UpdateDialog() {
        buildDialog();
    }

    private void buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AiVisionApplication.getAppContext(), R.style.AlertDialog_Theme_DayNight);
        builder.setTitle(R.string.update_xiaoai_application_version_dialog_title);
        builder.setMessage(R.string.update_xiaoai_application_version_dialog_message);
        builder.setNegativeButton(R.string.cancel_text, (DialogInterface.OnClickListener) null);
        builder.setPositiveButton(R.string.update_xiaoai_application_version_dialog_go_upgrade_button_text, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                UpdateDialog.this.onUpgradeClicked(dialogInterface, i);
            }
        });
        this.dialog = builder.create();
        this.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    public static Boolean isSupportedVersion(int version) {
        // Both bounds exclusive: 505118001 to 505119999 give true, 505118000 gives false.
        return Boolean.valueOf(version > 505118000 && version < 505120000);
    }

    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            // Cleared after running, so one upgrade tap runs the action once.
            this.pendingAction = null;
        }
    }

    public void dismiss() {
        if (isShowing().booleanValue()) {
            this.dialog.dismiss();
        }
    }

    public Boolean isShowing() {
        Dialog current = this.dialog;
        return Boolean.valueOf(current != null && current.isShowing());
    }

    /**
     * dismiss must come before the rebuild because it acts on the current dialog; the stored
     * action is passed to show again.
     */
    public void refresh() {
        if (isShowing().booleanValue()) {
            dismiss();
            buildDialog();
            show(this.pendingAction);
        } else if (this.dialog != null) {
            buildDialog();
        }
    }

    public void show(Callback pendingAction) {
        // While showing, the call is ignored and the earlier action stays.
        if (!isShowing().booleanValue()) {
            this.pendingAction = pendingAction;
            this.dialog.show();
        }
    }

    public void onUpgradeClicked(DialogInterface dialog, int which) {
        PackageUtils.openMiMarketDetail(AiVisionApplication.getAppContext(), "com.miui.voiceassist");
        runPendingAction();
    }
}
