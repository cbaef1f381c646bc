/*
 * Builds the top-level AI subtitle settings window. From the setting record it shows a summary of
 * the sound source, languages, subtitle display mode, text size and background alpha, each on a
 * row that opens a second-level dialog. Each row click first calls closeAllWindows, which closes
 * this window and every open child and clears their fields, and then builds and shows the chosen
 * child. The window also sizes its scroll area for a folding screen in landscape and has buttons
 * that close it and start either the full settings activity or the system bug-report screen. The
 * text-size child returns by creating its own separate instance of this class.
 */
package com.xiaomi.aiasst.vision.ui.translation.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;
import app.device2.FeatureCheck;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;
import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.ui.translation.OnTouchLinearLayout;
import com.xiaomi.aiasst.vision.utils.ConfigurationUtil;
import com.xiaomi.aiasst.vision.utils.TransNameHelper;

@Deprecated
public class AiTranslateWindowDialogNew extends BaseWindowDialog {
    private static final String TAG = "AiVision_" + AiTranslateWindowDialogNew.class.getSimpleName();
    private static final String BUGREPORT_ACTION = "miui.intent.action.BUGREPORT";
    /**
     * Child windows, null until their row is clicked. closeAllWindows runs at the start of every
     * row click and nulls all of them, so each click builds a fresh child.
     */
    private AiTranslateSoundSourceWindowDialog soundSourceSettingWindow = null;
    private AiTranslateLanguageWindowV2Dialog languageSettingWindow = null;
    private AiTranslateSubtitleLanguageWindowDialog subtitleLanguageWindow = null;
    private AiTranslateTextSizeWindowDialog textSizeSettingWindow = null;
    private AiTranslateSubtitlesBackgroundWindowDialog subtitlesBackgroundSettingWindow = null;

    private final View scrollView;

