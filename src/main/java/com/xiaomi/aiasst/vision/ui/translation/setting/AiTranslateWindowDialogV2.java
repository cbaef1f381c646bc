/*
 * Builds the translation settings panel as a window dialog. It reads the current values from the
 * inherited mSettingRecord and shows each one as a localized label. Each settings row opens its
 * own pop-up window or language dialog, and the pop-up's selection callback rewrites that row's
 * label. Only one instance of each kind is kept in a field: any earlier one is closed before a new
 * one is made. closeAllWindows closes the dialog and then every open child, clearing each field.
 */
package com.xiaomi.aiasst.vision.ui.translation.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.styleable.AppContextHolder;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;
import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.ui.setting.ControlWindowSettingActivity;
import com.xiaomi.aiasst.vision.ui.translation.OnTouchLinearLayout;
import com.xiaomi.aiasst.vision.utils.ConfigurationUtil;
import com.xiaomi.aiasst.vision.utils.SupportLanguageUtil;
import com.xiaomi.aiasst.vision.utils.SystemUtils;

public class AiTranslateWindowDialogV2 extends BaseWindowDialog {
    private static final String TAG = "AiVision_AiTranslateWindowDialogV2";
    /**
     * Its height is set once in the constructor from getScrollViewHeight, so it is fixed only in
     * the folding-screen landscape case and wraps its content otherwise.
     */
    private final View scrollView;

    /**
     * Each pop-up field holds the latest window of its kind so a repeat tap or closeAllWindows can
     * close it; null means none was opened yet or it was already closed here.
     */
    private AiTranslateSoundSourcePopWindow soundSourceSettingWindow = null;
    private AiTranslateLanguageSelectDialog languageSelectDialog = null;

    private AiTranslateSubtitleLanguagePopWindow subtitleLanguageWindow = null;
    private AiTranslateTextSizePopWindow textSizeSettingWindow = null;
    private AiTranslateSubtitlesBackgroundPopWindow subtitlesBackgroundSettingWindow = null;

