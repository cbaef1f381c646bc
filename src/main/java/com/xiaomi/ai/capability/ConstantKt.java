/*
 * Shared string constants: a suffix appended to log tags and a preferences file name.
 */
package com.xiaomi.ai.capability;

import org.jetbrains.annotations.NotNull;

public final class ConstantKt {
    @NotNull
    public static final String TAG_SUFFIX_AI_CAPABILITY = "-[AC]";

    @NotNull
    public static final String PREF_NAME = "pref_ai_capability";
}
