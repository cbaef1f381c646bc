/*
 * Holds the fixed table of translation languages and tracks which entry is the current source and
 * which is the current target of the floating translation card. A caller seeds source and target
 * codes through setCurrentLanguage, from a bundle or saved preferences, and initCurrentLanguage
 * resolves them against the table. Later recognition results replace the pair through
 * updateCurrentLanguage or setLanguagePair, and setLanguagePair may also store it. The getters
 * fill an empty side with a counterpart, Chinese or English, the first time it is read, so readers
 * always get a pair.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.language;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.Action;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LanguageResourcesBean;
import app.util.AiPrefs;

import java.util.ArrayList;
import java.util.function.Function;

public class LanguageResourcesManager implements LanguageResourcesManagerAction{
    /**
     * Cached by getInstance, so the resources of the first caller's context are the ones used;
     * later contexts are ignored.
     */
    private static LanguageResourcesManager languageResourcesManager;
    /**
     * Order matters: each entry's id equals its index, and the counterpart function reads index 0
     * as Chinese and index 1 as English.
     */
    private  ArrayList<LanguageResourcesBean> languageResourcesList;
    private LanguageResourcesBean currentFromLanguage;
    private LanguageResourcesBean currentToLanguage;
    private Action settingTextAction;
    /**
     * Static, so it reports whether setCurrentLanguage has run on any instance, not only the
     * cached one.
     */
    private static Boolean isInitializeDataList=false;
    /**
     * Raw codes requested by the caller, which initCurrentLanguage resolves; either may be null.
     */
    private String from;
    private String to;


    public static Boolean isInitialize(){
        return isInitializeDataList;
    }

    public static LanguageResourcesManager getInstance(final Context context) {
        if (languageResourcesManager == null) {
            Context applicationContext = context.getApplicationContext();
            languageResourcesManager = new LanguageResourcesManager(applicationContext.getResources());
        }
        return languageResourcesManager;
    }


    public LanguageResourcesManager(Resources resources) {
        initLanguageResources(resources);
    }

    private void initLanguageResources(Resources resources) {
        languageResourcesList = new ArrayList<LanguageResourcesBean>();
        // Chinese is the only entry with an associational code, so it matches "zh-chs" as well as
        // "zh-Hans" and "zh-CN"; every other entry passes null there.
        languageResourcesList.add(new LanguageResourcesBean(0, R.string.lanuage_cn, DEFAULT_FROM_LANG, TRANSLATION_FROM_LANG,  TEXT_TO_SPEECH_CHINESE_LANG));
        languageResourcesList.add(new LanguageResourcesBean(1, R.string.lanuage_en, null, DEFAULT_TO_LANG,  TEXT_TO_SPEECH_ENGLISH_LANG));
        languageResourcesList.add(new LanguageResourcesBean(2, R.string.lanuage_fr, null, "fr", "fr-FR"));
        languageResourcesList.add(new LanguageResourcesBean(3, R.string.lanuage_de, null, "de", "de-DE"));
        languageResourcesList.add(new LanguageResourcesBean(4, R.string.lanuage_es, null, "es", "es-ES"));
        languageResourcesList.add(new LanguageResourcesBean(5, R.string.lanuage_ja, null, "ja", "ja-JP"));
        languageResourcesList.add(new LanguageResourcesBean(6, R.string.lanuage_ko, null, "ko", "ko-KR"));
        languageResourcesList.add(new LanguageResourcesBean(7, R.string.lanuage_hi, null, "hi", "hi-IN"));
        languageResourcesList.add(new LanguageResourcesBean(8, R.string.lanuage_ru, null, "ru", "ru-RU"));
        languageResourcesList.add(new LanguageResourcesBean(9, R.string.lanuage_th, null, "th", "th-TH"));
        languageResourcesList.add(new LanguageResourcesBean(10, R.string.lanuage_nl, null, "nl", "nl-NL"));
        languageResourcesList.add(new LanguageResourcesBean(11, R.string.lanuage_sv, null, "sv", "sv-SE"));
        languageResourcesList.add(new LanguageResourcesBean(12, R.string.lanuage_da, null, "da", "da-DK"));
        languageResourcesList.add(new LanguageResourcesBean(13, R.string.lanuage_fi, null, "fi", "fi-FI"));
        languageResourcesList.add(new LanguageResourcesBean(14, R.string.lanuage_it, null, "it", "it-IT"));
        languageResourcesList.add(new LanguageResourcesBean(15, R.string.lanuage_pl, null, "pl", "pl-PL"));
        languageResourcesList.add(new LanguageResourcesBean(16, R.string.lanuage_pt, null, "pt", "pt-PT"));
        languageResourcesList.add(new LanguageResourcesBean(17, R.string.lanuage_id, null, "id", "id-ID"));
        languageResourcesList.add(new LanguageResourcesBean(18, R.string.lanuage_vi, null, "vi", "vi-VN"));
        languageResourcesList.add(new LanguageResourcesBean(19, R.string.lanuage_el, null, "el", "el-GR"));
        languageResourcesList.add(new LanguageResourcesBean(20, R.string.lanuage_ms, null, "ms", "ms-MY"));
        languageResourcesList.add(new LanguageResourcesBean(21, R.string.lanuage_cs, null, "cs", "cs-CZ"));
        // Norwegian's speech code "nb-NO" differs from its translation code "no"; getMatchingLang
        // accepts both.
        languageResourcesList.add(new LanguageResourcesBean(22, R.string.lanuage_no, null, "no", "nb-NO"));
        languageResourcesList.add(new LanguageResourcesBean(23, R.string.lanuage_tr, null, "tr", "tr-TR"));
        languageResourcesList.add(new LanguageResourcesBean(24, R.string.lanuage_he, null, "he", "he-IL"));
        languageResourcesList.add(new LanguageResourcesBean(25, R.string.lanuage_hr, null, "hr", "hr-HR"));
        languageResourcesList.add(new LanguageResourcesBean(26, R.string.lanuage_hu, null, "hu", "hu-HU"));
        languageResourcesList.add(new LanguageResourcesBean(27, R.string.lanuage_ro, null, "ro", "ro-RO"));
        languageResourcesList.add(new LanguageResourcesBean(28, R.string.lanuage_sk, null, "sk", "sk-SK"));
        languageResourcesList.add(new LanguageResourcesBean(29, R.string.lanuage_sl, null, "sl", "sl-SI"));
        languageResourcesList.add(new LanguageResourcesBean(30, R.string.lanuage_ta, null, "ta", "ta-IN"));
        languageResourcesList.add(new LanguageResourcesBean(31, R.string.lanuage_bg, null, "bg", "bg-BG"));
        languageResourcesList.add(new LanguageResourcesBean(32, R.string.lanuage_ca, null,"ca", "ca-ES"));
    }
    public void setCurrentLanguage(Context context, Bundle bundle,Action action) {
        // Set before resolving, and set even when neither code matches a listed language.
        isInitializeDataList=true;
        // Kept for every later initCurrentLanguage call, including calls made directly.
        settingTextAction=action;
        if(bundle==null){
            from= AiPrefs.getFromLang();
            to=AiPrefs.getToLang();
        }else {
            String intentFormLang = bundle.getString("sourceLang");
            String intentToLang = bundle.getString("destLang");
            // Preferences are used only when both keys are missing. If only one key is present,
            // the other side stays null, matches nothing, and is filled with the counterpart when
            // read: sourceLang "ja" alone gives Japanese to Chinese.
            if ((intentFormLang == null) && (intentToLang == null)) {
                from = AiPrefs.getFromLang();
                to = AiPrefs.getToLang();
            } else {
                from = intentFormLang;
                to = intentToLang;
            }
        }
        initCurrentLanguage();
    }
    /**
     * Scans the whole table without breaking, so if two entries match, the later one wins. Fields
     * are cleared first, so a side that matches nothing is filled by the counterpart fallback in
     * the getters. The action can run several
     * times in one scan, once per entry checked after both sides are set and differ.
     */
    public void initCurrentLanguage() {
        currentFromLanguage = null;
        currentToLanguage = null;
        if (languageResourcesList != null) {
            for (LanguageResourcesBean languageResourcesBean:languageResourcesList) {
                // Entries without an associational code match only on their translation code, so a
                // speech code such as "fr-FR" is not accepted here, although getMatchingLang
                // accepts it.
                if (languageResourcesBean.getAssociationalWordLang() == null) {
                    if (languageResourcesBean.getTranslationLang().equals(from)) {
                        currentFromLanguage = languageResourcesBean;
                    }
                    if (languageResourcesBean.getTranslationLang().equals(to)) {
                        currentToLanguage = languageResourcesBean;
                    }
                } else {
                    if (languageResourcesBean.getAssociationalWordLang().equals(from)||languageResourcesBean.getTranslationLang().equals(from)) {
                        currentFromLanguage = languageResourcesBean;
                    }
                    if (languageResourcesBean.getAssociationalWordLang().equals(to)||languageResourcesBean.getTranslationLang().equals(to)) {
                        currentToLanguage = languageResourcesBean;
                    }
                }
                // Example: with from "zh-Hans" and to "en", both sides are set at entry 1, so the
                // action runs there and again for each of the 31 later entries, 32 runs in all. If
                // both codes name the same language, it does not run.
                if(currentFromLanguage!=null&&currentToLanguage!=null&&currentFromLanguage.getLanguageId()!=currentToLanguage.getLanguageId()){
                    if(settingTextAction!=null){
                        settingTextAction.run();
                    }
                }
            }
        }
    }

    /**
     * Accepts codes in any form that getMatchingLang knows; matchingLang holds the source and
     * fromLang holds the target. Returns false and changes nothing when the source is unknown. An
     * unknown target becomes the source's counterpart, so ("en-US", "xx") gives English to Chinese
     * and ("zh-CN", "xx") gives Chinese to English.
     */
    public Boolean updateCurrentLanguage(String recognitionResultFrom,String recognitionResultTo){
        LanguageResourcesBean matchingLang = getMatchingLang(recognitionResultFrom);
        LanguageResourcesBean fromLang = getMatchingLang(recognitionResultTo);
        if(matchingLang==null){
            return false;
        }
        if(fromLang==null){
            fromLang=matchingLangFunction.apply(matchingLang);
        }
        setCurrentFromLanguage(matchingLang);
        setCurrentToLanguage(fromLang);
        return true;
    }

    @Override
    public void exchangeLanguageResources(Action exchangeLanguageAction) {
        // Read through the getters, so an empty side is filled before the ids are compared; these
        // locals shadow the fields. With a null action nothing is swapped, and a pair of the same
        // language is left as it is.
        LanguageResourcesBean currentFromLanguage = getCurrentFromLanguage();
        LanguageResourcesBean currentToLanguage = getCurrentToLanguage();
        if(currentFromLanguage.getLanguageId()!=currentToLanguage.getLanguageId()){
            if(exchangeLanguageAction!=null){
                setCurrentFromLanguage(currentToLanguage);
                setCurrentToLanguage(currentFromLanguage);
                exchangeLanguageAction.run();
            }
        }
    }

    @Override
    public LanguageResourcesBean getCurrentFromLanguage() {
        // With both sides empty this gives Chinese, and a following getCurrentToLanguage then
        // gives English.
        if(currentFromLanguage==null){
            currentFromLanguage=matchingLangFunction.apply(currentToLanguage);
        }
        return currentFromLanguage;
    }

    /**
     * Stores the value as given, null included; a null side is refilled with the counterpart on
     * the next get.
     */
    @Override
    public void setCurrentFromLanguage(LanguageResourcesBean currentFromLanguage){
        this.currentFromLanguage=currentFromLanguage;
    }

    @Override
    public LanguageResourcesBean getCurrentToLanguage() {
        if(currentToLanguage==null){
            currentToLanguage=matchingLangFunction.apply(currentFromLanguage);
        }
        return currentToLanguage;
    }

    @Override
    public void setCurrentToLanguage(LanguageResourcesBean currentToLanguage){
        this.currentToLanguage=currentToLanguage;
    }



    @Override
    public ArrayList<LanguageResourcesBean> getLanguageResourcesList() {
        // Returns the table itself, which the counterpart lookup also reads by index.
        return languageResourcesList;
    }

    /**
     * Unlike initCurrentLanguage, this returns the first match, and it accepts an associational,
     * speech or translation code: "zh-chs", "zh-CN" and "zh-Hans" all give Chinese, while "nb-NO"
     * and "no" both give Norwegian. A null code matches nothing and yields null.
     */
    public LanguageResourcesBean getMatchingLang(String from){
        if (languageResourcesList != null) {
            for (int index=0;index<languageResourcesList.size();index++) {
                LanguageResourcesBean languageResourcesBean=languageResourcesList.get(index);
                if (languageResourcesBean.getAssociationalWordLang() != null &&languageResourcesBean.getAssociationalWordLang().equals(from)) {
                    return languageResourcesBean;
                }
                if (languageResourcesBean.getTextToSpeechLang().equals(from)||languageResourcesBean.getTranslationLang().equals(from)) {
                    return languageResourcesBean;
                }
            }
        }
        return null;
    }

    /**
     * The language with this code, or the fallback when no language has it.
     */
    public LanguageResourcesBean getLanguage(String code, LanguageResourcesBean fallback) {
        LanguageResourcesBean matching = getMatchingLang(code);
        return matching != null ? matching : fallback;
    }

    /**
     * Whether the language with this code can be read aloud: only the listed languages have a
     * speech voice.
     */
    public boolean isSpeakable(String code) {
        return getMatchingLang(code) != null;
    }

    /**
     * Whether a recognition result's pair can become the current pair: its source must be a
     * listed language (a missing target is chosen from the source).
     */
    public boolean isLanguagePairValid(String from, String to) {
        return getMatchingLang(from) != null;
    }

    /**
     * Makes the result's pair current and keeps it for the next start, unless the card was
     * started from outside with its own pair.
     */
    public void setLanguagePair(String from, String to, boolean isExternalStartTranslation) {
        if (updateCurrentLanguage(from, to)) {
            // Saves translation codes, so a result given as "zh-CN" is stored as "zh-Hans".
            saveLanguage(null, getCurrentFromLanguage().getTranslationLang(),
                    getCurrentToLanguage().getTranslationLang(), isExternalStartTranslation);
        }
    }

    /**
     * The context is not read. isExternalStartTranslation is unboxed, so it must not be null.
     */
    public void saveLanguage(Context context,String from,String to,Boolean isExternalStartTranslation){
        if(!isExternalStartTranslation){
            AiPrefs.setFromLang(from);
            AiPrefs.setToLang(to);
        }
    }

    // Counterpart for a language: English for Chinese, Chinese for anything else or none.
    private final Function<LanguageResourcesBean,LanguageResourcesBean> matchingLangFunction=(LanguageResourcesBean languageResourcesBean) -> {
        if(languageResourcesBean==null){
            return languageResourcesList.get(0);
        }
        if(TRANSLATION_FROM_LANG.equals(languageResourcesBean.getTranslationLang())){
            return languageResourcesList.get(1);
        }else{
            return languageResourcesList.get(0);
        }
    };

    /**
     * Chinese's associational code, matched alongside TRANSLATION_FROM_LANG, which is the code
     * that is saved and compared.
     */
    public static final String DEFAULT_FROM_LANG = "zh-chs";

    public static final String DEFAULT_TO_LANG = "en";

    public static final String TRANSLATION_FROM_LANG = "zh-Hans";

    public static final String TEXT_TO_SPEECH_CHINESE_LANG = "zh-CN";

    public static final String TEXT_TO_SPEECH_ENGLISH_LANG = "en-US";
}
