/*
 * Holds the two speaker names, Male and Female, as string constants on a class with one INSTANCE
 * and no other way to construct it.
 */
package com.xiaomi.ai.capability.constant;

import org.jetbrains.annotations.NotNull;

public final class TtsSpeaker {
    private TtsSpeaker() {}

    @NotNull
    public static final TtsSpeaker INSTANCE = new TtsSpeaker();

    @NotNull
    public static final String MALE = "Male";
    @NotNull
    public static final String FEMALE = "Female";
}
