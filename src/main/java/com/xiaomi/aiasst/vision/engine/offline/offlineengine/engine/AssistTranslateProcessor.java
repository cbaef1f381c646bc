/*
 * Filters streaming translation text: a result is passed on only when it differs from the stored
 * previous text. When it merely extends that text, it is passed on only once it has grown by at
 * least ModelUtils.TRANSLATE_MAX_WORDS space-separated words. The shared instance holds three
 * independent strings, each set and cleared by its own methods: oldString for this comparison,
 * destString for the last translation result, and oldResultString for the last recognition result.
 */
package com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine;

import com.xiaomi.aiasst.vision.engine.offline.download.util.ModelUtils;

/**
 * 处理同声传译转义
 *
 */
public class AssistTranslateProcessor {

    private static AssistTranslateProcessor sTranslateProcessor;

    private String oldString;

    private String destString;

    private String oldResultString;

    public static AssistTranslateProcessor getInstance() {
        if (sTranslateProcessor == null) {
            sTranslateProcessor = new AssistTranslateProcessor();
        }
        return sTranslateProcessor;
    }

    /**
     * 同声传译，大长句间隔处理
     */
    public String translateIntervalProcessing(String destStr) {

        // With no stored text there is nothing to compare against, so every result passes until
        // refreshOldString is called.
        if (oldString == null) {
            return destStr;
        }
        String[] oldStringArray = oldString.split(" ");
        String[] newStringArray = destStr.split(" ");

        if (oldStringArray != null && newStringArray != null) {
            int oldStringLength = oldStringArray.length;
            int destStrLengthArray = newStringArray.length;

            if (oldString.equals(destStr)) {//和上次识别的结果一样
                return null;
            }

            // e.g. old "a b" (2 words) and new "a b c d" (4 words) give a gap of 2; the new text
            // is returned only if 2 reaches TRANSLATE_MAX_WORDS, otherwise null suppresses it.
            if (destStr.contains(oldString)) {
                if ((destStrLengthArray - oldStringLength) >= ModelUtils.TRANSLATE_MAX_WORDS) {//大长句间隔处理
                    return destStr;
                }
                return null;
            }
        }
        return destStr;
    }

    public AssistTranslateProcessor refreshOldTranslateResult(String destStr) {
        destString = destStr;
        return this;
    }

    public String getOldTranslateResult() {
        // Never returns null, so callers get an empty string after clearOldTranslateResult.
        return destString == null ? "" : destString;
    }

    public AssistTranslateProcessor clearOldTranslateResult() {
        destString = null;
        return this;
    }

    public void clearOldString() {
        oldString = null;
    }

    public void refreshOldString(String str) {
        oldString = str;
    }

    public boolean equalsOldAsrResult(String asrResult) {
        return oldResultString != null && oldResultString.equals(asrResult);
    }

    public void refreshOldAsrResult(String asrResultStr) {
        oldResultString = asrResultStr;
    }
}
