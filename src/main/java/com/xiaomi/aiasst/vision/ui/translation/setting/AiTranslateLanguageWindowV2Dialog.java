/*
 * Shows a bottom-anchored window with two lists for choosing the recognition (source) and
 * translate (target) languages together. The constructor first derives the last recorded pair from
 * mSettingRecord, then marks those rows as selected in the adapters built by initContentView. Row
 * taps only update the pending fields mCurrentLanguage and mCurrentTargetLanguage. The sure button
 * writes them to mSettingRecord and notifies the listener, while cancel, exit and back discard
 * them; exit and back also reopen the dialog named by callTheSource.
 */
package com.xiaomi.aiasst.vision.ui.translation.setting;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;
import com.xiaomi.aiasst.vision.ui.translation.OnTouchLinearLayout;
import com.xiaomi.aiasst.vision.ui.translation.adapter.SelectLanguageAdapter;
import com.xiaomi.aiasst.vision.utils.SupportLanguageUtil;

public class AiTranslateLanguageWindowV2Dialog extends BaseWindowDialog implements View.OnClickListener {
    private static final String TAG = "AiVision_AiTranslateLanguageWindowV2Dialog";

    /**
     * Pending choice, written to mSettingRecord only by the sure button.
     */
    private SubtitleLanguage mCurrentLanguage;
    private SubtitleLanguage mCurrentTargetLanguage;
    private Button mBtnSure, mBtnCancel;
    private ListView mSourceLanguages;
    private ListView mTargetLanguages;
    private ImageView mExit;
    private SelectLanguageAdapter sourceLanguageAdapter;
    private SelectLanguageAdapter targetLanguageAdapter;
    /**
     * Pair derived from mSettingRecord at construction. It is used to preselect rows and as the
     * starting pending choice.
     */
    private SubtitleLanguage mLastLanguage;
    private SubtitleLanguage mLastTargetLanguage;
    private OnLanguageOrTranslateChangedListener mListener;
    private String callTheSource;

    /**
     * Holds whichever caller dialog back navigation recreates. It is built lazily on first use and
     * shown again on later back presses.
     */
    private BaseWindowDialog aiTranslateSettingWindow;

    public AiTranslateLanguageWindowV2Dialog(Context context, String callTheSource) {
        super(context);
        this.callTheSource = callTheSource;
        // Must run before initSelectStyle, which reads mLastLanguage and mLastTargetLanguage.
        initLanguageAndTranslate();
        initSelectStyle();
    }

    /**
     * Requires both adapters to exist already, because both are dereferenced here. A null last
     * language leaves that list without a preselected row.
     */
    private void initSelectStyle(){

        if(mLastLanguage != null) {
            sourceLanguageAdapter.setSelectIndex(sourceLanguageAdapter.getPosition(mLastLanguage));
        }

        if(mLastTargetLanguage != null) {
            targetLanguageAdapter.setSelectIndex(targetLanguageAdapter.getPosition(mLastTargetLanguage));
        }
    }