    public AiTranslateWindowDialogNew(Context context) {
        super(context);

        scrollView = getContentView().findViewById(R.id.setting_main_new);
        // Either a computed pixel height (folding-screen landscape) or WRAP_CONTENT.
        scrollView.getLayoutParams().height = getScrollViewHeight();

        View settingExit = getContentView().findViewById(R.id.close_new);
        settingExit.setOnClickListener(v -> closeDialog());

        ConstraintLayout sysType = (ConstraintLayout) getContentView().findViewById(R.id.sys_sound_new);

        sysType.setOnClickListener(v -> {
            closeAllWindows();
            if (soundSourceSettingWindow == null) {
                soundSourceSettingWindow = new AiTranslateSoundSourceWindowDialog(mContext);
            }
            soundSourceSettingWindow.showDialog();
        });

        TextView mSysType = (TextView) getContentView().findViewById(R.id.tv_sys_sound_new);

        AiTranslateSettingRecord.SoundType soundType = mSettingRecord.getSoundType();
        SmartLog.d(TAG, "soundType == " + soundType);
        // A sound type other than the three listed, including null, shows the system-sound label.
        if (soundType == AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM) {
            mSysType.setText(R.string.sys_sound);
        } else if (soundType == AiTranslateSettingRecord.SoundType.SOUND_TYPE_MIC) {
            mSysType.setText(R.string.mic_sound);
        } else if (soundType == AiTranslateSettingRecord.SoundType.SOUND_TYPE_MEETING) {
            mSysType.setText(R.string.meeting_sound);
        } else {
            mSysType.setText(R.string.sys_sound);
        }

        ConstraintLayout languages = (ConstraintLayout) getContentView().findViewById(R.id.languages_new);

        // 从会议工具箱进入时使用单独的标题
        TextView setting_title = (TextView) getContentView().findViewById(R.id.setting_title);
        // The title view is null-checked before its text is replaced.
        if (setting_title != null && AiTranslateService.isFromConferenceToolBox()) {
            setting_title.setText(R.string.setting_window_title_text);
        }

        languages.setOnClickListener(v -> {
            closeAllWindows();
            if (languageSettingWindow != null) {
                if (languageSettingWindow.isShowWindow()) {
                    languageSettingWindow.closeDialog();
                }
                languageSettingWindow = null;
            }
            // The child gets this class's name as a string argument; it is shown only if it
            // reports it is not already showing.
            languageSettingWindow = new AiTranslateLanguageWindowV2Dialog(mContext, "AiTranslateWindowDialogNew");
            if (!languageSettingWindow.isShowWindow()) {
                languageSettingWindow.showDialog();
            }
        });

        TextView mLanguagesTv = (TextView) getContentView().findViewById(R.id.tv_languages_new);

        SubtitleLanguage recognitionLang = mSettingRecord.getRecognitionLanguage();

        String recognitionConf = "";
        SubtitleLanguage recognitionTranslateLang = mSettingRecord.getTranslateLanguage();

        SmartLog.d(TAG, "lang == " + recognitionLang);
        // 源语言
        if (recognitionLang != null && recognitionTranslateLang == null) {
            recognitionConf = recognitionLang.getDisplayText();
            // 源语言 + 翻译语言
        } else {
            if (recognitionLang != null && recognitionTranslateLang != null) {
                SmartLog.d(TAG, "recognitionTranslateLang == " + recognitionTranslateLang);
                recognitionConf = recognitionLang.getDisplayText() + "-" + recognitionTranslateLang.getDisplayText();
            }
        }
        mLanguagesTv.setText(recognitionConf);

        ConstraintLayout subtitleLanguage = (ConstraintLayout) getContentView().findViewById(R.id.subtitle_language_new);
        // The subtitle-language row is hidden when only a source language is set without a
        // translation language, and shown otherwise.
        boolean isOnlyTranscription = recognitionLang != null && recognitionTranslateLang == null;
        SmartLog.d(TAG, "isOnlyTranscription == " + isOnlyTranscription);
        subtitleLanguage.setVisibility(isOnlyTranscription ? View.GONE : View.VISIBLE);

        subtitleLanguage.setOnClickListener(v -> {
            closeAllWindows();
            if (subtitleLanguageWindow == null) {
                subtitleLanguageWindow = new AiTranslateSubtitleLanguageWindowDialog(mContext);
            }
            subtitleLanguageWindow.showDialog();
        });

        TextView subTitleLanguage = (TextView) getContentView().findViewById(R.id.tv_subtitle_language_new);

        AiTranslateSettingRecord.TranslateShowType displayMode = mSettingRecord.getTranslateShowType();
        SmartLog.d(TAG, "displayMode == " + displayMode);

        // Any show type other than SINGLE_DEST or DOUBLE, including null, is summarised as source
        // only.
        if (displayMode == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST) {
            subTitleLanguage.setText(mContext.getString(R.string.only_translate));
        } else if (displayMode == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_DOUBLE) {
            subTitleLanguage.setText(mContext.getString(R.string.double_display));
        } else {
            subTitleLanguage.setText(mContext.getString(R.string.only_src));
        }

        ConstraintLayout textSize = (ConstraintLayout) getContentView().findViewById(R.id.text_size_new);

        textSize.setOnClickListener(v -> {
            closeAllWindows();
            if (textSizeSettingWindow == null) {
                textSizeSettingWindow = new AiTranslateTextSizeWindowDialog(mContext);
            }
            textSizeSettingWindow.showDialog();
        });

        TextView mTextSize = (TextView) getContentView().findViewById(R.id.tv_text_size_new);

        AiTranslateSettingRecord.TranslateTextSize textSize2 = mSettingRecord.getTranslateTextSize();
        SmartLog.d(TAG, "textSize == " + textSize2);
        // Any size other than small or standard, including null, is summarised as big.
        if (textSize2 == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL) {
            mTextSize.setText(R.string.text_small);
        } else if (textSize2 == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD) {
            mTextSize.setText(R.string.text_standard);
        } else {
            mTextSize.setText(R.string.text_big);
        }
        ConstraintLayout subtitlesBgColor = (ConstraintLayout) getContentView().findViewById(R.id.subtitles_background_color);
        subtitlesBgColor.setOnClickListener(v -> {
            closeAllWindows();
            if (subtitlesBackgroundSettingWindow == null) {
                subtitlesBackgroundSettingWindow = new AiTranslateSubtitlesBackgroundWindowDialog(mContext);
            }
            subtitlesBackgroundSettingWindow.showDialog();
        });
        TextView mSubtitlesBgColor = (TextView) getContentView().findViewById(R.id.tv_subtitles_background_color);
        int alpha = mSettingRecord.getDisplayAlpha();
        SmartLog.d(TAG, "alpha == " + alpha);
        // Only an alpha of exactly 0 counts as transparent. Every other value is labelled black.
        if (alpha == 0) {
            mSubtitlesBgColor.setText(R.string.transparent_color);
        } else {
            mSubtitlesBgColor.setText(R.string.black_color);
        }

        Button button = getContentView().findViewById(R.id.more_setting_button);
        // The button is hidden when FeatureCheck.isOnline() is true. Its click listener is still
        // attached below.
        if (FeatureCheck.isOnline()) {
            button.setVisibility(View.GONE);
        }
        button.setOnClickListener(v -> {
            // The window closes before the activity starts. FLAG_ACTIVITY_NEW_TASK is needed if
            // the view's context is not an Activity.
            closeDialog();
            Intent intent = new Intent("com.xiaomi.aiasst.vision.ACTION_AI_SUBTITLE_SETTING_ACTIVITY");
            // Extra that records which entry point opened the settings activity.
            intent.putExtra("exposure_channel", "AI字幕设置浮窗");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            v.getContext().startActivity(intent);
        });

        Button btnFeedback = (Button) getContentView().findViewById(R.id.btn_feedback);
        btnFeedback.setOnClickListener(v -> {
            closeDialog();
            goBugReportActivity();
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.ai_translate_setting_new;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        touchLinearLayout = (OnTouchLinearLayout)getContentView().findViewById(R.id.level_one_page_setting);
        touchLinearLayout.setKeyCallback(this);
    }

    @Override
    protected void initLayoutParams() {
        // If this runs while the base constructor is still executing, the final scrollView field
        // is not yet assigned, so it is null-checked. Otherwise its height is recomputed for the
        // current configuration before the base params are built.
        if (scrollView != null) {
            scrollView.getLayoutParams().height = getScrollViewHeight();
        }
        super.initLayoutParams();
        // Set after super.initLayoutParams() so this height overrides whatever the base class
        // assigned.
        layoutParams.height = getWindowHeight(mContext.getResources().getConfiguration());
    }

    /**
     * False when there is no content view. Otherwise it uses View.isShown, which is true only if
     * the view and all its ancestors are visible.
     */
    public boolean isShowing() {
        if (getContentView() != null) {
            return getContentView().isShown();
        }
        return false;
    }

    /**
     * Closes this window as well as every child, and clears each child field so the next row click
     * builds a new instance. Because it also hides this window, a row click replaces the main
     * window with the child rather than stacking them.
     */
    public void closeAllWindows() {
        closeDialog();
        if (soundSourceSettingWindow != null) {
            soundSourceSettingWindow.closeDialog();
            soundSourceSettingWindow = null;
        }
        if (languageSettingWindow != null) {
            languageSettingWindow.closeDialog();
            languageSettingWindow = null;
        }
        if (subtitleLanguageWindow != null) {
            subtitleLanguageWindow.closeDialog();
            subtitleLanguageWindow = null;
        }
        if (textSizeSettingWindow != null) {
            textSizeSettingWindow.closeDialog();
            textSizeSettingWindow = null;
        }
        if (subtitlesBackgroundSettingWindow != null) {
            subtitlesBackgroundSettingWindow.closeDialog();
            subtitlesBackgroundSettingWindow = null;
        }
    }

    /**
     * The scroll area gets a fixed height only when ConfigurationUtil reports a folding-screen
     * small-screen landscape configuration. That height is the window height minus the px_200 and
     * px_257 dimension resources. For example, a 1000 px window with those dimensions at 150 and
     * 250 px gives 600. In every other case the scroll area wraps its content.
     */
    private int getScrollViewHeight() {
        int windowHeight = getWindowHeight(mContext.getResources().getConfiguration());

        if (ConfigurationUtil.isFoldingScreenMinScreenOrientationLandscape(mContext.getResources().getConfiguration())) {
            return windowHeight - mContext.getResources().getDimensionPixelSize(R.dimen.px_200) -
                    mContext.getResources().getDimensionPixelSize(R.dimen.px_257);
        } else {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Starts the system bug-report action from the application context. It needs
     * FLAG_ACTIVITY_NEW_TASK because that context is not an Activity. The extras carry this app's
     * package name and a title whose string id is first mapped through TransNameHelper.trans.
     */
    private void goBugReportActivity() {
        Intent intentGoSmartAssistant = new Intent(BUGREPORT_ACTION);

        intentGoSmartAssistant.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentGoSmartAssistant.putExtra("index", "1");
        intentGoSmartAssistant.putExtra("packageName", AiVisionApplication.getContext().getPackageName());
        intentGoSmartAssistant.putExtra("appTitle",
                AiVisionApplication.getContext().getString(TransNameHelper.trans(R.string.ai_translate_feedback)));
        AiVisionApplication.getContext().startActivity(intentGoSmartAssistant);
    }

}
