/*
 * Bottom sheet that shows a streamed summary and lets the user refresh, copy or save it.
 * showDialog subscribes this object to NlpStreamInstructionProcessor. As the StreamInsListener it
 * receives three things: text updates, which replace the summary and toggle the buttons and tip;
 * errors, which swap in the error layout with only refresh enabled; and the stream's Disposable.
 * closeDialog dismisses the window, disposes that stream and clears the text. Refresh hides the
 * error layout and hands off to the owner's GenerateListener.
 */
package com.xiaomi.aiasst.vision.summary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.picksound.engine.NlpStreamInstructionProcessor;
import com.xiaomi.aiasst.vision.picksound.engine.StreamInsListener;
import com.xiaomi.aiasst.vision.ui.translation.controller.SaveSubtitleController;
import com.xiaomi.aiasst.vision.utils.ToastManager;
import com.xiaomi.aiasst.vision.utils.UiUtils;
import com.xiaomi.aiasst.vision.utils.watermark.WaterMarkUtils;

import io.reactivex.disposables.Disposable;

import miuix.core.util.WindowUtils;

import app.translation2.TranslationRecordRepository;
import app.util.NotesUtil;

public class GenerateSummaryDialogV2 implements View.OnClickListener, StreamInsListener {
    private static final String TAG = "AiVision_GenerateSummaryDialogV2";
    private Context mContext;
    private Dialog mDialog;
    /**
     * Handed over by the processor through setFlowableInsDisposable and disposed in closeDialog,
     * so a closed dialog stops receiving stream updates.
     */
    private Disposable flowInsDisposable = null;
    private GenerateListener mListener;

    private View mBtnCancel;
    private View mBtnRefresh;
    private View mBtnCopy;
    private View mBtnSave;
    private TextView mSummaryText;
    private View mErrorLayout;
    private View mSummarySeparatorLine;
    private View mSummaryTip;
    private View mSummaryLayout;

    public GenerateSummaryDialogV2(Context context) {
        this.mContext = context;
        init(context);
    }

    private void init(Context context) {
        // The views are inflated and bound before the Dialog exists, so initContentView must not
        // touch mDialog.
        View contentView = LayoutInflater.from(context).inflate(R.layout.generate_summary_dialog_v2, null);
        initContentView(contentView);

        mDialog = new Dialog(context);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(true);
        // Cancelling, for example with the back key, goes through closeDialog as well, so the
        // stream is disposed on that path too.
        mDialog.setOnCancelListener(dialog -> closeDialog());

        Window window = mDialog.getWindow();
        // getAttributes returns the window's own params object. Editing it before show makes the
        // changes apply when the dialog appears.
        initLayoutParams(context, window.getAttributes());
        window.setBackgroundDrawableResource(R.drawable.dialog_corner_bg);

        //添加水印
        ViewGroup decorView = (ViewGroup) window.getDecorView().getRootView();
        WaterMarkUtils.addWatermarkIfNeed(decorView);
    }

