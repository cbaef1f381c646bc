/*
 * Declares an engine that takes raw bytes through postData, a nullable array plus an isEnd flag,
 * and typed events through postEvent for any EventPayload subtype; each returns a boolean result.
 */
package com.xiaomi.ai.capability.online;

import com.xiaomi.ai.api.common.Event;
import com.xiaomi.ai.api.common.EventPayload;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public
interface IEngine {
    boolean postData(@Nullable byte[] data, boolean isEnd);

    <T extends EventPayload> boolean postEvent(@NotNull Event<T> event);
}
