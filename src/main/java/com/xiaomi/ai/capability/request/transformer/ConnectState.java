/*
 * Source-retained annotation that names three int connection states; the nested Companion repeats
 * the same three values as public static fields.
 */
package com.xiaomi.ai.capability.request.transformer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention means the compiler drops the annotation, so it cannot be read by reflection at
 * run time.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ConnectState {
    int CONNECTING = 0;
    int CONNECTED = 1;
    int CONNECTION_FAILED = 2;

    final class Companion {
        static final ConnectState.Companion INSTANCE = new ConnectState.Companion();

        public static final int CONNECTING = 0;
        public static final int CONNECTED = 1;
        public static final int CONNECTION_FAILED = 2;

        private Companion() {
        }
    }
}
