/*
 * Names four transcription stages as consecutive codes 0 to 3 on a source-retained int annotation,
 * declared in the order connecting, uploading, transcribing and fetching the result; Companion
 * repeats them for access through COMPANION.
 */
package com.xiaomi.ai.capability.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

/**
 * Only a compile-time marker, so nothing rejects an int outside 0 to 3.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TranscribeStage {
    int CONNECTING = 0x0000;
    int UPLOADING = 0x0001;
    int TRANSCRIBING = 0x0002;
    int FETCH_RESULT = 0x0003;

    final class Companion {
        private Companion() {}

        static final Companion INSTANCE = new Companion();

        public static final int CONNECTING = TranscribeStage.CONNECTING;
        public static final int UPLOADING = TranscribeStage.UPLOADING;
        public static final int TRANSCRIBING = TranscribeStage.TRANSCRIBING;
        public static final int FETCH_RESULT = TranscribeStage.FETCH_RESULT;
    }

    @NotNull Companion COMPANION = Companion.INSTANCE;
}
