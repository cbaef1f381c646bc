/*
 * Lists the integer scenario codes as constants of a source-retained int annotation, so the values
 * are plain ints and the annotation only marks, at compile time, which ints are expected. The
 * nested Companion repeats each constant as a public static field and is reached through the
 * COMPANION field, giving a second path to the same values. Codes run consecutively from 0x0000 to
 * 0x000B, UNKNOWN is -1, and IProcessorKt converts each code to a recognizer scenario type.
 */
package com.xiaomi.ai.capability.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

/**
 * SOURCE retention drops the annotation from class files, so nothing checks at runtime that an int
 * passed as a scenario is one of these values.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ScenarioType {
    int SUBTITLE_TRANSLATION = 0x0000;
    int ONLINE_TRANSLATION = 0x0001;
    int OFFLINE_TRANSLATION = 0x0002;
    int RECORDER_TRANSLATION = 0x0003;
    int SCAM_DETECTION = 0x0004;
    int VIDEO_TRANSLATION = 0x0005;
    int MULTI_AUDIO_TRANSLATION = 0x0006;
    int GLASSES_TRANSLATION = 0x0007;
    int EARPHONES_TRANSLATION = 0x0008;
    int EARPHONES_CALL_TRANSLATION = 0x0009;
    int EARPHONES_INTERPRETATION = 0x000A;
    int EARPHONES_RECOGNITION = 0x000B;
    /**
     * Sits outside the consecutive 0 to 11 range, so it cannot collide with a real scenario; the
     * converter has no case for it and returns its own UNKNOWN.
     */
    int UNKNOWN = -1;

    /**
     * The private constructor and single INSTANCE mean Companion holds no state; its fields only
     * mirror the annotation's constants, so a new code must be added in both places.
     */
    final class Companion {
        private Companion() {}

        static final Companion INSTANCE = new Companion();

        public static final int SUBTITLE_TRANSLATION = ScenarioType.SUBTITLE_TRANSLATION;
        public static final int ONLINE_TRANSLATION = ScenarioType.ONLINE_TRANSLATION;
        public static final int OFFLINE_TRANSLATION = ScenarioType.OFFLINE_TRANSLATION;
        public static final int RECORDER_TRANSLATION = ScenarioType.RECORDER_TRANSLATION;
        public static final int SCAM_DETECTION = ScenarioType.SCAM_DETECTION;
        public static final int VIDEO_TRANSLATION = ScenarioType.VIDEO_TRANSLATION;
        public static final int MULTI_AUDIO_TRANSLATION = ScenarioType.MULTI_AUDIO_TRANSLATION;
        public static final int GLASSES_TRANSLATION = ScenarioType.GLASSES_TRANSLATION;
        public static final int EARPHONES_TRANSLATION = ScenarioType.EARPHONES_TRANSLATION;
        public static final int EARPHONES_CALL_TRANSLATION = ScenarioType.EARPHONES_CALL_TRANSLATION;
        public static final int EARPHONES_INTERPRETATION = ScenarioType.EARPHONES_INTERPRETATION;
        public static final int EARPHONES_RECOGNITION = ScenarioType.EARPHONES_RECOGNITION;
        public static final int UNKNOWN = ScenarioType.UNKNOWN;
    }

    @NotNull Companion COMPANION = Companion.INSTANCE;
}
