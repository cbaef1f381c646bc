/*
 * Describes one selectable language: a numeric id, a string resource id for its display name, and
 * the language codes for associational words, translation and text to speech. The display name is
 * not stored as text. Instead, it is looked up in resources through the application context each
 * time it is needed. As a result, getLanguageName and toString depend on that context being
 * available.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean;

import app.view.styleable.AppContextHolder;

public class LanguageResourcesBean {

    /**
     * A string resource id, not text; getLanguageName and toString resolve it.
     */
    private int LanguageNameId;
    private int languageId;/// 语言ID

    private String AssociationalWordLang; /// 联想词数据语言
    private String TranslationLang;/// 翻译语言
    private String TextToSpeechLang; /// TTS语言

    //构造函数
    public LanguageResourcesBean(int languageId, int languageNameId, String associationalWordLang,
                                 String translationLang, String textToSpeechLang) {
        // Both ids are ints, so swapping languageId and languageNameId at a call site still
        // compiles and only shows up as a wrong id or name.
        this.languageId = languageId;
        this.LanguageNameId = languageNameId;
        this.AssociationalWordLang = associationalWordLang;
        this.TranslationLang = translationLang;
        this.TextToSpeechLang = textToSpeechLang;
    }

    public String getAssociationalWordLang() {
        return AssociationalWordLang;
    }

    public int getLanguageId() {
        return languageId;
    }
    public String getLanguageName() {
        // Returns an empty string while no application context is held, instead of throwing.
        if (AppContextHolder.getContext() == null) {
            return "";
        }
        // An id that names no string resource makes getString throw Resources.NotFoundException.
        return AppContextHolder.getContext().getString(LanguageNameId);
    }

    public String getTextToSpeechLang() {
        return TextToSpeechLang;
    }

    public String getTranslationLang() {
        return TranslationLang;
    }

    public void setAssociationalWordLang(String associationalWordLang) {
        AssociationalWordLang = associationalWordLang;
    }
    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }
    public void setLanguageNameId(int languageNameId) {
        this.LanguageNameId = languageNameId;
    }
    public void setTextToSpeechLang(String textToSpeechLang) {
        TextToSpeechLang = textToSpeechLang;
    }
    public void setTranslationLang(String translationLang) {
        TranslationLang = translationLang;
    }

   @Override
    public String toString() {
       // Without an application context the whole description is an empty string, not a partial
       // one that only leaves out the name.
       if (AppContextHolder.getContext() == null) {
           return "";
       }
                return "LanguageResourcesBean{" +
                        "languageId=" + languageId +
                        ", LanguageName='" + AppContextHolder.getContext().getString(LanguageNameId) + '\'' +
                        ", AssociationalWordLang='" + AssociationalWordLang + '\'' +
                        ", TranslationLang='" + TranslationLang + '\'' +
                        ", TextToSpeechLang='" + TextToSpeechLang + '\'' +
                        '}';
            }

}
