/*
 * Builds a floating settings window where the user picks either a single recognition language
 * (Chinese, English, Japanese or Korean) or a recognition-plus-translation direction, and stores
 * the choice in the inherited mSettingRecord. The constructor sets up the back button and title,
 * then initControlsView looks up every row and hides rows the feature switch disables, along with
 * the Chinese-to-English row. It then marks rows whose offline model is missing, restores the
 * highlight from the saved record and registers click handlers. A click highlights the clicked row
 * and either saves the matching enum and closes, or opens AiSubtitleSettingActivity to download a
 * missing Chinese or English model. Going back reopens AiTranslateSettingWindowNew only when that
 * window opened this one.
 */
package com.xiaomi.aiasst.vision.ui.translation.setting;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord.RecognitionLanguage;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord.RecognitionTranslate;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;
import com.xiaomi.aiasst.vision.engine.offline.download.util.ModelUtils;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.ui.setting.AiSubtitleSettingActivity;
import com.xiaomi.aiasst.vision.utils.DeviceUtil;
import app.util.FeatureSwitch;

import java.util.ArrayList;
import java.util.List;

public class AiTranslateLanguageSettingWindow extends SettingBaseWindow {
    private static final String TAG = "AiVision_" + AiTranslateLanguageSettingWindow.class.getSimpleName();
    /**
     * detectionIsExistsOfflineModel makes a download button visible when its model is absent, and
     * the row click handlers read that visibility as the signal to redirect to the download page
     * instead of saving.
     */
    private Button chinese_button, english_button, en_to_cn_button, cn_to_en_button;
    private CheckBox cb_chinese, cb_english, cb_en_to_cn, cb_cn_to_en;
    /**
     * Kept as fields because isSupportJapanKoreaTranslation and detectionIsExistsOfflineModel
     * change their visibility after lookup.
     */
    private ConstraintLayout japanese, korean, ja_to_cn, ko_to_cn, cn_to_ja, cn_to_ko, cn_to_en;
    /**
     * The three only* lists are parallel, indexed Chinese, English, Japanese, Korean, so index i
     * in each refers to the same row. They stay null until initControlsView fills them.
     */
    private List<ConstraintLayout> onlyLayoutList = null;
    private List<TextView> onlyTextList = null;
    private List<CheckBox> onlyCheckList = null;
    /**
     * Parallel translation lists, indexed en_to_cn, ja_to_cn, ko_to_cn, cn_to_en, cn_to_ja,
     * cn_to_ko; the click handler relies on the same index picking the row, its label and its
     * checkbox.
     */
    private List<ConstraintLayout> translationLayoutList = null;
    private List<TextView> translationTextList = null;
    private List<CheckBox> translationCheckList = null;
    /**
     * Extra left inset added to the status bar height when rows are padded in landscape; it starts
     * at 0.
     */
    private int dimensionPixelSize = 0;
    /**
     * Class name of the caller; afterKeyEventBack calls equals on it, so it must not be null.
     */
    private String callTheSource;
    /**
     * Created lazily on the first back press and then reused for later ones.
     */
    private AiTranslateSettingWindowNew aiTranslateSettingWindowNew;

