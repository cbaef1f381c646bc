/*
 * Holds one intent action name, written as two literals that the compiler joins into a single
 * constant string.
 */
package com.xiaomi.ai.capability.protocol.constant;

import org.jetbrains.annotations.NotNull;

public final class ConstKt {
    public final static @NotNull String INTENT_ACTION_OFFLINE_AI_SERVICE_IDLE = "ai.capability.action" +
            ".OFFLINE_AI_SERVICE_IDLE";
}
