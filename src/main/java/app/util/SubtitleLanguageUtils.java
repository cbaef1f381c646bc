/*
 * Holds a fixed catalog of subtitle languages, each with a config code, a label string and a
 * numeric index, and builds the recognition and translation lists shown to the user from it. The
 * two lists are shared statics that refreshLanguages clears and refills on each list getter. It
 * uses the saved recognition language and, when multi-language is on, a module-provided language
 * provider fed with the system language and a locale-to-language map. Without multi-language, a
 * small fixed default set is used. saveLanguageSettings writes a chosen pair back only where its
 * config code changed.
 */
package app.util;

import android.content.Context;

import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.device2.FeatureCheck;
import app.base.StringRes;
import app.module.VersionInOneModuleManager;
import com.xiaomi.aiasst.vision.utils.SystemLangUtil;
import app.view.styleable.AppContextHolder;

public abstract class SubtitleLanguageUtils {
    public static final SubtitleLanguage arabicLanguage;
    public static final SubtitleLanguage autoDetectLanguage;
    public static final SubtitleLanguage azerbaijaniLanguage;
    public static final SubtitleLanguage burmeseLanguage;
    public static final SubtitleLanguage chineseLanguage;
    public static final SubtitleLanguage czechLanguage;
    public static final SubtitleLanguage dutchLanguage;
    public static final SubtitleLanguage englishLanguage;
    private static final Map filteredLanguageMap;
    public static final SubtitleLanguage filipinoLanguage;
    public static final SubtitleLanguage frenchLanguage;
    public static final SubtitleLanguage germanLanguage;
    public static final SubtitleLanguage globalEnglishLanguage;
    public static final SubtitleLanguage greekLanguage;
    public static final SubtitleLanguage hindiLanguage;
    public static final SubtitleLanguage hongKongChineseLanguage;
    public static final SubtitleLanguage hungarianLanguage;
    public static final SubtitleLanguage indonesianLanguage;
    public static final SubtitleLanguage italianLanguage;
    public static final SubtitleLanguage japaneseLanguage;
    public static final SubtitleLanguage kazakhLanguage;
    public static final SubtitleLanguage koreanLanguage;
    private static final Map localeToLanguage;
    public static final SubtitleLanguage malayLanguage;
    public static final SubtitleLanguage polishLanguage;
    public static final SubtitleLanguage portugueseLanguage;
    public static final SubtitleLanguage romanianLanguage;
    public static final SubtitleLanguage russianLanguage;
    private static final List recognitionLanguageList;
    private static final List translateLanguageList;
    public static final SubtitleLanguage slovakLanguage;
    public static final SubtitleLanguage spanishLanguage;
    public static final SubtitleLanguage taiwaneseLanguage;
    public static final SubtitleLanguage thaiLanguage;
    public static final SubtitleLanguage turkishLanguage;
    public static final SubtitleLanguage uzbekLanguage;
    public static final SubtitleLanguage vietnameseLanguage;

