/*
 * Maps text-to-speech speed choices to integer codes on a class with one INSTANCE.
 */
package com.xiaomi.ai.capability.constant;

import org.jetbrains.annotations.NotNull;

public final class TtsSpeed {
    private TtsSpeed() {}

    @NotNull
    public static final TtsSpeed INSTANCE = new TtsSpeed();

    /**
     * Each code is the multiplier times four, e.g. 1.5X gives 6 and 2.0X gives 8, so code 7
     * (1.75X) has no constant.
     */
    public static final int _0_5X =  2; // 0.5X;
    public static final int _0_75X =  3; // 0.75X;
    public static final int _1_0X = 4; // 1.0X;
    public static final int _1_25X = 5; // 1.25X;
    public static final int _1_5X = 6; // 1.5X;
    public static final int _2_0X = 8; // 2.0X;
}
