/*
 * Builds the top-level translation settings panel. On construction it reads each current value
 * from mSettingRecord and writes a label for it: sound source, recognition or translation
 * language, subtitle language, text size and background. It also wires each row to open its own
 * second-level window. Before a second-level window opens, closeAllWindows closes this panel and
 * every child window already open, so only the newly chosen window ends up shown. Labels are
 * filled only in the constructor, so a new instance is needed to show changed values, and that is
 * what the child windows build when they go back. A button leaves the floating panels for the full
 * subtitle settings screen.
 */
package com.xiaomi.aiasst.vision.ui.translation.setting;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.ui.setting.AiSubtitleSettingActivity;
import com.xiaomi.aiasst.vision.ui.translation.OnTouchLinearLayout;
import com.xiaomi.aiasst.vision.utils.ConfigurationUtil;

public class AiTranslateSettingWindowNew extends SettingBaseWindow {
    private static final String TAG = "AiVision_" + AiTranslateSettingWindowNew.class.getSimpleName();

    // 声音设置
    private AiTranslateSoundSourceSettingWindow soundSourceSettingWindow = null;
    // 语言设置
    private AiTranslateLanguageSettingWindow languageSettingWindow = null;
    // 字幕语言
    private AiTranslateSubtitleLanguageSettingWindow subtitleLanguageWindow = null;
    // 字幕大小
    private AiTranslateTextSizeSettingWindow textSizeSettingWindow = null;
    // 字幕背景
    private AiTranslateSubtitlesBackgroundSettingWindow subtitlesBackgroundSettingWindow = null;
    /**
     * Container of the setting rows whose height is forced by getScrollViewHeight. Being final and
     * set in the constructor body, it is still null until super(context) has returned.
     */
    private final View scrollView;

