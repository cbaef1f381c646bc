/*
 * Lists four environment codes, 0 to 3, on a source-retained int annotation; Companion mirrors
 * them for access through COMPANION.
 */
package com.xiaomi.ai.capability.protocol.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
public @interface Env {
    /**
     * PROD being 0 makes it the value an int field holds before anything is assigned.
     */
    int PROD = 0x0000;
    int PREV = 0x0001;
    int STAGING = 0x0002;
    int P4T = 0x0003;

    final class Companion {
        private Companion() {}

        static final Companion INSTANCE = new Companion();
        public static final int PROD = Env.PROD;
        public static final int PREV = Env.PREV;
        public static final int STAGING = Env.STAGING;
        public static final int P4T = Env.P4T;
    }

    @NotNull Companion COMPANION = Companion.INSTANCE;
}
