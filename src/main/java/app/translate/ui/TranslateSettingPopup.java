/*
 * Main translation settings dialog. Each row shows the current value from settingRecord and opens
 * a child picker for sound source, source or target language, subtitle show type, text size or
 * background. The four anchored pickers are held in fields. While any of them is open, a row tap
 * or a touch-down reported by the settings layout closes it instead of opening another. Each
 * picker's callback rewrites its row's text, and its dismiss listener clears its field. The
 * language pickers are separate dialogs, so this dialog closes before one is shown, and closing
 * this dialog closes every child first.
 */
package app.translate.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;
import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.ui.setting.ControlWindowSettingActivity;
import com.xiaomi.aiasst.vision.ui.translation.OnTouchLinearLayout;

import app.vision.log.Logger;

import java.util.Arrays;

import app.util.AccessibilityUtils;
import app.util.MultiDisplayUtil;
import app.util.SubtitleLanguageUtils;
import app.view.styleable.AppContextHolder;

public class TranslateSettingPopup extends BaseWindowDialog implements View.OnTouchListener {
    /**
     * Child pickers; each field stays non-null from creation until its dismiss listener or
     * dismissAll clears it.
     */
    private SoundSourcePopup soundPopup = null;
    private LanguageSettingPopup languagePopup = null;
    private SubtitleLanguagePopWindow showTypePopup = null;
    private TextSizePopWindow textSizePopup = null;
    private SubtitleBackgroundPopWindow backgroundPopup = null;
    /**
     * Field initializers run after the base constructor returns, so this lookup relies on the
     * content view being available by then.
     */
    private final View rootView = getContentView().findViewById(R.id.setting_main_new);

    private void dismissOpenPopups() {
        // Closes any anchored picker still showing and leaves its field for its dismiss listener
        // to clear; the language dialog is not in this list.
        for (BasePopWindow popup : new BasePopWindow[]{
                backgroundPopup, textSizePopup, showTypePopup, soundPopup}) {
            if (popup != null && popup.isPopupShowing()) {
                popup.dismiss();
            }
        }
    }

    private String backgroundColorText(int alpha) {
        String text;
        Logger.log("AiTranslateWindowDialogV2", "alpha == " + alpha);
        // An alpha of 0 is labelled transparent; any other value, such as 128 or 255, is labelled
        // black.
        if (alpha == 0) {
            text = AppContextHolder.getContext().getString(R.string.transparent_color);
        } else {
            text = AppContextHolder.getContext().getString(R.string.black_color);
        }
        return text;
    }

    /**
     * Unlike dismissOpenPopups, this closes every child, including the language dialog, and nulls
     * each field right away.
     */
    public void dismissAll() {
        if (soundPopup != null) {
            soundPopup.dismiss();
            soundPopup = null;
        }
        if (languagePopup != null) {
            languagePopup.dismiss();
            languagePopup = null;
        }
        if (showTypePopup != null) {
            showTypePopup.dismiss();
            showTypePopup = null;
        }
        if (textSizePopup != null) {
            textSizePopup.dismiss();
            textSizePopup = null;
        }
        if (backgroundPopup != null) {
            backgroundPopup.dismiss();
            backgroundPopup = null;
        }
    }

    @Override
    public synchronized void dismiss() {
        // Children are closed first, so none outlives this dialog.
        dismissAll();
        super.dismiss();
    }

    public boolean isShowing() {
        // False when there is no content view; otherwise follows View.isShown, which also requires
        // every ancestor to be visible and attached.
        if (getContentView() != null) {
            return getContentView().isShown();
        }
        return false;
    }

