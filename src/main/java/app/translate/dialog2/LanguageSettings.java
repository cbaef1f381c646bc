/*
 * Static helpers that persist the interpretation source and target languages as integer indexes
 * and map them back to SubtitleLanguage objects. Getters read the stored index with English as the
 * default source and Chinese as the default target, and findLanguage searches the localized
 * language map for that index. The switch dialog uses getLanguagesExcept to fill its list and the
 * setters to save choices.
 */
package app.translate.dialog2;

import localization.LocalizedStrings;
import app.util.AiSpUtil;
import app.util.SubtitleLanguageUtils;

import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;

import java.util.ArrayList;
import java.util.List;

public abstract class LanguageSettings {
    /**
     * Swaps the stored indexes; e.g. source 3 and target 5 become source 5 and target 3.
     */
    public static void syncLanguages() {
        int currentSource = LanguageSettings.getSourceIndex();
        setSourceIndex(getDestIndex());
        setDestIndex(currentSource);
    }

    public static SubtitleLanguage defaultSourceLanguage() {
        return SubtitleLanguageUtils.englishLanguage;
    }

    public static SubtitleLanguage defaultDestLanguage() {
        return SubtitleLanguageUtils.chineseLanguage;
    }

    public static SubtitleLanguage getSourceLanguage() {
        return findLanguage(getSourceIndex());
    }

    public static int getSourceIndex() {
        return AiSpUtil.getInt2("SimultaneousInterpretationSourceLanguage", defaultSourceLanguage().getIntIndex());
    }

    /**
     * Linear search over a fresh copy of the map's values; returns null when no language has the
     * index.
     */
    public static SubtitleLanguage findLanguage(int index) {
        List all = getAllLanguages();
        for (int i = 0; i < all.size(); i++) {
            if (((SubtitleLanguage) all.get(i)).getIntIndex() == index) {
                return (SubtitleLanguage) all.get(i);
            }
        }
        return null;
    }

    public static List getAllLanguages() {
        return new ArrayList<>(LocalizedStrings.languageMap.values());
    }

    /**
     * Type 1 uses the stored source, any other value the stored target. If that language is
     * Chinese the result is just Chinese; otherwise it is every mapped language except Chinese.
     */
    public static List getLanguagesExcept(int languageType) {
        ArrayList result = new ArrayList();
        if (languageType == 1) {
            int sourceIndex = getSourceIndex();
            SubtitleLanguage chinese = SubtitleLanguageUtils.chineseLanguage;
            if (sourceIndex == chinese.getIntIndex()) {
                result.add(chinese);
                return result;
            }
            int chineseIndex = chinese.getIntIndex();
            for (SubtitleLanguage v : LocalizedStrings.languageMap.values()) {
                if (chineseIndex != v.getIntIndex()) {
                    result.add(v);
                }
            }
        } else {
            int destIndex = getDestIndex();
            SubtitleLanguage chinese = SubtitleLanguageUtils.chineseLanguage;
            if (destIndex == chinese.getIntIndex()) {
                result.add(chinese);
                return result;
            }
            int chineseIndex = chinese.getIntIndex();
            for (SubtitleLanguage v : LocalizedStrings.languageMap.values()) {
                if (chineseIndex != v.getIntIndex()) {
                    result.add(v);
                }
            }
        }
        return result;
    }

    /**
     * Joins the two config codes with "_and_"; codes X and Y give "X_and_Y".
     */
    public static String getLanguagePair() {
        return getSourceLanguage().getAivsConfigCode() + "_and_" + getDestLanguage().getAivsConfigCode();
    }

    public static SubtitleLanguage getDestLanguage() {
        return findLanguage(getDestIndex());
    }

    public static int getDestIndex() {
        return AiSpUtil.getInt2("SimultaneousInterpretationDestLanguage", defaultDestLanguage().getIntIndex());
    }

    public static void setSourceIndex(int index) {
        AiSpUtil.putInt("SimultaneousInterpretationSourceLanguage", index);
    }

    public static void setDestIndex(int index) {
        AiSpUtil.putInt("SimultaneousInterpretationDestLanguage", index);
    }
}
