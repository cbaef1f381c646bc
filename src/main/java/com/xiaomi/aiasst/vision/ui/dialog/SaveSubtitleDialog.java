/*
 * Asks whether to save the subtitle content and offers an automatic speaker-distinguishing toggle.
 * The toggle starts from SharedPreferencesUtils and is written back only when the user confirms.
 * initContentView binds the views and then registers this class as the click handler for three
 * views and as the key callback. onClick tells the views apart by identity and reports to
 * AutoSaveListener. Without a listener the dialog still closes but reports nothing. The window
 * height wraps its content and is computed again on each layout update.
 */
package com.xiaomi.aiasst.vision.ui.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;
import app.device2.FeatureCheck;
import com.xiaomi.aiasst.vision.ui.translation.OnTouchLinearLayout;
import com.xiaomi.aiasst.vision.ui.translation.setting.BaseWindowDialog;
import com.xiaomi.aiasst.vision.utils.SharedPreferencesUtils;

public class SaveSubtitleDialog extends BaseWindowDialog implements View.OnClickListener {
    private static final String TAG = "AiVision_SaveSubtitleDialog";



    private ImageButton mIvSelectAutoDistinguishSpeaker;
    private TextView mTitle;
    private Button mBtnCancel;
    private Button mBtnSure;


    private AutoSaveListener mListener;

    public SaveSubtitleDialog(Context context) {
        super(context);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        ImageView exit = (ImageView) getContentView().findViewById(R.id.setting_exit);
        exit.setVisibility(View.GONE);

        mTitle = (TextView) getContentView().findViewById(R.id.setting_title);
        // A null typeface with BOLD gives the default font in bold.
        mTitle.setTypeface(null, Typeface.BOLD);
        mTitle.setText(mContext.getResources().getString(R.string.is_save_subtitle_content));
        mTitle.setTextColor(mContext.getResources().getColor(R.color.dialog_title_color, mContext.getTheme()));



        // This sets the inherited touchLinearLayout field. It must be assigned before initListener
        // attaches the key callback to it.
        touchLinearLayout = (OnTouchLinearLayout) getContentView().findViewById(R.id.level_two_language);

        mIvSelectAutoDistinguishSpeaker = getContentView().findViewById(R.id.iv_select_auto_distinguish_speaker);
        // Clicks only flip the view's selected state. The preference changes only when the sure
        // button is pressed.
        mIvSelectAutoDistinguishSpeaker.setSelected(SharedPreferencesUtils.getAutoDistinguishSpeaker());

        LinearLayout llt_distinguish = getContentView().findViewById(R.id.llt_distinguish_speaker);
        TextView tv_distinguish_tips = getContentView().findViewById(R.id.tv_distinguish_tips);
        // Online builds hide the speaker distinguishing option
        if(FeatureCheck.isOnline()){
            llt_distinguish.setVisibility(View.GONE);
            tv_distinguish_tips.setVisibility(View.GONE);
        }

        mBtnCancel = getContentView().findViewById(R.id.btn_cancel);
        mBtnSure = getContentView().findViewById(R.id.btn_sure);
        mBtnSure.setSelected(true);

        setCancelOutsideClick(true);

        initListener();

    }

    /**
     * Defaults to false and is read only when cancel is pressed.
     */
    private boolean isCloseAll = false;
    private void initListener() {

        mBtnCancel.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
        mIvSelectAutoDistinguishSpeaker.setOnClickListener(this);

        touchLinearLayout.setKeyCallback(this);
    }


    /**
     * Reuses the same dialog for the summary prompt by swapping the title and content texts. The
     * button handlers are unchanged, so pressing sure still stores the toggle and calls onSure.
     */
    public void updateSummaryTextAndShowDialog() {
        mTitle = (TextView) getContentView().findViewById(R.id.setting_title);
        mTitle.setText(R.string.dialog_save_summary_title);
        mTitle.setTextColor(mContext.getResources().getColor(R.color.dialog_title_color, mContext.getTheme()));

        TextView content = (TextView) getContentView().findViewById(R.id.tv_content);
        content.setText(R.string.dialog_save_summary_text);

        super.showDialog();
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.save_subtitle_dialog_layout;
    }
    @Override
    protected void initLayoutParams() {
        super.initLayoutParams();

        layoutParams.height =
                getWindowHeight(mContext.getResources().getConfiguration());
        // The height is computed before setWindowBottom runs.
        setWindowBottom();
    }

    @Override
    protected void afterKeyEventBack() {
    }

    @Override
    protected void updateViewLayout() {
        // The height is computed again before the base relayout, so a configuration change gets
        // the same rule as the first layout.
        layoutParams.height =
                getWindowHeight(mContext.getResources().getConfiguration());
        super.updateViewLayout();
    }


    @Override
    protected int getWindowHeight(Configuration config) {
        // A null configuration gives MATCH_PARENT; any other configuration gives WRAP_CONTENT.
        if (config == null) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected boolean isKeepShowWhenWindowStatusChanged() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if(v == mBtnSure){
            // The stored preference keeps the user's choice even when supplier-online forces false
            // for the callback. For example, with the toggle on and supplier-online true, the
            // preference is saved as true and onSure receives false.
            SharedPreferencesUtils.setAutoDistinguishSpeaker(mIvSelectAutoDistinguishSpeaker.isSelected());
            if(mListener != null){
                boolean autoDistinguishSpeaker = mIvSelectAutoDistinguishSpeaker.isSelected();
                if(FeatureCheck.isSupplierOnline()){
                    autoDistinguishSpeaker = false;
                }
                mListener.onSure(autoDistinguishSpeaker);
            }
            closeDialog();
        } else if(v == mBtnCancel){
            if(mListener != null){
                mListener.onCancel();
            }

            // onCancel always fires first. onCloseAll follows only when setCloseAll(true) was
            // called. The dialog closes either way.
            if (mListener != null) {
                if (isCloseAll) {
                    mListener.onCloseAll();
                }
            }

            closeDialog();
        }else if(v == mIvSelectAutoDistinguishSpeaker){
            mIvSelectAutoDistinguishSpeaker.setSelected(!mIvSelectAutoDistinguishSpeaker.isSelected());
        }
    }

    public interface AutoSaveListener {
        void onSure(boolean autoDistinguishSpeaker);
        void onCancel();
        void onCloseAll();
    }

    public void setCloseAll(boolean closeAll) {
        isCloseAll = closeAll;
    }

    public boolean isCloseAll() {
        return isCloseAll;
    }

    /**
     * mTitle is set only in initContentView, so this must be called after it.
     */
    public void setTitle(String titleText) {
        mTitle.setText(titleText);
    }

    public void setListener(AutoSaveListener listener) {
        mListener = listener;
    }

}
