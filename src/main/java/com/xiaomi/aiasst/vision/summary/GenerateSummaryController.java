/*
 * Keeps at most one confirmation dialog and one summary-result dialog. Each show call closes any
 * open instance and replaces it with a fresh one. The confirm path passes on the caller's
 * close-all flag and listener. The result path wraps the caller's refresh listener, so a null
 * listener simply makes refresh do nothing.
 */
package com.xiaomi.aiasst.vision.summary;

import android.content.Context;

@Deprecated
public class GenerateSummaryController {
    private ConfirmGenerateSummaryDialog mConfirmDialog;
    private GenerateSummaryDialogV2 mGenerateSummaryDialog;

    private Context mContext;
    private ConfirmGenerateSummaryDialog.ConfirmListener mListener;
    public GenerateSummaryController(Context context){
        this.mContext = context;
    }

    public void showConfirmGenerateSummaryDialog(boolean isCloseAll, ConfirmGenerateSummaryDialog.ConfirmListener listener){
        // Any earlier confirm dialog is closed and dropped before the new one is created, so two
        // never overlap.
        if(mConfirmDialog != null){
            if(mConfirmDialog.isShowWindow()){
                mConfirmDialog.closeDialog();
            }
            mConfirmDialog = null;
        }
        mConfirmDialog = new ConfirmGenerateSummaryDialog(mContext);
        if(!mConfirmDialog.isShowWindow()){
            mConfirmDialog.showDialog();
        }
        // The flag and listener are attached after showDialog, on the new instance only.
        mConfirmDialog.setCloseAll(isCloseAll);
        mConfirmDialog.setListener(listener);
    }

    public void showGenerateSummaryResult(GenerateSummaryDialogV2.GenerateListener listener){
        // Same replace-then-show sequence as the confirm dialog, applied to the result dialog.
        if (mGenerateSummaryDialog != null){
            if(mGenerateSummaryDialog.isShowWindow()){
                mGenerateSummaryDialog.closeDialog();
            }
            mGenerateSummaryDialog = null;
        }
        mGenerateSummaryDialog = new GenerateSummaryDialogV2(mContext);
        if(!mGenerateSummaryDialog.isShowWindow()){
            mGenerateSummaryDialog.showDialog();
        }
        // The lambda checks for null on each refresh, so a null listener just turns refresh into a
        // no-op.
        mGenerateSummaryDialog.setListener(() -> {
            if(listener != null) {
                listener.onRefresh();
            }
        });
    }

    /**
     * Listener whose onSure does nothing, for callers that need an instance but no action on
     * confirm.
     */
    public static class ConfirmListenerImpl implements ConfirmGenerateSummaryDialog.ConfirmListener{

        @Override
        public void onSure() {
        }
    }

}