    public TranslateSettingPopup(Context t) {
        super(t);
        rootView.getLayoutParams().height = computeHeight();
        getContentView().findViewById(R.id.close_new).setOnClickListener((view) -> onCloseClick(view));
        TextView soundText = (TextView) getContentView().findViewById(R.id.tv_sys_sound_new);
        // Each row's label is filled from settingRecord at construction; later changes arrive
        // through the picker callbacks.
        soundText.setText(soundTypeText(settingRecord.getSoundType()));
        ConstraintLayout soundContainer = (ConstraintLayout) getContentView().findViewById(R.id.sys_sound_new);
        soundContainer.setOnClickListener((view) -> showSoundPopup(soundText, view));
        // Both language rows open LanguageSettingPopup and differ only in the role they pass.
        View sourceLangContainer = (ConstraintLayout) getContentView().findViewById(R.id.cl_sound_from_lang);
        TextView sourceLangText = (TextView) getContentView().findViewById(R.id.tv_sound_from_lang);
        View targetLangContainer = (ConstraintLayout) getContentView().findViewById(R.id.cl_sound_target_lang);
        TextView targetLangText = (TextView) getContentView().findViewById(R.id.tv_sound_target_lang);
        sourceLangContainer.setOnClickListener((view) -> onSourceLanguageClick(view));
        targetLangContainer.setOnClickListener((view) -> onTargetLanguageClick(view));
        TextView settingTitle = (TextView) getContentView().findViewById(R.id.setting_title);
        // The title is swapped only while the translation service is running.
        if (settingTitle != null && AiTranslateService.isRunning()) {
            settingTitle.setText(R.string.setting_window_title_text);
        }
        SubtitleLanguage recognizeLang = settingRecord.getRecognitionLanguage();
        SubtitleLanguage translateLang = settingRecord.getTranslateLanguage();
        sourceLangText.setText(recognizeLang.getDisplayText());
        // A missing target language is shown as the default recognition language, the same
        // fallback LanguageSettingPopup uses.
        if (translateLang == null) {
            targetLangText.setText(SubtitleLanguageUtils.getDefaultRecognitionLanguage().getDisplayText());
        } else {
            targetLangText.setText(translateLang.getDisplayText());
        }
        Logger.log("AiTranslateWindowDialogV2", "lang == " + recognizeLang);
        TextView showTypeText = (TextView) getContentView().findViewById(R.id.tv_subtitle_language_new);
        showTypeText.setText(showTypeText(settingRecord.getTranslateShowType()));
        ConstraintLayout showTypeContainer = (ConstraintLayout) getContentView().findViewById(R.id.subtitle_language_new);
        // The show-type row is hidden, so its click handler cannot be reached from the screen.
        showTypeContainer.setVisibility(View.GONE);
        showTypeContainer.setOnClickListener((view) -> showShowTypePopup(showTypeText, view));
        TextView textSizeText = (TextView) getContentView().findViewById(R.id.tv_text_size_new);
        textSizeText.setText(textSizeText(settingRecord.getTranslateTextSize()));
        ConstraintLayout textSizeContainer = (ConstraintLayout) getContentView().findViewById(R.id.text_size_new);
        textSizeContainer.setOnClickListener((view) -> showTextSizePopup(textSizeText, view));
        TextView bgText = (TextView) getContentView().findViewById(R.id.tv_subtitles_background_color);
        bgText.setText(backgroundColorText(settingRecord.getDisplayAlpha()));
        ConstraintLayout bgContainer = (ConstraintLayout) getContentView().findViewById(R.id.subtitles_background_color);
        bgContainer.setOnClickListener((view) -> showBackgroundPopup(bgText, view));
        Button moreSetting = (Button) getContentView().findViewById(R.id.more_setting_button);
        moreSetting.setOnClickListener((view) -> openMoreSettings(view));
        // The button is announced to accessibility services as plain text.
        AccessibilityUtils.setClassNameForAccessibility(moreSetting, TextView.class);
    }

    // in landscape the popup height is reduced by the top and bottom margins, otherwise it wraps its content
    private int computeHeight() {
        int h = getPopupHeight(context.getResources().getConfiguration());
        if (MultiDisplayUtil.isLandscapeOnDisplay(context.getResources().getConfiguration())) {
            // If the popup height is 1000 px and the two margin dimensions resolve to 100 and 150
            // px, the result is 750 px.
            return h - context.getResources().getDimensionPixelSize(R.dimen.px_200) - context.getResources().getDimensionPixelSize(R.dimen.px_257);
        }
        return -2;
    }