    /**
     * Has three cases. A recorded non-default target keeps the recorded pair, even with a null
     * source. Otherwise a recorded source is paired with the default target; for example, source
     * Chinese with a null target gives Chinese plus the default. With no source and a missing or
     * default target, both stay null and an error is logged.
     */
    private void initLanguageAndTranslate(){

        SubtitleLanguage inputLang = mSettingRecord.getRecognitionLanguage();
        SubtitleLanguage outputLang = mSettingRecord.getTranslateLanguage();
        mSettingRecord.getTranslateShowType();
        //use the recorded pair unless the translate language is missing or the default one
        if (outputLang != null && !outputLang.equals(SupportLanguageUtil.getDefaultSupportTranslateLanguage())) {
            mLastLanguage = inputLang;
            mLastTargetLanguage = outputLang;
        }else if (inputLang != null) {
            // the target language falls back to the default translate language
            mLastLanguage = inputLang;
            mLastTargetLanguage =  SupportLanguageUtil.getDefaultSupportTranslateLanguage();
        }else {
            SmartLog.e(TAG, "the translate display error!");
        }

        mCurrentLanguage = mLastLanguage;
        mCurrentTargetLanguage = mLastTargetLanguage;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        touchLinearLayout = (OnTouchLinearLayout) getContentView().findViewById(R.id.level_two_language);
        touchLinearLayout.setKeyCallback(this);
        mSourceLanguages = (ListView) getContentView().findViewById(R.id.lv_source_language);
        mTargetLanguages = (ListView) getContentView().findViewById(R.id.lv_target_language);

        sourceLanguageAdapter = new SelectLanguageAdapter(mContext, R.layout.ai_translate_select_language_item ,SupportLanguageUtil.getSupportRecognitionLanguages());
        // The target list starts with every supported translate language. The source language is
        // hidden from it only after a source row is tapped, not for the preselected source.
        targetLanguageAdapter = new SelectLanguageAdapter(mContext, R.layout.ai_translate_select_language_item ,SupportLanguageUtil.getSupportTranslateLanguages());

        mSourceLanguages.setAdapter(sourceLanguageAdapter);
        mTargetLanguages.setAdapter(targetLanguageAdapter);
        mSourceLanguages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A false return leaves both pending languages unchanged.
                if(!sourceLanguageAdapter.setSelectIndex(position)){
                    return;
                }
                mCurrentLanguage = sourceLanguageAdapter.getItem(position);
                //hide the source language from the target list and select the first target
                targetLanguageAdapter.hideItem(mCurrentLanguage);
                // After hiding, the target resets to position 0, so a source tap discards any
                // earlier target tap.
                targetLanguageAdapter.setSelectIndex(0);
                mCurrentTargetLanguage = targetLanguageAdapter.getItem(0);
            }
        });

        mTargetLanguages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The return value of setSelectIndex is not checked here, so the tapped item
                // becomes the pending target.
                targetLanguageAdapter.setSelectIndex(position);
                mCurrentTargetLanguage = targetLanguageAdapter.getItem(position);
            }
        });

        mBtnCancel = getContentView().findViewById(R.id.btn_cancel);
        mBtnSure = getContentView().findViewById(R.id.btn_sure);
        mBtnSure.setSelected(true);
        mExit = getContentView().findViewById(R.id.setting_exit);
        // Exit behaves like back: it closes without saving and reopens the calling dialog.
        mExit.setOnClickListener(v -> {
            closeDialog();
            afterKeyEventBack();
        });
        mBtnCancel.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);

        TextView mTVTitle = getContentView().findViewById(R.id.setting_title);
        mTVTitle.setText(R.string.pref_title_recognition_and_translation);
        // The colour is resolved against the theme of mContext.
        mTVTitle.setTextColor(mContext.getResources().getColor(R.color.dialog_title_color,mContext.getTheme()));
    }

    @Override
    protected void initLayoutParams() {
        super.initLayoutParams();
        layoutParams.height = getWindowHeight(mContext.getResources().getConfiguration());
        // setWindowBottom anchors the window at the bottom after the height is set from the
        // current configuration.
        setWindowBottom();
    }
    @Override
    protected void afterKeyEventBack() {
        // Only these two caller names reopen a window, and any other value reopens nothing. The
        // single field is reused because callTheSource is fixed for each instance.
        if (callTheSource.equals("AiTranslateWindowDialogNew")) {
            if (aiTranslateSettingWindow == null) {
                aiTranslateSettingWindow = new AiTranslateWindowDialogNew(mContext);
            }
            aiTranslateSettingWindow.showDialog();
        } else if (callTheSource.equals("AiTranslateWindowDialogV2")) {
            if (aiTranslateSettingWindow == null) {
                aiTranslateSettingWindow = new AiTranslateWindowDialogV2(mContext);
            }
            aiTranslateSettingWindow.showDialog();
        }
    }

    @Override
    public void onClick(View view) {
        // Both buttons close the window first, and only sure commits the pending choice.
        closeDialog();
        if (view == mBtnSure) {
            updateSoundInputLangAndTranslateLang();
        }
    }

    /**
     * A null pending language leaves the recorded one untouched. So when initLanguageAndTranslate
     * found no pair and no row was tapped, the record is unchanged. The listener still receives
     * the values read back from mSettingRecord.
     */
    private void updateSoundInputLangAndTranslateLang(){
        //select current input language
        if(mCurrentLanguage != null){
            mSettingRecord.setRecognitionLanguage(mCurrentLanguage);
        }
        if(mCurrentTargetLanguage != null){
            mSettingRecord.setTranslateLanguage(mCurrentTargetLanguage);
        }

        if (mListener != null){
            mListener.onChanged(mSettingRecord.getRecognitionLanguage(),mSettingRecord.getTranslateLanguage());
        }
    }

    /**
     * Takes a View visibility constant such as View.GONE, and does nothing until initContentView
     * has found mExit.
     */
    public void setBackVisible(int visibleFlag) {
        if (mExit != null) {
            mExit.setVisibility(visibleFlag);
        }
    }
    public void setOnLanguageOrTranslateChangedListener(OnLanguageOrTranslateChangedListener listener) {
        mListener = listener;
    }
    public interface OnLanguageOrTranslateChangedListener {
        void onChanged(SubtitleLanguage soundInputLang, SubtitleLanguage translateLang);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.ai_translate_language_setting_v2;
    }
}