    public AiTranslateWindowDialogV2(Context context) {
        super(context);
        // getContentView is used straight after super(context), so the base constructor must
        // already have inflated getContentLayoutId's layout, or these lookups would fail.
        scrollView = getContentView().findViewById(R.id.setting_main_new);
        scrollView.getLayoutParams().height = getScrollViewHeight();

        getContentView().findViewById(R.id.close_new).setOnClickListener(v -> closeDialog());

        TextView soundType = getContentView().findViewById(R.id.tv_sys_sound_new);
        soundType.setText(getSoundType(mSettingRecord.getSoundType()));
        ConstraintLayout setting = getContentView().findViewById(R.id.sys_sound_new);
        // Closing and recreating on every tap means a second tap replaces the open pop-up rather
        // than stacking another on top of it.
        setting.setOnClickListener(v -> {
            if (soundSourceSettingWindow != null) {
                soundSourceSettingWindow.close();
                soundSourceSettingWindow = null;
            }
            soundSourceSettingWindow = new AiTranslateSoundSourcePopWindow(mContext);
            soundSourceSettingWindow.setOnItemSelectedListener(type -> {
                soundType.setText(getSoundType(type));
            });
            // The 288 dp passed here is subtracted from the anchor width for the x offset, so this
            // pop-up sits further left than the rows that use the default 200 dp.
            soundSourceSettingWindow.show(v, 288);
        });

        ConstraintLayout layout1 = getContentView().findViewById(R.id.cl_sound_from_lang);
        TextView sourceLanguage = getContentView().findViewById(R.id.tv_sound_from_lang);
        ConstraintLayout layout2 = getContentView().findViewById(R.id.cl_sound_target_lang);
        TextView targetLanguage = getContentView().findViewById(R.id.tv_sound_target_lang);
        // Both language rows first close this dialog and all pop-ups so the language dialog
        // appears alone; they differ only in the DialogType passed.
        layout1.setOnClickListener(v -> {
            closeAllWindows();
            showLanguageSelectDialog(AiTranslateLanguageSelectDialog.DialogType.SOURCE_LANGUAGE);
        });
        layout2.setOnClickListener(v -> {
            closeAllWindows();
            showLanguageSelectDialog(AiTranslateLanguageSelectDialog.DialogType.TARGET_LANGUAGE);
        });

        TextView title = getContentView().findViewById(R.id.setting_title);
        if (title != null && AiTranslateService.isFromConferenceToolBox()) {
            title.setText(R.string.setting_window_title_text);
        }
        SubtitleLanguage lang1 = mSettingRecord.getRecognitionLanguage();
        SubtitleLanguage lang2 = mSettingRecord.getTranslateLanguage();

        sourceLanguage.setText(lang1.getDisplayText());
        // A null translation language only changes the label, which shows the default supported
        // translation language; the record itself is not written here.
        if (lang2 == null) {
            targetLanguage.setText(SupportLanguageUtil.getDefaultSupportTranslateLanguage().getDisplayText());
        } else {
            targetLanguage.setText(lang2.getDisplayText());
        }
        SmartLog.d(TAG, "lang == " + lang1);

        TextView subtitle_language = getContentView().findViewById(R.id.tv_subtitle_language_new);
        subtitle_language.setText(getTranslateShowType(mSettingRecord.getTranslateShowType()));
        ConstraintLayout subtitle_language_selection = getContentView().findViewById(R.id.subtitle_language_new);
        // The subtitle-language row is hidden when only a source language is set without a
        // translation language, and shown otherwise.
        boolean isOnlyTranscription = lang1 != null && lang2 == null;
        SmartLog.d(TAG, "isOnlyTranscription == " + isOnlyTranscription);
        // The row follows the record rather than the label, so it is hidden even while the target
        // label shows the fallback default.
        subtitle_language_selection.setVisibility(isOnlyTranscription ? View.GONE : View.VISIBLE);
        subtitle_language_selection.setOnClickListener(v -> {
            if (subtitleLanguageWindow != null) {
                subtitleLanguageWindow.close();
                subtitleLanguageWindow = null;
            }
            subtitleLanguageWindow = new AiTranslateSubtitleLanguagePopWindow(mContext);
            // The listener only rewrites this row's label with the newly chosen type.
            subtitleLanguageWindow.setOnItemSelectedListener(type -> subtitle_language.setText(getTranslateShowType(type)));
            subtitleLanguageWindow.show(v);
        });

        TextView text_size = getContentView().findViewById(R.id.tv_text_size_new);
        text_size.setText(getTextSize(mSettingRecord.getTranslateTextSize()));
        ConstraintLayout text_size_setting = getContentView().findViewById(R.id.text_size_new);
        text_size_setting.setOnClickListener(v -> {
            if (textSizeSettingWindow != null) {
                textSizeSettingWindow.close();
                textSizeSettingWindow = null;
            }
            textSizeSettingWindow = new AiTranslateTextSizePopWindow(mContext);
            textSizeSettingWindow.setOnItemSelectedListener(size -> text_size.setText(getTextSize(size)));
            textSizeSettingWindow.show(v);
        });

        TextView background_color = getContentView().findViewById(R.id.tv_subtitles_background_color);
        // Any alpha of exactly 0 shows the transparent label, and every other value shows the
        // black label.
        background_color.setText(getDisplayAlpha(mSettingRecord.getDisplayAlpha()));
        ConstraintLayout background_color_setting = getContentView().findViewById(R.id.subtitles_background_color);
        background_color_setting.setOnClickListener(v -> {
            if (subtitlesBackgroundSettingWindow != null) {
                subtitlesBackgroundSettingWindow.close();
                subtitlesBackgroundSettingWindow = null;
            }
            subtitlesBackgroundSettingWindow = new AiTranslateSubtitlesBackgroundPopWindow(mContext);
            subtitlesBackgroundSettingWindow.setOnItemSelectedListener(alpha -> background_color.setText(getDisplayAlpha(alpha)));
            subtitlesBackgroundSettingWindow.show(v);
        });

        Button moreSettingButton = getContentView().findViewById(R.id.more_setting_button);
        // The dialog is closed before the activity starts. Starting an activity from the
        // application context needs FLAG_ACTIVITY_NEW_TASK, or Android rejects the call.
        moreSettingButton.setOnClickListener(v -> {
            closeDialog();
            Intent intent = new Intent(AppContextHolder.getContext(), ControlWindowSettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getContext().startActivity(intent);
        });
    }

    /**
     * After the base setup, stores the root layout as touchLinearLayout and registers this dialog
     * as its key callback, so key events from that layout reach the dialog.
     */
    protected void initContentView() {
        super.initContentView();

        touchLinearLayout = getContentView().findViewById(R.id.level_one_page_setting);
        touchLinearLayout.setKeyCallback(this);
    }

    /**
     * An existing language dialog is closed only if its window is showing. The field is then
     * always replaced by a fresh instance for the requested type, shown if it does not already
     * report showing.
     */
    private void showLanguageSelectDialog(AiTranslateLanguageSelectDialog.DialogType dialogType) {
        if (languageSelectDialog != null) {
            if (languageSelectDialog.isShowWindow()) {
                languageSelectDialog.closeDialog();
            }
            languageSelectDialog = null;
        }
        languageSelectDialog = new AiTranslateLanguageSelectDialog(mContext, dialogType);
        if (!languageSelectDialog.isShowWindow()) {
            languageSelectDialog.showDialog();
        }
    }

    protected int getContentLayoutId() {
        return R.layout.ai_translate_setting_v2;
    }

    protected void initLayoutParams() {
        super.initLayoutParams();
        // Window height comes from the current configuration, the same source getScrollViewHeight
        // uses. setWindowBottom runs after the height is set.
        layoutParams.height = getWindowHeight(mContext.getResources().getConfiguration());
        setWindowBottom();
    }

    /**
     * Returns false when there is no content view; otherwise isShown is false if the view is
     * detached or it or any ancestor is not visible.
     */
    public boolean isShowing() {
        if (getContentView() != null) {
            return getContentView().isShown();
        }
        return false;
    }

    /**
     * The dialog closes first, then each child in turn. Each field is nulled so the next tap
     * builds a new instance. The language dialog is closed here without the isShowWindow check
     * that showLanguageSelectDialog applies.
     */
    public void closeAllWindows() {
        closeDialog();
        if (soundSourceSettingWindow != null) {
            soundSourceSettingWindow.close();
            soundSourceSettingWindow = null;
        }
        if (languageSelectDialog != null) {
            languageSelectDialog.closeDialog();
            languageSelectDialog = null;
        }
        if (subtitleLanguageWindow != null) {
            subtitleLanguageWindow.close();
            subtitleLanguageWindow = null;
        }
        if (textSizeSettingWindow != null) {
            textSizeSettingWindow.close();
            textSizeSettingWindow = null;
        }
        if (subtitlesBackgroundSettingWindow != null) {
            subtitlesBackgroundSettingWindow.close();
            subtitlesBackgroundSettingWindow = null;
        }
    }

    /**
     * In folding-screen landscape, the result is the window height minus two dimension resources.
     * For example, a 1000 px window with dimensions of 100 and 150 px gives 750 px. Any other
     * configuration returns WRAP_CONTENT.
     */
    private int getScrollViewHeight() {
        int windowHeight = getWindowHeight(mContext.getResources().getConfiguration());
        boolean isFoldingScreenMinScreenOrientationLandscape = ConfigurationUtil.isFoldingScreenMinScreenOrientationLandscape(mContext.getResources().getConfiguration());
        if (isFoldingScreenMinScreenOrientationLandscape) {
            return windowHeight - mContext.getResources().getDimensionPixelSize(R.dimen.px_200) - mContext.getResources().getDimensionPixelSize(R.dimen.px_257);
        }
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * The label defaults to system sound. MEETING shows the meeting label only when
     * isSupportAiPickSound is false, and otherwise falls back to system sound, as null and
     * unlisted values also do.
     */
    private String getSoundType(AiTranslateSettingRecord.SoundType soundType) {
        SmartLog.d(TAG, "soundType == " + soundType);
        int text = R.string.sys_sound;
        if (soundType == AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM) {
            text = R.string.sys_sound;
        } else if (soundType == AiTranslateSettingRecord.SoundType.SOUND_TYPE_MIC) {
            text = R.string.mic_sound;
        } else if (soundType == AiTranslateSettingRecord.SoundType.SOUND_TYPE_MEETING && !SystemUtils.isSupportAiPickSound()) {
            text = R.string.meeting_sound;
        }
        return mContext.getString(text);
    }

    /**
     * SMALL and STANDARD map to their own strings; any other value, null included, shows the big
     * label.
     */
    private String getTextSize(AiTranslateSettingRecord.TranslateTextSize textSize) {
        SmartLog.d(TAG, "textSize == " + textSize);
        int text = textSize == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL ?
                R.string.text_small : (textSize == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD ?
                R.string.text_standard : R.string.text_big);
        return mContext.getString(text);
    }

    private String getDisplayAlpha(int alpha) {
        SmartLog.d(TAG, "alpha == " + alpha);
        int text = alpha == 0 ? R.string.transparent_color : R.string.black_color;
        return mContext.getString(text);
    }

    /**
     * SINGLE_DEST shows translation only and DOUBLE shows both; any other value, null included,
     * shows the source-only label.
     */
    private String getTranslateShowType(AiTranslateSettingRecord.TranslateShowType displayMode) {
        SmartLog.d(TAG, "displayMode == " + displayMode);
        int text = displayMode == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST ?
                R.string.only_translate : (displayMode == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_DOUBLE ?
                R.string.double_display : R.string.only_src);
        return mContext.getString(text);
    }
}
