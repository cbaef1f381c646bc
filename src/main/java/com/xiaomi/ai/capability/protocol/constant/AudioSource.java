/*
 * Enumerates five audio-source codes, 0 to 4, as constants of a source-retained int annotation,
 * covering microphone, media and three VOIP variants; the nested Companion mirrors them and is
 * reached through COMPANION.
 */
package com.xiaomi.ai.capability.protocol.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
public @interface AudioSource {
    /**
     * Values are consecutive with no sentinel, so no code here marks an unknown source.
     */
    int MIC  = 0;
    int MEDIA = 1;
    int VOIP = 2;
    int VOIP_UP = 3;
    int VOIP_DOWN = 4;

    final class Companion {
        private Companion() {}

        static final Companion INSTANCE = new Companion();

        public static final int MIC  = AudioSource.MIC;
        public static final int MEDIA = AudioSource.MEDIA;
        public static final int VOIP = AudioSource.VOIP;
        public static final int VOIP_UP = AudioSource.VOIP_UP;
        public static final int VOIP_DOWN = AudioSource.VOIP_DOWN;
    }

    @NotNull Companion COMPANION = Companion.INSTANCE;
}
