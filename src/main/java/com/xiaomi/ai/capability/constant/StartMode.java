/*
 * Defines the two start-mode codes, DEFAULT as 0 and INTERRUPT as 1, on a source-retained int
 * annotation, with a Companion mirroring both and reached through COMPANION.
 */
package com.xiaomi.ai.capability.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
public @interface StartMode {

    int INTERRUPT = 0x0001;
    int DEFAULT = 0x0000;

    final class Companion {
        private Companion() {}

        static final Companion INSTANCE = new Companion();

        public static final int INTERRUPT = StartMode.INTERRUPT;
        public static final int DEFAULT = StartMode.DEFAULT;
    }

    @NotNull Companion COMPANION = Companion.INSTANCE;
}
