/*
 * Defines a single public string constant for other code to use.
 */
package com.xiaomi.aiasst.vision.sdk;

import org.jetbrains.annotations.NotNull;

public final class ConstantKt {
   @NotNull
   public static final String TAG_SUFFIX_AI_CAPABILITY_SERVER = "-[ACS]";
}
