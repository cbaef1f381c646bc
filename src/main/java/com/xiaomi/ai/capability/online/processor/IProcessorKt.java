/*
 * Converts the integer scenario codes from ScenarioType into the SpeechRecognizer translation
 * scenario enum. The single static method switches on the int and returns the matching enum
 * constant, so callers keep working with plain ints and only convert at the point where the
 * recognizer API needs its own type. Any value without a case, including ScenarioType.UNKNOWN,
 * falls through to the enum's UNKNOWN, so the result is never null.
 */
package com.xiaomi.ai.capability.online.processor;

import com.xiaomi.ai.api.SpeechRecognizer;
import com.xiaomi.ai.capability.constant.ScenarioType;

import org.jetbrains.annotations.NotNull;

public
final class IProcessorKt {
    /**
     * Each case returns at once, so there is no fall-through between cases; e.g. scenarioType
     * 0x0005 returns VIDEO_TRANSLATION and 0x000A returns EARPHONES_INTERPRETATION. A new
     * ScenarioType constant needs its own case here, or it quietly maps to UNKNOWN.
     */
    public final static @NotNull SpeechRecognizer.TranslationScenarioType covertTranslationScenarioType(
            int scenarioType) {
        switch (scenarioType) {
            case ScenarioType.SUBTITLE_TRANSLATION: {
                return SpeechRecognizer.TranslationScenarioType.SUBTITLE_TRANSLATION;
            }
            case ScenarioType.ONLINE_TRANSLATION: {
                return SpeechRecognizer.TranslationScenarioType.ONLINE_TRANSLATION;
            }
            case ScenarioType.OFFLINE_TRANSLATION: {
                return SpeechRecognizer.TranslationScenarioType.OFFLINE_TRANSLATION;
            }
            case ScenarioType.RECORDER_TRANSLATION: {
                return SpeechRecognizer.TranslationScenarioType.RECODER_TRANSLATION;
            }
            case ScenarioType.SCAM_DETECTION: {
                return SpeechRecognizer.TranslationScenarioType.SCAM_DETECTION;
            }
            case ScenarioType.VIDEO_TRANSLATION: {
                return SpeechRecognizer.TranslationScenarioType.VIDEO_TRANSLATION;
            }
            case ScenarioType.MULTI_AUDIO_TRANSLATION: {
                return SpeechRecognizer.TranslationScenarioType.MULTI_AUDIO_TRANSLATION;
            }
            case ScenarioType.GLASSES_TRANSLATION: {
                return SpeechRecognizer.TranslationScenarioType.GLASSES_TRANSLATION;
            }
            case ScenarioType.EARPHONES_TRANSLATION: {
                return SpeechRecognizer.TranslationScenarioType.EARPHONES_TRANSLATION;
            }
            case ScenarioType.EARPHONES_CALL_TRANSLATION: {
                return SpeechRecognizer.TranslationScenarioType.EARPHONES_CALL_TRANSLATION;
            }
            case ScenarioType.EARPHONES_INTERPRETATION: {
                return SpeechRecognizer.TranslationScenarioType.EARPHONES_INTERPRETATION;
            }
            case ScenarioType.EARPHONES_RECOGNITION: {
                return SpeechRecognizer.TranslationScenarioType.EARPHONES_RECOGNITION;
            }
        }
        // Reached for any code with no case, for example -1 or 12, which both yield UNKNOWN
        // instead of an exception.
        return SpeechRecognizer.TranslationScenarioType.UNKNOWN;
    }
}
