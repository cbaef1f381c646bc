/*
 * Shows a bottom-anchored dialog with one list for picking either the recognition (source)
 * language or the translate (target) language, as chosen by DialogType. The constructor reads the
 * current value from mSettingRecord, and initView then builds the list, hides the source language
 * from the target list and preselects the current value. Tapping a row only changes
 * mCurrentLanguage. The record and the registered listener are updated only when the sure button
 * closes the dialog.
 */
package com.xiaomi.aiasst.vision.ui.translation.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.view.styleable.AppContextHolder;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;
import com.xiaomi.aiasst.vision.ui.translation.adapter.SelectLanguageAdapter;
import com.xiaomi.aiasst.vision.utils.SupportLanguageUtil;

public class AiTranslateLanguageSelectDialog extends BaseWindowDialog implements View.OnClickListener {

    private SubtitleLanguage mCurrentLanguage;
    private Button mBtnSure;
    private Button mBtnCancel;
    private ListView mLanguageListView;
    private ImageView mExit;
    private SelectLanguageAdapter languageAdapter;
    private AiTranslateLanguageWindowV2Dialog.OnLanguageOrTranslateChangedListener mListener;
    private DialogType mCurDialogType;

    /**
     * Delegates to the two-argument constructor, so the views are already built before
     * setWindowType applies the given window type.
     */
    public AiTranslateLanguageSelectDialog(Context context, DialogType dialogType, int windowType) {
        this(context, dialogType);
        setWindowType(windowType);
    }

    public enum DialogType{
        SOURCE_LANGUAGE,
        TARGET_LANGUAGE,
    }

    /**
     * A null recognition language is kept as is. A null translate language falls back to the
     * default translate language, so the target list has a value to look up for preselection.
     */
    public AiTranslateLanguageSelectDialog(Context context, DialogType dialogType) {
        super(context);
        mCurDialogType = dialogType;
        if(dialogType == DialogType.SOURCE_LANGUAGE){
            mCurrentLanguage = mSettingRecord.getRecognitionLanguage();
        }else {
            mCurrentLanguage = mSettingRecord.getTranslateLanguage();
            if(mCurrentLanguage == null){
                mCurrentLanguage = SupportLanguageUtil.getDefaultSupportTranslateLanguage();
            }
        }
        initView();
    }

    private void initView() {
        TextView mTVTitle = getContentView().findViewById(R.id.setting_title);
        mBtnSure = getContentView().findViewById(R.id.btn_sure);
        mBtnSure.setSelected(true);
        mBtnSure.setOnClickListener(this);
        mBtnCancel = getContentView().findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);
        mExit = getContentView().findViewById(R.id.setting_exit);
        mExit.setVisibility(View.GONE);
        mLanguageListView = getContentView().findViewById(R.id.lv_language);
        mLanguageListView.setDivider(null);
        //limit the listView item selected background
        mLanguageListView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        if(mCurDialogType == DialogType.SOURCE_LANGUAGE) {
            mTVTitle.setText(R.string.sound_from_language);
            languageAdapter = new SelectLanguageAdapter(mContext, R.layout.ai_translate_select_language_item, SupportLanguageUtil.getSupportRecognitionLanguages());
        }else {
            mTVTitle.setText(R.string.sound_target_language);
            languageAdapter = new SelectLanguageAdapter(mContext, R.layout.ai_translate_select_language_item, SupportLanguageUtil.getCopyOfGlobalTranslateLanguages());
            // hide the source language， the source language can't be target language
            if(mSettingRecord.getRecognitionLanguage() != null){
                languageAdapter.hideItem(mSettingRecord.getRecognitionLanguage());
            }
        }
        // Fixes the list height to the px_824 dimension instead of the height the layout gives it.
        mLanguageListView.getLayoutParams().height  =  getContentView().getResources().getDimensionPixelSize(R.dimen.px_824);
        mLanguageListView.setAdapter(languageAdapter);

        mLanguageListView.setOnItemClickListener((parent, view, position, id) ->{
                // A false return from setSelectIndex leaves mCurrentLanguage at its previous
                // value, so the tap has no effect on what is saved.
                if(!languageAdapter.setSelectIndex(position)){
                    return;
                }
                mCurrentLanguage = languageAdapter.getItem(position);
            }
        );
        //record the last user select
        languageAdapter.setSelectIndex(languageAdapter.getPosition(mCurrentLanguage));
        // Scrolls the list so the preselected row is in view, using the same adapter lookup of
        // mCurrentLanguage as the line above.
        mLanguageListView.setSelection(languageAdapter.getPosition(mCurrentLanguage));
    }

    /**
     * Runs only from the sure button. For SOURCE_LANGUAGE, choosing the object that is currently
     * the translate language (compared by reference) resets the translate language to the default.
     * For example, picking English as source while English is the target leaves the default
     * language as target. The listener then receives both values read back from mSettingRecord
     * rather than the local field.
     */
    private void updateSettingRecordLang() {

        if(mCurDialogType == DialogType.SOURCE_LANGUAGE){
            mSettingRecord.setRecognitionLanguage(mCurrentLanguage);
            //source and translate language must not be the same
            if(mCurrentLanguage == mSettingRecord.getTranslateLanguage()){
                // reset the translate language to the default one
                mSettingRecord.setTranslateLanguage(SupportLanguageUtil.getDefaultSupportTranslateLanguage());
            }
        }else{
            mSettingRecord.setTranslateLanguage(mCurrentLanguage);
        }

        if (mListener != null){
            mListener.onChanged(mSettingRecord.getRecognitionLanguage(),mSettingRecord.getTranslateLanguage());
        }
    }

    @Override
    protected void initLayoutParams() {
        super.initLayoutParams();
        // The height is derived from the application context's configuration rather than from
        // mContext. setWindowBottom then anchors the window at the bottom.
        layoutParams.height = getWindowHeight(AppContextHolder.getContext().getResources().getConfiguration());
        setWindowBottom();
    }

    @Override
    public void onClick(View view) {
        closeDialog();
        if (view == mBtnSure) {
            updateSettingRecordLang();
        }
    }

    /**
     * Takes the listener type declared by AiTranslateLanguageWindowV2Dialog. When no listener is
     * set, the choice is still saved, just without notification.
     */
    public void setOnLanguageOrTranslateChangedListener(
            AiTranslateLanguageWindowV2Dialog.OnLanguageOrTranslateChangedListener listener) {
        mListener = listener;
    }

    public interface OnLanguageOrTranslateChangedListener {
        void onChanged(SubtitleLanguage soundInputLang, SubtitleLanguage translateLang);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.ai_translate_language_setting;
    }
}
