/*
 * Source-only int codes naming failure kinds, from 0 for UNKNOWN to 12 for TASK_EXPIRED, each
 * value distinct. They are mirrored on the nested Companion and reachable through COMPANION.
 */
package com.xiaomi.ai.capability.request.exception;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
public @interface ExceptionType {
    final class Companion {
        public static final int UNKNOWN = 0;
        public static final int PARSE = 1;
        public static final int NETWORK = 2;
        public static final int HTTP = 3;
        public static final int UNKNOWN_HOST = 4;
        public static final int EMPTY = 5;
        public static final int NO_NETWORK = 6;
        public static final int SERVER = 7;
        public static final int SOCKET_TIMEOUT = 8;
        public static final int UPLOAD_TIMEOUT = 9;
        public static final int PARAMS = 10;
        public static final int RETRIES_EXCEEDED = 11;
        public static final int TASK_EXPIRED = 12;

        static final Companion INSTANCE = new Companion();

        private Companion() {}
    }

    /**
     * These copies must match the Companion values above; only the matching literals tie the two
     * sets together, so a change to one set alone splits them.
     */
    int UNKNOWN = 0;
    int PARSE = 1;
    int NETWORK = 2;
    int HTTP = 3;
    int UNKNOWN_HOST = 4;
    int EMPTY = 5;
    int NO_NETWORK = 6;
    int SERVER = 7;
    int SOCKET_TIMEOUT = 8;
    int UPLOAD_TIMEOUT = 9;
    int PARAMS = 10;
    int RETRIES_EXCEEDED = 11;
    int TASK_EXPIRED = 12;

    @NotNull
    Companion COMPANION = Companion.INSTANCE;
}