    static {
        // An empty config code with index -1 stands for auto-detect. globalEnglishLanguage below
        // shares that label and index but carries the "en-US" code.
        autoDetectLanguage = new SubtitleLanguage("", StringRes.autoDetect, -1);
        globalEnglishLanguage = new SubtitleLanguage("en-US", StringRes.autoDetect, -1);
        // The third argument is the index. The two auto-detect entries use -1, and the rest count
        // up from 0 in declaration order.
        englishLanguage = new SubtitleLanguage("en-US", StringRes.english, 0);
        portugueseLanguage = new SubtitleLanguage("pt-PT", StringRes.portuguese, 1);
        spanishLanguage = new SubtitleLanguage("es-ES", StringRes.spanish, 2);
        italianLanguage = new SubtitleLanguage("it-IT", StringRes.italian, 3);
        frenchLanguage = new SubtitleLanguage("fr-FR", StringRes.french, 4);
        germanLanguage = new SubtitleLanguage("de-DE", StringRes.german, 5);
        indonesianLanguage = new SubtitleLanguage("id-ID", StringRes.indonesian, 6);
        hindiLanguage = new SubtitleLanguage("hi-IN", StringRes.hindi, 7);
        russianLanguage = new SubtitleLanguage("ru-RU", StringRes.russian, 8);
        turkishLanguage = new SubtitleLanguage("tr-TR", StringRes.turkish, 10);
        burmeseLanguage = new SubtitleLanguage("my-MM", StringRes.burmese, 11);
        chineseLanguage = new SubtitleLanguage("zh-CN", StringRes.chinese, 12);
        japaneseLanguage = new SubtitleLanguage("ja-JP", StringRes.japanese, 13);
        koreanLanguage = new SubtitleLanguage("ko-KR", StringRes.korean, 14);
        arabicLanguage = new SubtitleLanguage("ar-SA", StringRes.arabic, 15);
        hongKongChineseLanguage = new SubtitleLanguage("zh-HK", StringRes.hongKongChinese, 16);
        polishLanguage = new SubtitleLanguage("pl-PL", StringRes.polish, 17);
        slovakLanguage = new SubtitleLanguage("sk-SK", StringRes.slovak, 18);
        czechLanguage = new SubtitleLanguage("cs-CZ", StringRes.czech, 19);
        malayLanguage = new SubtitleLanguage("ms-MY", StringRes.malay, 20);
        thaiLanguage = new SubtitleLanguage("th-TH", StringRes.thai, 21);
        vietnameseLanguage = new SubtitleLanguage("vi-VN", StringRes.vietnamese, 22);
        kazakhLanguage = new SubtitleLanguage("kk-KZ", StringRes.kazakh, 23);
        romanianLanguage = new SubtitleLanguage("ro-RO", StringRes.romanian, 24);
        filipinoLanguage = new SubtitleLanguage("fil-PH", StringRes.filipino, 25);
        uzbekLanguage = new SubtitleLanguage("uz-UZ", StringRes.uzbek, 26);
        azerbaijaniLanguage = new SubtitleLanguage("az-AZ", StringRes.azerbaijani, 27);
        dutchLanguage = new SubtitleLanguage("nl-NL", StringRes.dutch, 28);
        greekLanguage = new SubtitleLanguage("el-GR", StringRes.greek, 29);
        taiwaneseLanguage = new SubtitleLanguage("zh-TW", StringRes.taiwanese, 30);
        hungarianLanguage = new SubtitleLanguage("hu-HU", StringRes.hungarian, 31);
        // The lists and the filtered map must exist before refreshLanguages runs at the end of
        // this block.
        recognitionLanguageList = new ArrayList();
        translateLanguageList = new ArrayList();
        filteredLanguageMap = new LinkedHashMap();
        // Keys use Java locale spelling, such as "in_ID" for Indonesian and "tl_PH" for Filipino,
        // and "ar_EG" points at the "ar-SA" entry. Insertion order is kept, so it sets the order
        // copied into filteredLanguageMap.
        localeToLanguage = new LinkedHashMap();
        localeToLanguage.put("zh_CN", chineseLanguage);
        localeToLanguage.put("en_US", englishLanguage);
        localeToLanguage.put("ja_JP", japaneseLanguage);
        localeToLanguage.put("ko_KR", koreanLanguage);
        localeToLanguage.put("ru_RU", russianLanguage);
        localeToLanguage.put("th_TH", thaiLanguage);
        localeToLanguage.put("pt_PT", portugueseLanguage);
        localeToLanguage.put("es_ES", spanishLanguage);
        localeToLanguage.put("it_IT", italianLanguage);
        localeToLanguage.put("fr_FR", frenchLanguage);
        localeToLanguage.put("de_DE", germanLanguage);
        localeToLanguage.put("in_ID", indonesianLanguage);
        localeToLanguage.put("hi_IN", hindiLanguage);
        localeToLanguage.put("tr_TR", turkishLanguage);
        localeToLanguage.put("my_MM", burmeseLanguage);
        localeToLanguage.put("ar_EG", arabicLanguage);
        localeToLanguage.put("pl_PL", polishLanguage);
        localeToLanguage.put("sk_SK", slovakLanguage);
        localeToLanguage.put("cs_CZ", czechLanguage);
        localeToLanguage.put("ms_MY", malayLanguage);
        localeToLanguage.put("vi_VN", vietnameseLanguage);
        localeToLanguage.put("kk_KZ", kazakhLanguage);
        localeToLanguage.put("ro_RO", romanianLanguage);
        localeToLanguage.put("tl_PH", filipinoLanguage);
        localeToLanguage.put("uz_UZ", uzbekLanguage);
        localeToLanguage.put("az_AZ", azerbaijaniLanguage);
        localeToLanguage.put("nl_NL", dutchLanguage);
        localeToLanguage.put("el_GR", greekLanguage);
        localeToLanguage.put("hu_HU", hungarianLanguage);
        // Taiwanese is listed only on global builds; zh_HK follows it either way.
        if (FeatureCheck.isGlobal()) {
            localeToLanguage.put("zh_TW", taiwaneseLanguage);
        }
        localeToLanguage.put("zh_HK", hongKongChineseLanguage);
        // Runs at class load, so the app context and AiTranslateModule must be usable before this
        // class is first touched. An exception here fails class initialization with
        // ExceptionInInitializerError.
        refreshLanguages();
    }