    public AiTranslateLanguageSettingWindow(Context context, String callTheSource) {
        super(context);
        this.callTheSource = callTheSource;
        // settingView is read right after super(), so it must already be inflated by the time the
        // base constructor returns.
        ImageView backImageBtn = settingView.findViewById(R.id.setting_exit);
        backImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The window closes before afterKeyEventBack runs, so the parent window, if any,
                // is shown only after this one is gone.
                closeSettingWindow();
                afterKeyEventBack();
            }
        });

        TextView title_name = settingView.findViewById(R.id.setting_title);
        title_name.setText(R.string.languages);
        // Runs last because it needs the inflated settingView and the inherited mSettingRecord.
        initControlsView();
    }

    @Override
    protected void initLayout(LayoutInflater inflater) {
        // The layout is inflated with no parent, so this view is the root that the base window
        // attaches.
        settingView = inflater.inflate(R.layout.ai_translate_language_setting, null);
        touchLinearLayout = settingView.findViewById(R.id.level_two_language);
        // Passing this as the key callback routes key events from the touch layout back to this
        // window.
        touchLinearLayout.setKeyCallback(this);
    }

    private void initControlsView() {
        // 语言选择区域
        ConstraintLayout chinese = settingView.findViewById(R.id.chinese);
        TextView tv_chinese = settingView.findViewById(R.id.tv_chinese);
        cb_chinese = settingView.findViewById(R.id.cb_chinese);
        chinese_button = settingView.findViewById(R.id.download_chinese_button);

        ConstraintLayout english = settingView.findViewById(R.id.english);
        TextView tv_english = settingView.findViewById(R.id.tv_english);
        cb_english = settingView.findViewById(R.id.cb_english);
        english_button = settingView.findViewById(R.id.download_english_button);

        japanese = settingView.findViewById(R.id.japanese);
        TextView tv_japanese = settingView.findViewById(R.id.tv_japanese);
        CheckBox cb_japanese = settingView.findViewById(R.id.cb_japanese);

        korean = settingView.findViewById(R.id.korean);
        TextView tv_korean = settingView.findViewById(R.id.tv_korean);
        CheckBox cb_korean = settingView.findViewById(R.id.cb_korean);

        // 翻译选择区域
        ConstraintLayout en_to_cn = settingView.findViewById(R.id.en_to_cn);
        TextView tv_en_to_cn = settingView.findViewById(R.id.tv_en_to_cn);
        cb_en_to_cn = settingView.findViewById(R.id.cb_en_to_cn);
        en_to_cn_button = settingView.findViewById(R.id.download_en_to_cn_button);

        ja_to_cn = settingView.findViewById(R.id.ja_to_cn);
        TextView tv_ja_to_cn = settingView.findViewById(R.id.tv_ja_to_cn);
        CheckBox cb_ja_to_cn = settingView.findViewById(R.id.cb_ja_to_cn);

        ko_to_cn = settingView.findViewById(R.id.ko_to_cn);
        TextView tv_ko_to_cn = settingView.findViewById(R.id.tv_ko_to_cn);
        CheckBox cb_ko_to_cn = settingView.findViewById(R.id.cb_ko_to_cn);

        cn_to_en = settingView.findViewById(R.id.cn_to_en);
        TextView tv_cn_to_en = settingView.findViewById(R.id.tv_cn_to_en);
        cb_cn_to_en = settingView.findViewById(R.id.cb_cn_to_en);
        cn_to_en_button = settingView.findViewById(R.id.download_cn_to_en_button);

        cn_to_ja = settingView.findViewById(R.id.cn_to_ja);
        TextView tv_cn_to_ja = settingView.findViewById(R.id.tv_cn_to_ja);
        CheckBox cb_cn_to_ja = settingView.findViewById(R.id.cb_cn_to_ja);

        cn_to_ko = settingView.findViewById(R.id.cn_to_ko);
        TextView tv_cn_to_ko = settingView.findViewById(R.id.tv_cn_to_ko);
        CheckBox cb_cn_to_ko = settingView.findViewById(R.id.cb_cn_to_ko);

        // Both checks dereference fields assigned above (japanese, korean, the buttons and the
        // checkboxes), so they must stay after every lookup and before the saved selection is
        // restored.
        isSupportJapanKoreaTranslation();
        detectionIsExistsOfflineModel();

        // The single-language setting is checked first, and the translation direction is consulted
        // only when it matches none of the four languages. For example, a saved language of
        // RECOGNITION_LANGUAGE_NONE with RT_JP_TO_CN highlights the ja_to_cn row. If neither
        // setting matches, no row is highlighted.
        RecognitionLanguage recognitionLanguage = mSettingRecord.getSoundInputLang();
        if (recognitionLanguage == RecognitionLanguage.RECOGNITION_LANGUAGE_US) {
            setSelectStyle(english, tv_english, cb_english);
        } else if (recognitionLanguage == RecognitionLanguage.RECOGNITION_LANGUAGE_CN) {
            setSelectStyle(chinese, tv_chinese, cb_chinese);
        } else if (recognitionLanguage == RecognitionLanguage.RECOGNITION_LANGUAGE_JP) {
            setSelectStyle(japanese, tv_japanese, cb_japanese);
        } else if (recognitionLanguage == RecognitionLanguage.RECOGNITION_LANGUAGE_KR) {
            setSelectStyle(korean, tv_korean, cb_korean);
        } else {
            RecognitionTranslate recognitionTranslateLang = mSettingRecord.getRecognitionTranslateLang();
            if (recognitionTranslateLang == RecognitionTranslate.RT_US_TO_CN) {
                setSelectStyle(en_to_cn, tv_en_to_cn, cb_en_to_cn);
            } else if (recognitionTranslateLang == RecognitionTranslate.RT_JP_TO_CN) {
                setSelectStyle(ja_to_cn, tv_ja_to_cn, cb_ja_to_cn);
            } else if (recognitionTranslateLang == RecognitionTranslate.RT_KR_TO_CN) {
                setSelectStyle(ko_to_cn, tv_ko_to_cn, cb_ko_to_cn);
            } else if (recognitionTranslateLang == RecognitionTranslate.RT_CN_TO_US) {
                setSelectStyle(cn_to_en, tv_cn_to_en, cb_cn_to_en);
            } else if (recognitionTranslateLang == RecognitionTranslate.RT_CN_TO_JP) {
                setSelectStyle(cn_to_ja, tv_cn_to_ja, cb_cn_to_ja);
            } else if (recognitionTranslateLang == RecognitionTranslate.RT_CN_TO_KR) {
                setSelectStyle(cn_to_ko, tv_cn_to_ko, cb_cn_to_ko);
            }
        }

        // The lists are built after the restore step; the restore uses local views directly, while
        // the click handlers and clearSelectStyle go through these lists.
        onlyLayoutList = new ArrayList<>();
        onlyLayoutList.add(chinese);
        onlyLayoutList.add(english);
        onlyLayoutList.add(japanese);
        onlyLayoutList.add(korean);

        onlyTextList = new ArrayList<>();
        onlyTextList.add(tv_chinese);
        onlyTextList.add(tv_english);
        onlyTextList.add(tv_japanese);
        onlyTextList.add(tv_korean);

        onlyCheckList = new ArrayList<>();
        onlyCheckList.add(cb_chinese);
        onlyCheckList.add(cb_english);
        onlyCheckList.add(cb_japanese);
        onlyCheckList.add(cb_korean);

        translationLayoutList = new ArrayList<>();
        translationLayoutList.add(en_to_cn);
        translationLayoutList.add(ja_to_cn);
        translationLayoutList.add(ko_to_cn);
        translationLayoutList.add(cn_to_en);
        translationLayoutList.add(cn_to_ja);
        translationLayoutList.add(cn_to_ko);

        translationTextList = new ArrayList<>();
        translationTextList.add(tv_en_to_cn);
        translationTextList.add(tv_ja_to_cn);
        translationTextList.add(tv_ko_to_cn);
        translationTextList.add(tv_cn_to_en);
        translationTextList.add(tv_cn_to_ja);
        translationTextList.add(tv_cn_to_ko);

        translationCheckList = new ArrayList<>();
        translationCheckList.add(cb_en_to_cn);
        translationCheckList.add(cb_ja_to_cn);
        translationCheckList.add(cb_ko_to_cn);
        translationCheckList.add(cb_cn_to_en);
        translationCheckList.add(cb_cn_to_ja);
        translationCheckList.add(cb_cn_to_ko);

        for (int i = 0; i < onlyLayoutList.size(); i++) {
            final ConstraintLayout layout = onlyLayoutList.get(i);
            // In any orientation other than portrait, each row gets a left padding of the status
            // bar height plus dimensionPixelSize and a right padding of the px_99_38 dimension.
            if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                int measuredWidth = mContext.getResources().getDimensionPixelSize(R.dimen.px_99_38);
                layout.setPadding(DeviceUtil.getStatusBarHeight(mContext) + dimensionPixelSize, 0, measuredWidth, 0);
            }
            // A final copy of the loop index, so each listener keeps its own row position.
            final int index = i;
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every row in both groups before highlighting one keeps exactly one
                    // row selected across languages and translations.
                    clearSelectStyle();
                    TextView textView = onlyTextList.get(index);
                    setSelectStyle(layout, textView, onlyCheckList.get(index));
                    RecognitionLanguage language = RecognitionLanguage.RECOGNITION_LANGUAGE_NONE;
                    // The row is identified by comparing its label with the string resources, so
                    // labels must match those resources. A label that matches none leaves
                    // RECOGNITION_LANGUAGE_NONE, and that value is still saved.
                    String languageName = textView.getText().toString();
                    // 选择中文之后判断离线中文模型是否存在，如存在则继续使用原流程，如不存在则跳转AI字幕设置页面进行下载
                    if (languageName.equals(mContext.getString(R.string.chinese))) {
                        // A visible Chinese download button means the Chinese ASR model is
                        // missing. The handler then redirects with event 9 and returns without
                        // saving, and intentAiSubtitlesActivity closes the window.
                        if (chinese_button.getVisibility() == View.VISIBLE) {
                            intentAiSubtitlesActivity(9);
                            return;
                        }
                        language = RecognitionLanguage.RECOGNITION_LANGUAGE_CN;
                    } else if (languageName.equals(mContext.getString(R.string.english))) {
                        // 选择英文之后判断离线英文模型是否存在，如存在则继续使用原流程，如不存在则跳转AI字幕设置页面进行下载
                        if (english_button.getVisibility() == View.VISIBLE) {
                            intentAiSubtitlesActivity(8);
                            return;
                        }
                        language = RecognitionLanguage.RECOGNITION_LANGUAGE_US;
                    } else if (languageName.equals(mContext.getString(R.string.japanese))) {
                        language = RecognitionLanguage.RECOGNITION_LANGUAGE_JP;
                    } else if (languageName.equals(mContext.getString(R.string.korean))) {
                        language = RecognitionLanguage.RECOGNITION_LANGUAGE_KR;
                    }
                    SmartLog.d(TAG, "language == " + language);
                    // Only the single-language setting is written here; the translation direction
                    // in the record is left unchanged.
                    mSettingRecord.setSoundInputLang(language);
                    closeSettingWindow();
                }
            });
        }

        for (int i = 0; i < translationLayoutList.size(); i++) {
            final ConstraintLayout layout = translationLayoutList.get(i);
            if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                int measuredWidth = mContext.getResources().getDimensionPixelSize(R.dimen.px_99_38);
                layout.setPadding(DeviceUtil.getStatusBarHeight(mContext) + dimensionPixelSize, 0, measuredWidth, 0);
            }
            final int index = i;
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearSelectStyle();
                    TextView textView = translationTextList.get(index);
                    setSelectStyle(layout, textView, translationCheckList.get(index));
                    // Starts at RT_NONE, which is what gets saved if the clicked label matches no
                    // translation string.
                    RecognitionTranslate fromTo = RecognitionTranslate.RT_NONE;
                    String languageName = textView.getText().toString();
                    if (languageName.equals(mContext.getString(R.string.en_to_cn))) {
                        // 选择英文转中文之后判断离线英文转中文模型是否存在，如存在则继续使用原流程，如不存在则跳转AI字幕设置页面进行下载
                        if (en_to_cn_button.getVisibility() == View.VISIBLE) {
                            intentAiSubtitlesActivity(8);
                            return;
                        }
                        fromTo = RecognitionTranslate.RT_US_TO_CN;
                    } else if (languageName.equals(mContext.getString(R.string.ja_to_cn))) {
                        fromTo = RecognitionTranslate.RT_JP_TO_CN;
                    } else if (languageName.equals(mContext.getString(R.string.ko_to_cn))) {
                        fromTo = RecognitionTranslate.RT_KR_TO_CN;
                    } else if (languageName.equals(mContext.getString(R.string.cn_to_en))) {
                        // 选择中文转英文之后判断离线中文转英文模型是否存在，如存在则继续使用原流程，如不存在则跳转AI字幕设置页面进行下载
                        if (cn_to_en_button.getVisibility() == View.VISIBLE) {
                            intentAiSubtitlesActivity(9);
                            return;
                        }
                        fromTo = RecognitionTranslate.RT_CN_TO_US;
                    } else if (languageName.equals(mContext.getString(R.string.cn_to_ja))) {
                        fromTo = RecognitionTranslate.RT_CN_TO_JP;
                    } else if (languageName.equals(mContext.getString(R.string.cn_to_ko))) {
                        fromTo = RecognitionTranslate.RT_CN_TO_KR;
                    }
                    SmartLog.d(TAG, "fromTo == " + fromTo);
                    // Only the translation direction is written here; the single-language setting
                    // in the record is not touched by this handler.
                    mSettingRecord.setRecognitionTranslateLang(fromTo);
                    closeSettingWindow();
                }
            });
        }
    }

    //  清除所有选中样式
    private void clearSelectStyle() {
        // Merges both groups so that a single pass resets every row, whichever group held the old
        // selection.
        List<ConstraintLayout> selectViewList = new ArrayList();
        selectViewList.addAll(onlyLayoutList);
        selectViewList.addAll(translationLayoutList);
        for (ConstraintLayout layout : selectViewList) {
            // Resets the background to the normal item colour, undoing the blue_20_transparent
            // highlight from setSelectStyle.
            layout.setBackground(mContext.getDrawable(R.color.setting_item_background));
        }

        List<TextView> selectTextViewList = new ArrayList<>();
        selectTextViewList.addAll(onlyTextList);
        selectTextViewList.addAll(translationTextList);
        for (TextView textView : selectTextViewList) {
            textView.setTextColor(mContext.getColor(R.color.white_90_transparent));
        }

        List<CheckBox> selectCheckBoxList = new ArrayList<>();
        selectCheckBoxList.addAll(onlyCheckList);
        selectCheckBoxList.addAll(translationCheckList);
        for (CheckBox checkBox : selectCheckBoxList) {
            // Every checkbox is unchecked, including ones hidden because their model is missing.
            checkBox.setChecked(false);
        }
    }

    // 设置选中样式
    private void setSelectStyle(ConstraintLayout thisElectedLayout, TextView textView, CheckBox checkBox) {
        // Highlights a row with a translucent blue background, blue text and a checked box. It
        // does not clear other rows, so callers run clearSelectStyle first.
        thisElectedLayout.setBackground(mContext.getDrawable(R.color.blue_20_transparent));
        textView.setTextColor(mContext.getColor(R.color.blue));
        checkBox.setChecked(true);
    }

    @Override
    protected void updateLayoutParams() {
        super.updateLayoutParams();
        // Recomputes the window height from the current configuration after the base class sets
        // the other parameters, so the height follows orientation changes.
        layoutParams.height = getWindowHeight(mContext.getResources().getConfiguration());
    }

    @Override
    protected void afterKeyEventBack() {
        // Only when AiTranslateSettingWindowNew opened this window does going back show it again;
        // any other caller gets no follow-up window.
        if (callTheSource.equals(AiTranslateSettingWindowNew.class.getSimpleName())) {
            if (aiTranslateSettingWindowNew == null) {
                aiTranslateSettingWindowNew = new AiTranslateSettingWindowNew(mContext);
            }
            aiTranslateSettingWindowNew.showSettingWindow();
        }
    }

    /**
     * 是否展示日韩字幕
     */
    private void isSupportJapanKoreaTranslation() {
        // When the switch reports no support, all six Japanese and Korean rows are hidden. Their
        // click listeners are still registered later, but hidden rows cannot be tapped.
        boolean localBoolean = FeatureSwitch.isSupportJapanKoreaTranslation(mContext);
        //不支持时屏蔽日韩字幕
        if (!localBoolean) {
            japanese.setVisibility(View.GONE);      //日语
            korean.setVisibility(View.GONE);        //韩语
            ja_to_cn.setVisibility(View.GONE);     //日译中
            ko_to_cn.setVisibility(View.GONE);     //韩译中
            cn_to_ja.setVisibility(View.GONE);     //中译日
            cn_to_ko.setVisibility(View.GONE);     //中译韩
        }
    }

    /**
     * 检测离线模型是否存在
     */
    private void detectionIsExistsOfflineModel() {
        // The buttons redirect straight to the download page with the same events as their rows: 9
        // for Chinese and 8 for English and English-to-Chinese. cn_to_en_button gets no listener
        // here.
        chinese_button.setOnClickListener(v -> intentAiSubtitlesActivity(9));
        english_button.setOnClickListener(v -> intentAiSubtitlesActivity(8));
        en_to_cn_button.setOnClickListener(v -> intentAiSubtitlesActivity(8));
        // 隐藏中译英
        cn_to_en.setVisibility(View.GONE);

        // Each of the four checks pairs a model type with "ASR" or "translate". When that model is
        // absent, the row's checkbox is hidden and its download button is shown, which is the
        // state the click handlers test.
        if (!ModelUtils.isExistModel(LanguageModelType.MODEL_CN, "ASR")) {
            cb_chinese.setVisibility(View.GONE);
            chinese_button.setVisibility(View.VISIBLE);
        }
        if (!ModelUtils.isExistModel(LanguageModelType.MODEL_CN, "translate")) {
            cb_cn_to_en.setVisibility(View.GONE);
            cn_to_en_button.setVisibility(View.VISIBLE);
        }
        if (!ModelUtils.isExistModel(LanguageModelType.MODEL_EN, "ASR")) {
            cb_english.setVisibility(View.GONE);
            english_button.setVisibility(View.VISIBLE);
        }
        if (!ModelUtils.isExistModel(LanguageModelType.MODEL_EN, "translate")) {
            cb_en_to_cn.setVisibility(View.GONE);
            en_to_cn_button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 进入AI字幕设置页面
     *
     * @param event 下载语言事件
     */
    private void intentAiSubtitlesActivity(int event) {
        // Closes the floating window before launching, so it does not stay over the settings
        // activity.
        closeSettingWindow();
        Intent intent = new Intent(mContext, AiSubtitleSettingActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an Activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("download_event_key", 10);
        // Carries the caller's event value (8 or 9 in this class) next to the fixed
        // download_event_key value of 10.
        intent.putExtra("download_language_event_key", event);
        // Tells the settings activity that this window was the entry point.
        intent.putExtra("entranceName", AiTranslateLanguageSettingWindow.class.getSimpleName());
        intent.putExtra("exposure_channel", "AI字幕语言设置浮窗");
        mContext.startActivity(intent);
    }
}
