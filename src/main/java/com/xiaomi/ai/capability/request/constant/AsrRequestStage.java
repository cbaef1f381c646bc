/*
 * Source-only int constants for the stages of an upload, transcribe-fetch and polish-fetch
 * sequence, each step a start/end pair numbered 0 to 5 in order. The same values are repeated on
 * the nested Companion and exposed through COMPANION, so either spelling reads identical numbers
 * and both must change together.
 */
package com.xiaomi.ai.capability.request.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
public @interface AsrRequestStage {
    final class Companion {
        public static final int UPLOAD_FILE_START = 0;
        public static final int UPLOAD_FILE_END = 1;
        public static final int FETCH_TRANSCRIBE_RESULT_START = 2;
        public static final int FETCH_TRANSCRIBE_RESULT_END = 3;
        public static final int FETCH_POLISH_RESULT_START = 4;
        public static final int FETCH_POLISH_RESULT_END = 5;

        static final Companion INSTANCE = new Companion();

        private Companion() {}
    }

    int UPLOAD_FILE_START = 0;
    int UPLOAD_FILE_END = 1;
    int FETCH_TRANSCRIBE_RESULT_START = 2;
    int FETCH_TRANSCRIBE_RESULT_END = 3;
    int FETCH_POLISH_RESULT_START = 4;
    int FETCH_POLISH_RESULT_END = 5;

    @NotNull
    Companion COMPANION = Companion.INSTANCE;
}