    public static List copyTranslateLanguages() {
        // Refreshes, then copies, so the caller's list is not cleared by later refreshes, unlike
        // the lists returned by the two getters below.
        refreshLanguages();
        return new ArrayList(translateLanguageList);
    }

    public static SubtitleLanguage getDefaultTranslateLanguage() {
        if (FeatureCheck.isGlobal()) {
            return englishLanguage;
        }
        return chineseLanguage;
    }

    /**
     * Global builds default to English for translation and globalEnglishLanguage for recognition.
     * Other builds default to Chinese and auto-detect.
     */
    public static SubtitleLanguage getDefaultRecognitionLanguage() {
        if (FeatureCheck.isGlobal()) {
            return globalEnglishLanguage;
        }
        return autoDetectLanguage;
    }

    public static SubtitleLanguage findTranslateLanguage(int position) {
        // Reads the current list without refreshing first, so it sees whatever the last refresh
        // left. The provider's pickLanguage receives the list, the default translate language,
        // true and position.
        return VersionInOneModuleManager.getModule().getLanguageProvider().pickLanguage(recognitionLanguageList, getDefaultTranslateLanguage(), true, position);
    }

    public static List getRecognitionLanguages() {
        refreshLanguages();
        // Returns the shared list itself, which the next refresh clears and refills, so a held
        // reference changes under the caller.
        return recognitionLanguageList;
    }

    public static List getTranslateLanguages() {
        refreshLanguages();
        return translateLanguageList;
    }

    public static SubtitleLanguage findRecognitionLanguage(int position) {
        // Mirror of findTranslateLanguage, with the default recognition language and false; it
        // likewise skips the refresh.
        return VersionInOneModuleManager.getModule().getLanguageProvider().pickLanguage(translateLanguageList, getDefaultRecognitionLanguage(), false, position);
    }

    public static boolean isDefaultLanguage(SubtitleLanguage language) {
        // Compared against the recognition default, which on global builds is
        // globalEnglishLanguage.
        SubtitleLanguage defaultLanguage = getDefaultRecognitionLanguage();
        return defaultLanguage.equals(language);
    }

    private static void addDefaultLanguages(List recognitionLanguages, List translations) {
        translations.add(autoDetectLanguage);
        recognitionLanguages.add(chineseLanguage);
        recognitionLanguages.add(englishLanguage);
        translations.add(chineseLanguage);
    }

    public static void refreshLanguages() {
        Context context = AppContextHolder.getContext();
        // The saved recognition language is read before the lists are rebuilt and is passed
        // through loadLanguages to the provider.
        SubtitleLanguage previousLanguage = AiTranslateModule.getInstance(context).getSettingRecord().getRecognitionLanguage();
        loadLanguages(recognitionLanguageList, translateLanguageList, previousLanguage);
    }

    public static void loadLanguages(List recognitionLanguages, List translations, SubtitleLanguage previousLanguage) {
        // Both lists are emptied first in either branch, so with multi-language off they hold only
        // the defaults.
        recognitionLanguages.clear();
        translations.clear();
        if (!FeatureCheck.isMultiLanguageEnabled()) {
            addDefaultLanguages(recognitionLanguages, translations);
            return;
        }
        // filteredLanguageMap is a reused buffer, reset to the full locale map each time. Whatever
        // the provider does to it never touches localeToLanguage, and no entries carry over
        // between calls.
        Map resultLanguages = filteredLanguageMap;
        resultLanguages.clear();
        resultLanguages.putAll(localeToLanguage);
        VersionInOneModuleManager.getModule().getLanguageProvider()
            .fillLanguages(SystemLangUtil.INSTANCE.getSystemLang(AppContextHolder.getContext()), resultLanguages, recognitionLanguages, translations, previousLanguage);
    }

    public static void saveLanguageSettings(Context context, SubtitleLanguage recognitionLanguage, SubtitleLanguage translateLanguage) {
        AiTranslateSettingRecord settingRecord = AiTranslateModule.getInstance(context).getSettingRecord();
        // Recognition is replaced when none is stored or its config code differs. For example,
        // stored "zh-CN" and new "zh-CN" leave it alone, while new "en-US" replaces it.
        if (settingRecord.getRecognitionLanguage() == null || !settingRecord.getRecognitionLanguage().getAivsConfigCode().equals(recognitionLanguage.getAivsConfigCode())) {
            settingRecord.setRecognitionLanguage(recognitionLanguage);
        }
        // An equal stored translate code returns early. Otherwise the new translate language is
        // stored, including when none was stored before.
        if (settingRecord.getTranslateLanguage() != null && settingRecord.getTranslateLanguage().getAivsConfigCode().equals(translateLanguage.getAivsConfigCode())) {
            return;
        }
        settingRecord.setTranslateLanguage(translateLanguage);
    }
}
