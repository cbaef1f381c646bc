/*
 * A lazily created singleton that keeps a single download-related system alert on screen and maps
 * download error codes to those alerts. Each show method returns early if the same dialog type is
 * already showing; otherwise it dismisses the current dialog, records the new type, builds a
 * themed AlertDialog on the application context and shows it as a system alert window.
 * dismissDialog resets the recorded type only when a dialog is actually showing.
 * processingErrorCode routes codes 1 to 8 to a dialog, a toast or just a log line.
 */
package com.xiaomi.aiasst.vision.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.Toast;

import app.view.styleable.AppContextHolder;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.offline.R;
import com.xiaomi.aiasst.vision.utils.ToastManager;

import miuix.appcompat.app.AlertDialog;

public class DownloadDialogGroup {
    private final String TAG = "AiVision_" + this.getClass().getSimpleName();
    private AlertDialog alertDialog;

    /**
     * volatile so that the double-checked locking in getInstance lets other threads see a fully
     * constructed instance.
     */
    private static volatile DownloadDialogGroup dialogGroup;

    /**
     * Type tags compared with equals in checkDialogIsShow, not by reference.
     */
    private static final Integer NOT_SHOW_DIALOG = 0;
    private static final Integer UNKNOWN_ABNORMAL_DIALOG = 1;
    private static final Integer NO_NETWORK_DIALOG = 2;
    private static final Integer INSUFFICIENT_STORAGE_DIALOG = 3;
    private static final Integer MOBILE_DATA_DOWNLOAD_DIALOG = 4;

    /**
     * Null until the first dialog is shown; checkDialogIsShow calls equals on its argument, so a
     * null here is not a problem.
     */
    private Integer currentShowDialogType;

    public static DownloadDialogGroup getInstance() {
        if (dialogGroup == null) {
            synchronized (DownloadDialogGroup.class) {
                if (dialogGroup == null) {
                    dialogGroup = new DownloadDialogGroup();
                }
            }
        }
        return dialogGroup;
    }

    private Context getContext() {
        // The dialogs are built on this context rather than an activity, which is why each one is
        // given a system alert window type before showing.
        return AppContextHolder.getContext();
    }