    public AiTranslateSettingWindowNew(Context context) {
        super(context);

        // settingView is assigned in initLayout, so this lookup and every later one depend on the
        // layout having been inflated before super(context) returned.
        scrollView = settingView.findViewById(R.id.setting_main_new);
        // Writes the height into the existing layout params. On a folding screen's small display
        // in landscape this caps the list height; everywhere else the list wraps its rows.
        scrollView.getLayoutParams().height = getScrollViewHeight();

        //关闭页面
        View first_close = settingView.findViewById(R.id.close_new);
        first_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSettingWindow();
            }
        });

        // 声音设置
        ConstraintLayout sys_sound = (ConstraintLayout) settingView.findViewById(R.id.sys_sound_new);
        // Every row handler first calls closeAllWindows, which also sets the child field to null.
        // The null check below is therefore always true, and each click builds a new child window
        // that reads the current record.
        sys_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAllWindows();
                if (soundSourceSettingWindow == null) {
                    soundSourceSettingWindow = new AiTranslateSoundSourceSettingWindow(mContext);
                }
                soundSourceSettingWindow.showSettingWindow();
            }
        });

        TextView tv_sys_sound_content = (TextView) settingView.findViewById(R.id.tv_sys_sound_new);
        AiTranslateSettingRecord.SoundType soundType = mSettingRecord.getSoundType();
        SmartLog.d(TAG, "soundType == " + soundType);
        // Any sound type other than SOUND_TYPE_SYSTEM, including null, is labelled as microphone.
        if (soundType == AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM) {
            tv_sys_sound_content.setText(R.string.sys_sound);
        } else {
            tv_sys_sound_content.setText(R.string.mic_sound);
        }

        // 语言设置
        ConstraintLayout languages = (ConstraintLayout) settingView.findViewById(R.id.languages_new);
        languages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAllWindows();
                if (languageSettingWindow == null) {
                    languageSettingWindow = new AiTranslateLanguageSettingWindow(mContext, AiTranslateSettingWindowNew.class.getSimpleName());
                }
                languageSettingWindow.showSettingWindow();
            }
        });

        TextView tv_languages = (TextView) settingView.findViewById(R.id.tv_languages_new);
        AiTranslateSettingRecord.RecognitionLanguage lang = mSettingRecord.getSoundInputLang();
        SmartLog.d(TAG, "lang == " + lang);
        // Chinese stays as the label when the language is a translate mode whose direction matches
        // none of the branches below.
        int lang_res_id = R.string.chinese;
        if (lang == AiTranslateSettingRecord.RecognitionLanguage.RECOGNITION_LANGUAGE_US) {
            lang_res_id = R.string.english;
        } else if (lang == AiTranslateSettingRecord.RecognitionLanguage.RECOGNITION_LANGUAGE_CN) {
            lang_res_id = R.string.chinese;
        } else if (lang == AiTranslateSettingRecord.RecognitionLanguage.RECOGNITION_LANGUAGE_JP) {
            lang_res_id = R.string.japanese;
        } else if (lang == AiTranslateSettingRecord.RecognitionLanguage.RECOGNITION_LANGUAGE_KR) {
            // Reached for RECOGNITION_LANGUAGE_NONE and for any value not listed above. The label
            // then shows a translation direction instead of a single language; for example,
            // RT_JP_TO_CN gives ja_to_cn.
            lang_res_id = R.string.korean;
        } else {
            //当前语言设置为翻译语言时
            AiTranslateSettingRecord.RecognitionTranslate recognitionTranslateLang = mSettingRecord.getRecognitionTranslateLang();
            SmartLog.d(TAG, "recognitionTranslateLang == " + recognitionTranslateLang);
            if (recognitionTranslateLang == AiTranslateSettingRecord.RecognitionTranslate.RT_US_TO_CN) {
                lang_res_id = R.string.en_to_cn;
            } else if (recognitionTranslateLang == AiTranslateSettingRecord.RecognitionTranslate.RT_JP_TO_CN) {
                lang_res_id = R.string.ja_to_cn;
            } else if (recognitionTranslateLang == AiTranslateSettingRecord.RecognitionTranslate.RT_KR_TO_CN) {
                lang_res_id = R.string.ko_to_cn;
            } else if (recognitionTranslateLang == AiTranslateSettingRecord.RecognitionTranslate.RT_CN_TO_US) {
                lang_res_id = R.string.cn_to_en;
            } else if (recognitionTranslateLang == AiTranslateSettingRecord.RecognitionTranslate.RT_CN_TO_JP) {
                lang_res_id = R.string.cn_to_ja;
            } else if (recognitionTranslateLang == AiTranslateSettingRecord.RecognitionTranslate.RT_CN_TO_KR) {
                lang_res_id = R.string.cn_to_ko;
            }
        }
        tv_languages.setText(lang_res_id);

        // 字幕语言
        ConstraintLayout subtitle_language = (ConstraintLayout) settingView.findViewById(R.id.subtitle_language_new);
        // True whenever a plain recognition language is stored, meaning any value except NONE. The
        // subtitle-language row applies only in translate mode, so it is set to GONE rather than
        // INVISIBLE, which lets the rows below move up.
        boolean isOnlyTranscription = lang != AiTranslateSettingRecord.RecognitionLanguage.RECOGNITION_LANGUAGE_NONE;
        SmartLog.d(TAG, "isOnlyTranscription == " + isOnlyTranscription);
        subtitle_language.setVisibility(isOnlyTranscription ? View.GONE : View.VISIBLE);
        subtitle_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAllWindows();
                if (subtitleLanguageWindow == null) {
                    subtitleLanguageWindow = new AiTranslateSubtitleLanguageSettingWindow(mContext);
                }
                subtitleLanguageWindow.showSettingWindow();
            }
        });

        TextView tv_subtitle_language = (TextView) settingView.findViewById(R.id.tv_subtitle_language_new);
        AiTranslateSettingRecord.TranslateShowType displayMode = mSettingRecord.getTranslateShowType();
        SmartLog.d(TAG, "displayMode == " + displayMode);
        // Any value other than single-destination or double, such as a source-only type or null,
        // is labelled as source only.
        if (displayMode == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST) {
            tv_subtitle_language.setText(mContext.getString(R.string.only_translate));
        } else if (displayMode == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_DOUBLE) {
            tv_subtitle_language.setText(mContext.getString(R.string.double_display));
        } else {
            tv_subtitle_language.setText(mContext.getString(R.string.only_src));
        }

        // 字幕大小
        ConstraintLayout textSize = (ConstraintLayout) settingView.findViewById(R.id.text_size_new);
        textSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAllWindows();
                if (textSizeSettingWindow == null) {
                    textSizeSettingWindow = new AiTranslateTextSizeSettingWindow(mContext);
                }
                textSizeSettingWindow.showSettingWindow();
            }
        });

        TextView tv_text_size = (TextView) settingView.findViewById(R.id.tv_text_size_new);
        AiTranslateSettingRecord.TranslateTextSize textSize_index_id = mSettingRecord.getTranslateTextSize();
        SmartLog.d(TAG, "textSize == " + textSize_index_id);
        // Small and standard are matched explicitly; every other value, null included, falls
        // through to the big label.
        if (textSize_index_id == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL) {
            tv_text_size.setText(R.string.text_small);
        } else if (textSize_index_id == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD) {
            tv_text_size.setText(R.string.text_standard);
        } else {
            tv_text_size.setText(R.string.text_big);
        }

        // 字幕背景
        ConstraintLayout subtitles_background_color = (ConstraintLayout) settingView.findViewById(R.id.subtitles_background_color);
        subtitles_background_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAllWindows();
                if (subtitlesBackgroundSettingWindow == null) {
                    subtitlesBackgroundSettingWindow = new AiTranslateSubtitlesBackgroundSettingWindow(mContext);
                }
                subtitlesBackgroundSettingWindow.showSettingWindow();
            }
        });

        TextView tv_subtitles_background_color = (TextView) settingView.findViewById(R.id.tv_subtitles_background_color);
        int alpha = mSettingRecord.getDisplayAlpha();
        SmartLog.d(TAG, "alpha == " + alpha);
        // Only an alpha of exactly 0 is labelled transparent; any other value, for example 128, is
        // labelled black.
        if (alpha == 0) {
            //透明
            tv_subtitles_background_color.setText(R.string.transparent_color);
        } else {
            //黑色
            tv_subtitles_background_color.setText(R.string.black_color);
        }

        // 跳转至字幕设置
        Button more_setting_button = settingView.findViewById(R.id.more_setting_button);
        // Closes the panel before launching the activity. FLAG_ACTIVITY_NEW_TASK is added because
        // the view's context need not be an Activity, and starting an activity from a non-Activity
        // context without that flag fails.
        more_setting_button.setOnClickListener((View view) -> {
            closeSettingWindow();
            Intent intent = new Intent(view.getContext(), AiSubtitleSettingActivity.class);
            // Extra under the key exposure_channel that names this floating panel as the entry
            // point to the subtitle settings screen.
            intent.putExtra("exposure_channel", "AI字幕设置浮窗");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        });
    }

    @Override
    protected void initLayout(LayoutInflater inflater) {
        // Runs before the constructor body reads settingView. It must set both settingView and
        // touchLinearLayout, and it registers this window as the key callback of that layout.
        settingView = inflater.inflate(R.layout.ai_translate_setting_new, null);
        touchLinearLayout = (OnTouchLinearLayout) settingView.findViewById(
                R.id.level_one_page_setting);
        touchLinearLayout.setKeyCallback(this);
    }

    @Override
    protected void updateLayoutParams() {
        // scrollView is still null if this runs before the constructor body assigns it, for
        // example during base-class construction. In that case the resize is skipped.
        if (scrollView != null) {
            scrollView.getLayoutParams().height = getScrollViewHeight();
        }
        // The window height is written after the base update, so the value from getWindowHeight
        // replaces whatever height super.updateLayoutParams set.
        super.updateLayoutParams();
        layoutParams.height = getWindowHeight(mContext.getResources().getConfiguration());
    }

    public boolean isShowing() {
        // isShown is false unless the view and all its ancestors are visible and it is attached. A
        // panel whose view was never inflated reports false.
        if (settingView != null) {
            return settingView.isShown();
        }
        return false;
    }

    /**
     * Closes this panel and each child window that exists, then drops the child references so the
     * next row click creates a new child instance. Fields that are already null are skipped.
     */
    public void closeAllWindows() {
        closeSettingWindow();
        if (soundSourceSettingWindow != null) {
            soundSourceSettingWindow.closeSettingWindow();
            soundSourceSettingWindow = null;
        }
        if (languageSettingWindow != null) {
            languageSettingWindow.closeSettingWindow();
            languageSettingWindow = null;
        }
        if (subtitleLanguageWindow != null) {
            subtitleLanguageWindow.closeSettingWindow();
            subtitleLanguageWindow = null;
        }
        if (textSizeSettingWindow != null) {
            textSizeSettingWindow.closeSettingWindow();
            textSizeSettingWindow = null;
        }
        if (subtitlesBackgroundSettingWindow != null) {
            subtitlesBackgroundSettingWindow.closeSettingWindow();
            subtitlesBackgroundSettingWindow = null;
        }
    }

    /**
     * On a folding screen's small display in landscape, the list gets the window height minus two
     * fixed dimensions. For example, a 1000 px window with dimensions of 150 and 250 px leaves 600
     * px. Elsewhere WRAP_CONTENT sizes the list to its rows.
     */
    private int getScrollViewHeight() {
        int maxHeight = getWindowHeight(mContext.getResources().getConfiguration());
        if (ConfigurationUtil.isFoldingScreenMinScreenOrientationLandscape(mContext.getResources().getConfiguration())) {
            return maxHeight - mContext.getResources().getDimensionPixelSize(R.dimen.px_200) - mContext.getResources().getDimensionPixelSize(R.dimen.px_257);
        } else {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }
}
