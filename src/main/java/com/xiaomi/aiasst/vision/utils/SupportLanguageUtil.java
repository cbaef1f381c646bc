/*
 * Builds and serves the subtitle languages the app can recognize and translate into, rebuilding
 * both lists from scratch on each getter call according to FeatureCheck.isOnline(). In online mode
 * the recognition list puts the system's languages first and then the rest in map insertion order;
 * offline mode offers only Chinese and English. The translate list starts with the no-translate
 * entry and then adds Chinese in both modes. The int-index lookups scan whatever the last rebuild
 * produced and fall back to fixed defaults, and the chosen pair can be written into the
 * translation module's setting record.
 */
package com.xiaomi.aiasst.vision.utils;

import android.content.Context;

import app.view.styleable.AppContextHolder;
import app.device2.FeatureCheck;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SupportLanguageUtil {
    /**
     * Shared mutable list; the getters hand out this same instance, so a caller holding it sees it
     * cleared and refilled by the next refresh.
     */
    private static final List<SubtitleLanguage> SUPPORT_RECOGNITION_LANGUAGES = new ArrayList<>();
    private static final List<SubtitleLanguage> SUPPORT_TRANSLATE_LANGUAGES = new ArrayList<>();
    // 每个语种的int index可用于按index查找语种
    public static final SubtitleLanguage noTranslate = new SubtitleLanguage("", R.string.dont_translate, -1);
    /**
     * The third constructor argument is the int index compared by the ByIntIndex lookups;
     * noTranslate uses -1, and because it is always in the translate list, index -1 resolves to it
     * there.
     */
    public static final SubtitleLanguage english = new SubtitleLanguage("en-US", R.string.lanuage_en, 0);
    private static final SubtitleLanguage portugal = new SubtitleLanguage("pt-PT", R.string.lanuage_pt, 1);
    private static final SubtitleLanguage spanish = new SubtitleLanguage("es-ES", R.string.lanuage_es, 2);
    private static final SubtitleLanguage italy = new SubtitleLanguage("it-IT", R.string.lanuage_it, 3);
    private static final SubtitleLanguage french = new SubtitleLanguage("fr-FR", R.string.lanuage_fr, 4);
    private static final SubtitleLanguage germany = new SubtitleLanguage("de-DE", R.string.lanuage_de, 5);
    private static final SubtitleLanguage indonesia = new SubtitleLanguage("id-ID", R.string.lanuage_id, 6);
    private static final SubtitleLanguage india = new SubtitleLanguage("hi-IN", R.string.lanuage_hi, 7);
    private static final SubtitleLanguage russia = new SubtitleLanguage("ru-RU", R.string.lanuage_ru, 8);
    private static final SubtitleLanguage turkiye = new SubtitleLanguage("tr-TR", R.string.lanuage_tr, 10);
    private static final SubtitleLanguage myanmar = new SubtitleLanguage("my-MM", R.string.lanuage_mm, 11);
    public static final SubtitleLanguage chinese = new SubtitleLanguage("zh-CN", R.string.lanuage_cn, 12);
    private static final SubtitleLanguage japanese = new SubtitleLanguage("ja-JP", R.string.lanuage_ja, 13);
    private static final SubtitleLanguage korean = new SubtitleLanguage("ko-KR", R.string.lanuage_ko, 14);
    private static final SubtitleLanguage arabia = new SubtitleLanguage("ar-SA", R.string.lanuage_ar_sa, 15);
    private static final SubtitleLanguage yue = new SubtitleLanguage("zh-HK", R.string.lanuage_zh_hk, 16);
    private static final SubtitleLanguage poland = new SubtitleLanguage("pl-PL", R.string.lanuage_pl, 17);
    private static final SubtitleLanguage slovakia = new SubtitleLanguage("sk-SK", R.string.lanuage_sk, 18);
    private static final SubtitleLanguage czech = new SubtitleLanguage("cs-CZ", R.string.lanuage_cs, 19);
    private static final SubtitleLanguage malay = new SubtitleLanguage("ms-MY", R.string.lanuage_ms, 20);
    private static final SubtitleLanguage thailand = new SubtitleLanguage("th-TH", R.string.lanuage_th, 21);
    private static final SubtitleLanguage vietnam = new SubtitleLanguage("vi-VN", R.string.lanuage_vi, 22);
    private static final SubtitleLanguage kazakhstan = new SubtitleLanguage("kk-KZ", R.string.lanuage_kk, 23);
    private static final SubtitleLanguage romania = new SubtitleLanguage("ro-RO", R.string.lanuage_ro, 24);
    private static final SubtitleLanguage philippines = new SubtitleLanguage("fil-PH", R.string.lanuage_fil, 25);
    private static final SubtitleLanguage uzbekistan = new SubtitleLanguage("uz-UZ", R.string.lanuage_uz, 26);
    private static final SubtitleLanguage azerbaijan = new SubtitleLanguage("az-AZ", R.string.lanuage_az, 27);
    private static final SubtitleLanguage netherlands = new SubtitleLanguage("nl-NL", R.string.lanuage_nl, 28);
    private static final SubtitleLanguage greece = new SubtitleLanguage("el-GR", R.string.lanuage_el, 29);

    /**
     * Keys are underscore locale tags matched against SystemLangUtil's output, and some differ
     * from the language's own tag, e.g. "in_ID" maps to id-ID, "ar_EG" to ar-SA and "tl_PH" to
     * fil-PH. LinkedHashMap keeps insertion order, so unmatched languages are appended in the
     * order they are put.
     */
    private static final Map<String, SubtitleLanguage> mLanguageMap = new LinkedHashMap<>();

    static {
        // Fills the lists at class load so the index lookups, which do not refresh, have data
        // before any getter has run.
        refreshLanguages();
    }

    /**
     * Refreshes first, so the result reflects the current online state; the returned list is the
     * shared one, not a copy.
     */
    public static List<SubtitleLanguage> getSupportRecognitionLanguages() {
        refreshLanguages();
        return SUPPORT_RECOGNITION_LANGUAGES;
    }

    public static List<SubtitleLanguage> getSupportTranslateLanguages() {
        refreshLanguages();
        return SUPPORT_TRANSLATE_LANGUAGES;
    }

    /**
     * Returns a new ArrayList holding the same SubtitleLanguage objects, so adding or removing
     * entries does not touch the shared list.
     */
    public static List<SubtitleLanguage> getCopyOfGlobalTranslateLanguages() {
        refreshLanguages();
        return new ArrayList<>(SUPPORT_TRANSLATE_LANGUAGES);
    }

    /**
     * Matches against the lists as last built, without refreshing. Example: offline the list is
     * [chinese, english], so index 13 (Japanese) is not found and chinese is returned.
     */
    public static SubtitleLanguage getRecognitionLanguageByIntIndex(int intIndex) {
        for (int i = 0; i < SUPPORT_RECOGNITION_LANGUAGES.size(); i++) {
            if (SUPPORT_RECOGNITION_LANGUAGES.get(i).getIntIndex() == intIndex) {
                return SUPPORT_RECOGNITION_LANGUAGES.get(i);
            }
        }
        return getDefaultSupportRecognitionLanguage();
    }

    /**
     * Example: index 0 (English) is never in the translate list, so it falls back to noTranslate,
     * the same result as an unknown index.
     */
    public static SubtitleLanguage getTranslateLanguageByIntIndex(int intIndex) {
        for (int i = 0; i < SUPPORT_TRANSLATE_LANGUAGES.size(); i++) {
            if (SUPPORT_TRANSLATE_LANGUAGES.get(i).getIntIndex() == intIndex) {
                return SUPPORT_TRANSLATE_LANGUAGES.get(i);
            }
        }
        return getDefaultSupportTranslateLanguage();
    }

    public static SubtitleLanguage getDefaultSupportRecognitionLanguage() {
        return chinese;
    }

    public static SubtitleLanguage getDefaultSupportTranslateLanguage() {
        return noTranslate;
    }

    public static boolean isNoTranslate(SubtitleLanguage translateLanguage) {
        return noTranslate.equals(translateLanguage);
    }

    /**
     * Both lists are cleared before rebuilding, and noTranslate is added first so it sits at
     * position 0 of the translate list in both modes.
     */
    public static void refreshLanguages() {
        SUPPORT_RECOGNITION_LANGUAGES.clear();
        SUPPORT_TRANSLATE_LANGUAGES.clear();
        SUPPORT_TRANSLATE_LANGUAGES.add(noTranslate);
        if (FeatureCheck.isOnline()) {
            onlineSupportList();
        } else {
            offlineSupportList();
        }
    }

    private static void onlineSupportList() {
        // The map must be refilled on each refresh because the system-language loop below removes
        // the entries it uses.
        mLanguageMap.clear();
        mLanguageMap.put("en_US", english);
        mLanguageMap.put("pt_PT", portugal);
        mLanguageMap.put("es_ES", spanish);
        mLanguageMap.put("it_IT", italy);
        mLanguageMap.put("fr_FR", french);
        mLanguageMap.put("de_DE", germany);
        mLanguageMap.put("in_ID", indonesia);
        mLanguageMap.put("hi_IN", india);
        mLanguageMap.put("ru_RU", russia);
        mLanguageMap.put("tr_TR", turkiye);
        mLanguageMap.put("my_MM", myanmar);
        mLanguageMap.put("ar_EG", arabia);
        mLanguageMap.put("pl_PL", poland);
        mLanguageMap.put("sk_SK", slovakia);
        mLanguageMap.put("cs_CZ", czech);
        mLanguageMap.put("ms_MY", malay);
        mLanguageMap.put("th_TH", thailand);
        mLanguageMap.put("vi_VN", vietnam);
        mLanguageMap.put("kk_KZ", kazakhstan);
        mLanguageMap.put("ro_RO", romania);
        mLanguageMap.put("tl_PH", philippines);
        mLanguageMap.put("uz_UZ", uzbekistan);
        mLanguageMap.put("az_AZ", azerbaijan);
        mLanguageMap.put("nl_NL", netherlands);
        mLanguageMap.put("el_GR", greece);
        mLanguageMap.put("zh_HK", yue);
        mLanguageMap.put("zh_CN", chinese);
        mLanguageMap.put("ja_JP", japanese);
        mLanguageMap.put("ko_KR", korean);
        //将系统语种优先分配到支持识别列表
        for (String lang : SystemLangUtil.INSTANCE.getSystemLang(AppContextHolder.getContext())) {
            // Removing the matched entry moves the language out of the map so addAll below does
            // not add it a second time; a system language listed twice, or absent from the map, is
            // skipped. Example: system languages [ja_JP, en_US] give a list starting japanese,
            // english, then portugal, spanish and the rest in put order.
            if (mLanguageMap.containsKey(lang)) {
                SUPPORT_RECOGNITION_LANGUAGES.add(mLanguageMap.remove(lang));
            }
        }
        //将剩余的语种全部分配到支持识别列表
        if (!mLanguageMap.isEmpty()) {
            // values() is a view of the map; addAll copies its elements into the list, and the map
            // keeps them until the next clear.
            Collection<SubtitleLanguage> restLangList = mLanguageMap.values();
            SUPPORT_RECOGNITION_LANGUAGES.addAll(restLangList);
        }
        // Online the translate list ends up as [noTranslate, chinese].
        SUPPORT_TRANSLATE_LANGUAGES.add(chinese);
    }

    private static void offlineSupportList() {
        // Offline the recognition list is [chinese, english] and the translate list [noTranslate,
        // chinese].
        SUPPORT_RECOGNITION_LANGUAGES.add(chinese);
        SUPPORT_RECOGNITION_LANGUAGES.add(english);
        SUPPORT_TRANSLATE_LANGUAGES.add(chinese);
    }

    /**
     * Writes both choices straight into the record from AiTranslateModule without checking them
     * against the support lists.
     */
    public static void setAiSubtitleLangSetting(Context context, SubtitleLanguage recognition, SubtitleLanguage translate) {
        AiTranslateSettingRecord aiTranslateSettingRecord = AiTranslateModule.getInstance(context).getSettingRecord();
        aiTranslateSettingRecord.setRecognitionLanguage(recognition);
        aiTranslateSettingRecord.setTranslateLanguage(translate);
    }
}
