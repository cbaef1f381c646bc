/*
 * Holds two intent extra keys, one for an event and one for a language, plus EVENT_UPDATE_MODEL as
 * the event value 1.
 */
package com.xiaomi.ai.capability.protocol.constant;

import org.jetbrains.annotations.NotNull;

public final class IntentKt {
    public final static @NotNull String EXTRA_KEY_EVENT = "event";
    public final static @NotNull String EXTRA_KEY_LANG = "lang";
    public final static int EVENT_UPDATE_MODEL = 1;
}
