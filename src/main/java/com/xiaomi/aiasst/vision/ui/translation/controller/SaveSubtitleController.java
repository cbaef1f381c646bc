/*
 * Creates and shows the save-subtitle dialog and the export-preview dialog, replacing any earlier
 * instance of each. The listener given to showSaveSubtitleDialog is kept in a field. When the
 * export dialog is confirmed or cancelled, the controller closes the save dialog and, if that
 * dialog was marked close-all, calls onCloseAll on the listener.
 */
package com.xiaomi.aiasst.vision.ui.translation.controller;

import android.content.Context;

import com.xiaomi.aiasst.vision.ui.dialog.ExportSubtitlePreviewResultsDialog;
import com.xiaomi.aiasst.vision.ui.dialog.SaveSubtitleDialog;

public class SaveSubtitleController {
    private Context mContext;
    private SaveSubtitleDialog mSaveSubtitleDialog;
    /**
     * Kept apart from the dialog so that the export callbacks can reach it.
     */
    private SaveSubtitleDialog.AutoSaveListener mListener;
    private ExportSubtitlePreviewResultsDialog mExportSubtitlePreviewResultsDialog;

    public SaveSubtitleController(Context context) {
        mContext = context;
    }


    /**
     * Each call closes and discards any showing dialog and builds a new one. needExportSummary
     * picks which show method is used, and the close-all flag and the listener are set only after
     * the dialog is shown.
     */
    public void showSaveSubtitleDialog(boolean isCloseAll, boolean needExportSummary, SaveSubtitleDialog.AutoSaveListener listener) {
        mListener = listener;
        if (mSaveSubtitleDialog != null) {
            if (mSaveSubtitleDialog.isShowWindow()) {
                mSaveSubtitleDialog.closeDialog();
            }
            mSaveSubtitleDialog = null;
        }
        mSaveSubtitleDialog = new SaveSubtitleDialog(mContext);
        if (!mSaveSubtitleDialog.isShowWindow()) {
            if (needExportSummary) {
                mSaveSubtitleDialog.updateSummaryTextAndShowDialog();
            } else {
                mSaveSubtitleDialog.showDialog();
            }
        }
        mSaveSubtitleDialog.setCloseAll(isCloseAll);
        mSaveSubtitleDialog.setListener(listener);
    }

    /**
     * Expects showSaveSubtitleDialog to have run first, because the field is used without a null
     * check.
     */
    public void closeSaveSubtitleDialog() {
        mSaveSubtitleDialog.closeDialog();
    }

    public void exportPreviewResult(boolean needExportSummary) {
        if (mExportSubtitlePreviewResultsDialog != null) {
            if (mExportSubtitlePreviewResultsDialog.isShowWindow()) {
                mExportSubtitlePreviewResultsDialog.closeDialog();
            }
            mExportSubtitlePreviewResultsDialog = null;
        }
        mExportSubtitlePreviewResultsDialog = new ExportSubtitlePreviewResultsDialog(mContext);
        if (!mExportSubtitlePreviewResultsDialog.isShowWindow()) {
            mExportSubtitlePreviewResultsDialog.setNeedExportSummary(needExportSummary);
            mExportSubtitlePreviewResultsDialog.showDialog();
        }

        // Confirm and cancel are handled the same way. Both call closeSaveSubtitleDialog, so
        // exportPreviewResult also depends on an earlier showSaveSubtitleDialog call.
        mExportSubtitlePreviewResultsDialog.setListener(new ExportSubtitlePreviewResultsDialog.ExportPreviewResultsListener() {
            @Override
            public void onSure() {
                closeSaveSubtitleDialog();
                if (mListener != null && mSaveSubtitleDialog != null && mSaveSubtitleDialog.isCloseAll()) {
                    mListener.onCloseAll();
                }
            }

            @Override
            public void onCancel() {
                closeSaveSubtitleDialog();
                if (mListener != null && mSaveSubtitleDialog != null && mSaveSubtitleDialog.isCloseAll()) {
                    mListener.onCloseAll();
                }
            }

            // Back leaves the save dialog open and calls no listener.
            @Override
            public void onBack() {

            }
        });
    }

    /**
     * Every callback is a no-op, so a caller can subclass it and override only the events it
     * needs.
     */
    public static class AutoSaveListenerImpl implements SaveSubtitleDialog.AutoSaveListener {
        @Override
        public void onSure(boolean shouldTurnOnAutoDistinguishSpeakerFunction) {

        }

        @Override
        public void onCloseAll() {

        }

        @Override
        public void onCancel() {

        }
    }
}
