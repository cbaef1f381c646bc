/*
 * Keeps one app-wide alert dialog, built on the application context as a system-alert window. Its
 * confirm button calls PackageUtil.jumpToMiMarket for a fixed package and then runs, once, the
 * action the caller passed to showDialog. Cancel just closes the dialog. isProblematicVersion
 * checks a version code against an exclusive range, and refreshWindowIfNightModeChanged swaps in a
 * freshly built dialog.
 */
package com.xiaomi.aiasst.vision.ui.dialog;

import android.content.DialogInterface;
import android.view.WindowManager;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.Action;
import com.xiaomi.aiasst.vision.utils.PackageUtil;

import miuix.appcompat.app.AlertDialog;

public class UpdateXiaoAiApplicationVersionDialog {

    /**
     * Exclusive bounds used by isProblematicVersion.
     */
    private static final int XiaoAiSimultaneousInterpretationStartProblematicVersion = 505118000;
    private static final int XiaoAiSimultaneousInterpretationStopProblematicVersion = 505120000;

    /**
     * Created on the first getInstance call. The private constructor builds the AlertDialog
     * immediately, so alertDialog is non-null from then on.
     */
    private static UpdateXiaoAiApplicationVersionDialog dialog;

    private AlertDialog alertDialog;

    private Action recyclingWindowStopServiceAction;

    public static UpdateXiaoAiApplicationVersionDialog getInstance() {
        if (dialog == null) {
            dialog = new UpdateXiaoAiApplicationVersionDialog();
        }
        return dialog;
    }

    private UpdateXiaoAiApplicationVersionDialog() {
        createAlertDialog();
    }

    private void createAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
            AiVisionApplication.getContext(), R.style.AlertDialog_Theme_DayNight);
        builder.setTitle(R.string.update_xiaoai_application_version_dialog_title);
        builder.setMessage(R.string.update_xiaoai_application_version_dialog_message);
        builder.setNegativeButton(R.string.cancel_text, null);
        builder.setPositiveButton(R.string.update_xiaoai_application_version_dialog_go_upgrade_button_text, this::startIntentApplicationStore);
        alertDialog = builder.create();
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    public void startIntentApplicationStore(DialogInterface dialog, int which) {
        PackageUtil.jumpToMiMarket(AiVisionApplication.getContext(), "com.miui.voiceassist");
        recyclingWindowStopService();
    }

    /**
     * Ignored while the dialog is already showing, so the action stored by the first call is kept.
     */
    public void showDialog(Action recyclingWindowStopService) {
        if (!isShowDialog()) {
            recyclingWindowStopServiceAction = recyclingWindowStopService;
            alertDialog.show();
        }
    }

    public Boolean isShowDialog() {
        return alertDialog != null && alertDialog.isShowing();
    }

    public void dismissDialog() {
        if (isShowDialog()) {
            alertDialog.dismiss();
        }
    }

    /**
     * If showing, the old dialog is closed, rebuilt and shown again with the same stored action.
     * If hidden, only a new dialog is built for the next show.
     */
    public void refreshWindowIfNightModeChanged() {
        if (isShowDialog()) {
            dismissDialog();
            createAlertDialog();
            showDialog(recyclingWindowStopServiceAction);
        } else if (alertDialog != null){
            createAlertDialog();
        }
    }

    /**
     * Clearing the action after it runs makes it fire at most once per show.
     */
    private void recyclingWindowStopService() {
        if (recyclingWindowStopServiceAction != null) {
            recyclingWindowStopServiceAction.run();
            recyclingWindowStopServiceAction = null;
        }
    }

    /**
     * Example: 505119000 returns true. 505118000 and 505120000 return false because both bounds
     * are excluded.
     */
    public static Boolean isProblematicVersion(int versionCode) {
        return versionCode > XiaoAiSimultaneousInterpretationStartProblematicVersion && versionCode < XiaoAiSimultaneousInterpretationStopProblematicVersion;
    }


}