    public void dismissDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            // If the user closed the dialog, the type stays stale, but checkDialogIsShow also
            // tests isShowing, so a stale type never blocks a new dialog.
            currentShowDialogType = NOT_SHOW_DIALOG;
            alertDialog.dismiss();
        }
    }

    private AlertDialog.Builder newAlertDialogBuilder() {
        return new AlertDialog.Builder(getContext(), R.style.AlertDialog_Theme_DayNight);
    }

    public void showUnknownAbnormalDownloadErrorDialog() {
        // For example, a second call while this dialog is up returns here, while a no-network
        // request at the same moment replaces it.
        if (checkDialogIsShow(UNKNOWN_ABNORMAL_DIALOG)) {
            return;
        }
        dismissDialog();
        currentShowDialogType = UNKNOWN_ABNORMAL_DIALOG;
        AlertDialog.Builder builder = newAlertDialogBuilder();
        builder.setTitle(R.string.download_error_text);
        builder.setMessage(R.string.download_language_error_text);
        // A null listener makes the button only close the dialog.
        builder.setPositiveButton(R.string.ok_text, null);
        alertDialog = builder.create();
        // The window type must be set before show for the dialog to appear as a system alert.
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alertDialog.show();
    }

    public void showNoNetworkDialog() {
        if (checkDialogIsShow(NO_NETWORK_DIALOG)) {
            return;
        }
        dismissDialog();
        currentShowDialogType = NO_NETWORK_DIALOG;
        AlertDialog.Builder builder = newAlertDialogBuilder();
        builder.setTitle(R.string.check_network_text);
        builder.setMessage(R.string.again_download_language_resources_hint);
        builder.setPositiveButton(R.string.ok_text, null);
        alertDialog = builder.create();
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alertDialog.show();
    }

    public void showInsufficientStorageDialog() {
        if (checkDialogIsShow(INSUFFICIENT_STORAGE_DIALOG)) {
            return;
        }
        dismissDialog();
        currentShowDialogType = INSUFFICIENT_STORAGE_DIALOG;
        AlertDialog.Builder builder = newAlertDialogBuilder();
        builder.setTitle(R.string.insufficient_storage_text);
        builder.setMessage(getContext().getResources().getString(R.string.clearing_storage_space_hint));
        builder.setPositiveButton(R.string.ok_text, null);
        alertDialog = builder.create();
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alertDialog.show();
    }

    public void showMobileDataDownloadDialog(long size, DialogInterface.OnClickListener mDialogClickListener) {
        if (checkDialogIsShow(MOBILE_DATA_DOWNLOAD_DIALOG)) {
            return;
        }
        dismissDialog();
        currentShowDialogType = MOBILE_DATA_DOWNLOAD_DIALOG;
        AlertDialog.Builder builder = newAlertDialogBuilder();
        builder.setTitle(R.string.mobile_data_download_text);
        // The size is inserted as its plain decimal text, so 52428800 appears as "52428800"; no
        // unit conversion happens here.
        builder.setMessage(String.format(getContext().getResources().getString(R.string.consume_resources_size_hint), String.valueOf(size)));
        // Only the continue button runs the caller's listener; the later button just closes.
        builder.setPositiveButton(R.string.continue_download_text, mDialogClickListener);
        builder.setNegativeButton(R.string.download_later_text, null);
        alertDialog = builder.create();
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alertDialog.show();
    }

    private boolean checkDialogIsShow(Integer dialogNumber) {
        // True only for a dialog that is showing and of the asked type, e.g. a visible no-network
        // dialog with NO_NETWORK_DIALOG.
        return alertDialog != null && alertDialog.isShowing() && dialogNumber.equals(currentShowDialogType);
    }

    /**
     * A download in progress removes whatever error or prompt dialog is on screen.
     */
    public void processingModelDownloadingEvent(){
        dismissDialog();
    }

    public void processingErrorCode(int errorCode){
        // Code 1 shows the network dialog, 2 the storage dialog, 3 only logs, 4 to 7 share the
        // unknown-error dialog, 8 shows a toast, and any other code is ignored.
        switch (errorCode){
            case 1:
                // 提示网络问题
                SmartLog.i(TAG," ---  processingErrorCode :  No Network ");
                // getInstance returns this same singleton, so the dialog state shared above
                // applies.
                getInstance().showNoNetworkDialog();
                break;
            case 2:
                SmartLog.i(TAG," ---  processingErrorCode :  storage full ");
                getInstance().showInsufficientStorageDialog();
                break;
            case 3:
                SmartLog.i(TAG," ---  processingErrorCode :  download  ");
                break;
            case 4:
                SmartLog.i(TAG," ---  processingErrorCode :  unZip error ");
                getInstance().showUnknownAbnormalDownloadErrorDialog();
                break;
            case 5:
                SmartLog.i(TAG," ---  processingErrorCode :  authenticate error ");
                getInstance().showUnknownAbnormalDownloadErrorDialog();
                break;
            case 6:
                SmartLog.i(TAG," ---  processingErrorCode :  md5 error ");
                getInstance().showUnknownAbnormalDownloadErrorDialog();
                break;
            case 7:
                SmartLog.i(TAG," ---  processingErrorCode :  other error ");
                getInstance().showUnknownAbnormalDownloadErrorDialog();
                break;
            case 8:
                // A toast rather than a dialog, so any dialog already on screen stays up.
                ToastManager.getInstance().show(getContext(), R.string.not_support_parallel_download_multiple_models, Toast.LENGTH_SHORT);
                break;

            default: break;
        }
    }
}