    public void showDialog() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
        // The subscription happens on every call, even when the dialog was already showing.
        NlpStreamInstructionProcessor.getInstance().startSubscribe(this);
    }

    private void initContentView(View contentView) {
        mBtnCancel = contentView.findViewById(R.id.btn_cancel);
        mBtnRefresh = contentView.findViewById(R.id.btn_refresh);
        mBtnCopy = contentView.findViewById(R.id.btn_copy);
        mBtnSave = contentView.findViewById(R.id.btn_save);
        mSummaryText = contentView.findViewById(R.id.tv_summary);
        mSummarySeparatorLine = contentView.findViewById(R.id.generate_summary_separator_line);
        mSummaryTip = contentView.findViewById(R.id.generate_summary_tip);
        mSummaryLayout = contentView.findViewById(R.id.summary_layout);
        mErrorLayout = contentView.findViewById(R.id.error_layout);

        initListener();
        // Starting in summary mode with empty text disables refresh, copy and save and hides the
        // tip until the first non-empty update.
        setErrorLayoutVisible(false);
    }

    private void initListener() {
        mBtnCancel.setOnClickListener(this);
        mBtnRefresh.setOnClickListener(this);
        mBtnCopy.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
    }

    private void setBottomButtonEnable(boolean enable){
        mBtnRefresh.setEnabled(enable);
        mBtnCopy.setEnabled(enable);
        mBtnSave.setEnabled(enable);
    }

    private void setSummaryTipVisible(boolean isVisible){
        int visible = isVisible ? View.VISIBLE : View.GONE;
        mSummarySeparatorLine.setVisibility(visible);
        mSummaryTip.setVisibility(visible);
    }

    private void setErrorLayoutVisible(boolean isVisible){
        if(isVisible){
            mErrorLayout.setVisibility(View.VISIBLE);
            mSummaryLayout.setVisibility(View.GONE);
            // All three buttons are disabled, then refresh alone is re-enabled so the user can
            // retry.
            setBottomButtonEnable(false);
            mBtnRefresh.setEnabled(true);
        }else {
            mErrorLayout.setVisibility(View.GONE);
            mSummaryLayout.setVisibility(View.VISIBLE);
            // Buttons and tip follow the current text, so leaving the error layout keeps an
            // already received summary usable.
            boolean disableEmptyText = TextUtils.isEmpty(mSummaryText.getText());
            setBottomButtonEnable(!disableEmptyText);

            setSummaryTipVisible(!disableEmptyText);
        }
    }

    private void initLayoutParams(Context context, WindowManager.LayoutParams attributes) {
        Point data = new Point();
        WindowUtils.getWindowSize(context, data);
        // The height is the smaller of 600dp and the window height minus two px_184 margins.
        // Example: a 2400px window with a 184px dimen gives a cap of 2032, and 600dp at density 3
        // is 1800, so the height is 1800.
        int maxHeight = data.y - context.getResources().getDimensionPixelSize(R.dimen.px_184) * 2;
        attributes.height = Math.min(UiUtils.dp2px(context, 600.0f), maxHeight);
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        // NOT_FOCUSABLE and NOT_TOUCH_MODAL let touches outside the sheet reach the windows behind
        // it. DIM_BEHIND together with dimAmount 0.5 shades those windows.
        attributes.flags |= (WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        attributes.dimAmount = 0.5f;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                closeDialog();
                break;
            case R.id.btn_refresh:
                // The error layout is hidden first. Until new updates arrive, the buttons follow
                // the text already shown.
                setErrorLayoutVisible(false);
                if(mListener != null) {
                    mListener.onRefresh();
                }
                break;
            case R.id.btn_copy:
                UiUtils.copyMessage(mContext, mSummaryText.getText().toString());
                ToastManager.getInstance().show(mContext, R.string.copied_to_clipboard, 1);
                break;
            case R.id.btn_save:
                // The summary dialog closes, which disposes its stream, before the save dialog
                // opens.
                closeDialog();
                SaveSubtitleController mSaveSubtitleController = new SaveSubtitleController(mContext);
                mSaveSubtitleController.showSaveSubtitleDialog(false, true,
                        new SaveSubtitleController.AutoSaveListenerImpl() {
                    @Override
                    public void onSure(boolean isAutoDistinguishSpeaker) {
                        super.onSure(isAutoDistinguishSpeaker);
                        // With speaker distinction the preview result is exported. Otherwise every
                        // translation record is exported as note text and the save dialog is
                        // closed.
                        if(isAutoDistinguishSpeaker){
                            mSaveSubtitleController.exportPreviewResult(true);
                        }else{
                            NotesUtil.exportNotesAsText(GenerateSummaryDialogV2.this.mContext, TranslationRecordRepository.getInstance().getRecords(), true);
                            mSaveSubtitleController.closeSaveSubtitleDialog();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    public void setListener(GenerateListener listener) {
        mListener = listener;
    }

    synchronized public void closeDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        // After disposal, further stream emissions no longer reach updateText.
        if (flowInsDisposable != null) {
            flowInsDisposable.dispose();
        }
        // Clearing the text means the next show starts with no stale summary.
        mSummaryText.setText("");
    }

    public boolean isShowWindow() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onInsStart(String dialogId) {

    }

    @Override
    public void updateText(String text, String dialogId) {
        SmartLog.d(TAG, "updateText() text = [" + text + "], dialogId = [" + dialogId + "]");
        // Each update replaces the whole text instead of appending to it.
        mSummaryText.setText(text);
        // Example: an empty update disables refresh, copy and save and hides the tip, while any
        // non-empty text enables all three and shows the tip.
        boolean disableEmptyText = TextUtils.isEmpty(text);
        setBottomButtonEnable(!disableEmptyText);
        setSummaryTipVisible(!disableEmptyText);
    }

    @Override
    public void setFlowableInsDisposable(Disposable disposable) {
        this.flowInsDisposable = disposable;
    }

    @Override
    public void onInsFinish(String dialogId) {

    }

    @Override
    public void onError(String errMsg, String dialogId) {
        SmartLog.d(TAG, "onError() errMsg = [" + errMsg + "], dialogId = [" + dialogId + "]");
        // The error message is only logged. The user sees the generic error layout with refresh
        // enabled.
        setErrorLayoutVisible(true);
    }

    public interface GenerateListener {
        void onRefresh();
    }
}
