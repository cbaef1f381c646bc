/*
 * Decides which translation directions the engine accepts. Translator's constructor calls
 * checkLanguage and throws IllegalArgumentException for any pair that returns false.
 */
package com.xiaomi.ai.minmt;

import com.xiaomi.ai.minmt.common.Language;

public class LanguageUtils {

    /**
     * Returns true only for the 28 ordered pairs listed, and order matters, so each supported pair
     * appears once per direction. EN, ZH, JP, KR and DE are each linked to all four of the others,
     * while YUE, HI, RU and ID pair only with ZH. A same-language pair such as ZH to ZH returns
     * false, and so does a null argument. A new direction also needs vocab and BPE assets named
     * after the pair, as Translator builds those file names from it.
     */
    public static boolean checkLanguage(Language source, Language target) {
        if ((source == Language.EN && target == Language.ZH)
            || (source == Language.ZH && target == Language.EN)
            || (source == Language.ZH && target == Language.JP)
            || (source == Language.ZH && target == Language.KR)
            || (source == Language.JP && target == Language.ZH)
            || (source == Language.KR && target == Language.ZH)
            || (source == Language.EN && target == Language.JP)
            || (source == Language.JP && target == Language.EN)
            || (source == Language.EN && target == Language.KR)
            || (source == Language.KR && target == Language.EN)
            || (source == Language.JP && target == Language.KR)
            || (source == Language.KR && target == Language.JP)
            || (source == Language.ZH && target == Language.DE)
            || (source == Language.DE && target == Language.ZH)
            || (source == Language.EN && target == Language.DE)
            || (source == Language.DE && target == Language.EN)
            || (source == Language.KR && target == Language.DE)
            || (source == Language.DE && target == Language.KR)
            || (source == Language.JP && target == Language.DE)
            || (source == Language.DE && target == Language.JP)
            || (source == Language.ZH && target == Language.YUE)
            || (source == Language.YUE && target == Language.ZH)
            || (source == Language.ZH && target == Language.HI)
            || (source == Language.HI && target == Language.ZH)
            || (source == Language.ZH && target == Language.RU)
            || (source == Language.RU && target == Language.ZH)
            || (source == Language.ZH && target == Language.ID)
            || (source == Language.ID && target == Language.ZH)) {
            return true;
        } else {
            return false;
        }
    }

}
