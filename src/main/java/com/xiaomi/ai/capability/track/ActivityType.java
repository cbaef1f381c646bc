/*
 * Source-retained annotation that holds the string values for the two activity kinds; the nested
 * Companion repeats both values as public static fields with a singleton INSTANCE.
 */
package com.xiaomi.ai.capability.track;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
public @interface ActivityType {
    /**
     * The value contains spaces rather than underscores, unlike RECORDING_TRANSCRIBE, so any code
     * that compares against it must use this exact string.
     */
    @NotNull
    String SIMULTANEOUS_INTERPRETING = "simultaneous interpreting";
    @NotNull
    String RECORDING_TRANSCRIBE = "recording_transcribe";

    final class Companion {
        static final ActivityType.Companion INSTANCE = new ActivityType.Companion();

        @NotNull
        public static final String SIMULTANEOUS_INTERPRETING = "simultaneous interpreting";
        @NotNull
        public static final String RECORDING_TRANSCRIBE = "recording_transcribe";

        private Companion() {
        }
    }
}
