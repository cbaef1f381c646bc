/*
 * Holds the single constant INVALID_EVENT_ID for marking an event id as not valid.
 */
package com.xiaomi.ai.capability.online;

import org.jetbrains.annotations.NotNull;

public
final class EngineStateKt {
    public final static @NotNull String INVALID_EVENT_ID = "";
}