    private String soundTypeText(AiTranslateSettingRecord.SoundType soundType) {
        int id;
        Logger.log("AiTranslateWindowDialogV2", "soundType == " + soundType);
        // Null or any unlisted type falls back to the system sound label.
        if (soundType == AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM) {
            id = R.string.sys_sound;
        } else if (soundType == AiTranslateSettingRecord.SoundType.SOUND_TYPE_MIC) {
            id = R.string.mic_sound;
        } else if (soundType == AiTranslateSettingRecord.SoundType.SOUND_TYPE_MEETING) {
            id = R.string.meeting_sound;
        } else {
            id = R.string.sys_sound;
        }
        return AppContextHolder.getContext().getString(id);
    }

    private String textSizeText(AiTranslateSettingRecord.TranslateTextSize textSize) {
        String text;
        Logger.log("AiTranslateWindowDialogV2", "textSize == " + textSize);
        // Anything other than small or standard, including null, gets the big label.
        if (textSize == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL) {
            text = AppContextHolder.getContext().getString(R.string.text_small);
        } else if (textSize == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD) {
            text = AppContextHolder.getContext().getString(R.string.text_standard);
        } else {
            text = AppContextHolder.getContext().getString(R.string.text_big);
        }
        return text;
    }

    private String showTypeText(AiTranslateSettingRecord.TranslateShowType showType) {
        int id;
        Logger.log("AiTranslateWindowDialogV2", "displayMode == " + showType);
        // Anything other than target-only or double, including null, gets the source-only label.
        if (showType == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST) {
            id = R.string.only_translate;
        } else if (showType == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_DOUBLE) {
            id = R.string.double_display;
        } else {
            id = R.string.only_src;
        }
        return context.getString(id);
    }

