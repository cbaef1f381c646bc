/*
 * Sends text with a task id, polish id and audio duration; PolishCallback reports the outcome and
 * the Cancelable stops it.
 */
package com.xiaomi.ai.capability.request;

import org.jetbrains.annotations.NotNull;

public interface IPolishRequest {
    @NotNull
    Cancelable polishRequest(
            @NotNull String text,
            @NotNull String taskId,
            int polishId,
            long audioDuration,
            @NotNull PolishCallback callback
    );
}