    private boolean hasOpenPopup() {
        // Checks only the four anchored pickers; the language dialog is ignored.
        return Arrays.stream(new BasePopWindow[]{
                backgroundPopup, textSizePopup, showTypePopup, soundPopup
        }).anyMatch((popup) -> popup != null && popup.isPopupShowing());
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void updateSoundText(TextView textView, AiTranslateSettingRecord.SoundType type) {
        textView.setText(soundTypeText(type));
    }

    private void onTextSizeDismiss(DialogInterface dialog) {
        textSizePopup = null;
    }

    /**
     * Toggle behaviour: if any picker is open, this tap only closes it, so a second tap is needed
     * to open the text size picker.
     */
    private void showTextSizePopup(TextView textView, View anchor) {
        if (hasOpenPopup()) {
            dismissOpenPopups();
        } else {
            if (textSizePopup != null) {
                textSizePopup = null;
            }
            textSizePopup = new TextSizePopWindow(context);
            // The callback relabels this row. The dismiss listener clears the field, so
            // hasOpenPopup and dismissAll skip the old instance.
            textSizePopup.setCallback(type -> updateTextSizeText(textView, (AiTranslateSettingRecord.TranslateTextSize) type));
            textSizePopup.setOnDismissListener(dialog -> onTextSizeDismiss(dialog));
            textSizePopup.show(anchor);
        }
    }

    private void updateBackgroundText(TextView textView, Integer alpha) {
        textView.setText(backgroundColorText(alpha.intValue()));
    }

    private void onBackgroundDismiss(DialogInterface dialog) {
        backgroundPopup = null;
    }

    private void showBackgroundPopup(TextView textView, View anchor) {
        if (hasOpenPopup()) {
            dismissOpenPopups();
        } else {
            if (backgroundPopup != null) {
                backgroundPopup = null;
            }
            backgroundPopup = new SubtitleBackgroundPopWindow(context);
            // The picker reports an Integer alpha, which is relabelled through
            // backgroundColorText.
            backgroundPopup.setCallback(alpha -> updateBackgroundText(textView, (Integer) alpha));
            backgroundPopup.setOnDismissListener(dialog -> onBackgroundDismiss(dialog));
            backgroundPopup.show(anchor);
        }
    }

    private void openMoreSettings(View view) {
        // The settings dialog is closed before the activity starts.
        AccessibilityUtils.postFocusableFlag(AppContextHolder.getContext(), 1);
        dismiss();
        Intent intent = new Intent(AppContextHolder.getContext(), ControlWindowSettingActivity.class);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }

    private void onSoundDismiss(DialogInterface dialog) {
        soundPopup = null;
    }

    private void showSoundPopup(TextView textView, View anchor) {
        if (hasOpenPopup()) {
            dismissOpenPopups();
        } else {
            if (soundPopup != null) {
                soundPopup = null;
            }
            soundPopup = new SoundSourcePopup(context);
            // Unlike the other pickers, the sound picker is shown with an offset from its anchor.
            soundPopup.setCallback(type -> updateSoundText(textView, (AiTranslateSettingRecord.SoundType) type));

            soundPopup.setOnDismissListener((DialogInterface dialog) -> onSoundDismiss(dialog));
            soundPopup.showWithOffset(anchor, 288);
        }
    }

    private void onSourceLanguageClick(View view) {
        if (hasOpenPopup()) {
            dismissOpenPopups();
        } else {
            // This dialog closes first because dismiss runs dismissAll. Run afterwards, it would
            // also close and null a language dialog just opened.
            dismiss();
            showLanguagePopup(LanguageSettingPopup.LanguageRole.SOURCE_LANGUAGE);
        }
    }

    private void onTargetLanguageClick(View view) {
        if (hasOpenPopup()) {
            dismissOpenPopups();
        } else {
            dismiss();
            showLanguagePopup(LanguageSettingPopup.LanguageRole.TARGET_LANGUAGE);
        }
    }

    private void updateShowTypeText(TextView textView, AiTranslateSettingRecord.TranslateShowType type) {
        textView.setText(showTypeText(type));
    }

    private void onShowTypeDismiss(DialogInterface dialog) {
        showTypePopup = null;
    }

    private void showShowTypePopup(TextView textView, View anchor) {
        if (hasOpenPopup()) {
            dismissOpenPopups();
        } else {
            if (showTypePopup != null) {
                showTypePopup = null;
            }
            showTypePopup = new SubtitleLanguagePopWindow(context);
            showTypePopup.setCallback(type -> updateShowTypeText(textView, (AiTranslateSettingRecord.TranslateShowType) type));
            showTypePopup.setOnDismissListener(dialog -> onShowTypeDismiss(dialog));
            showTypePopup.show(anchor);
        }
    }

    private void updateTextSizeText(TextView textView, AiTranslateSettingRecord.TranslateTextSize size) {
        textView.setText(textSizeText(size));
    }

    private void onLanguageDismiss(DialogInterface dialog) {
        languagePopup = null;
    }

    private void showLanguagePopup(LanguageSettingPopup.LanguageRole role) {
        // A previous language dialog is closed only if it is still added, and is then replaced by
        // a new one for the requested role.
        if (languagePopup != null) {
            if (languagePopup.isAdded()) {
                languagePopup.dismiss();
            }
            languagePopup = null;
        }
        languagePopup = new LanguageSettingPopup(context, role);

        // The dismiss listener clears languagePopup, so the next call starts fresh.
        languagePopup.setOnDismissListener(dialog -> onLanguageDismiss(dialog));
        if (languagePopup.isAdded()) {
            return;
        }
        languagePopup.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_translate_setting_v2;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Registers this dialog as both key callback and custom touch listener of the settings
        // layout, which is how onTouch receives events.
        touchLayout = (OnTouchLinearLayout) getContentView().findViewById(R.id.level_one_page_setting);
        touchLayout.setKeyCallback(this);
        touchLayout.setCustomOnTouchListener(this);
    }

    @Override
    protected void adjustHeight() {
        super.adjustHeight();
        // Height follows the current configuration on each adjustment, before the bottom layout is
        // applied.
        layoutParams.height = getPopupHeight(context.getResources().getConfiguration());
        applyBottomLayout();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false still lets the touch reach its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN && hasOpenPopup()) {
            // A touch-down on the layout closes any open picker, so tapping outside a picker
            // dismisses it.
            dismissOpenPopups();
        }
        return false;
    }
}
