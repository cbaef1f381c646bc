/*
 * Receives core notifications through four callbacks: events, errors, interruptions and
 * availability changes, each with a non-null message.
 */
package com.xiaomi.ai.vision.sdk.callback;

import org.jetbrains.annotations.NotNull;

public interface CoreCallback {
    void onEvent(int event, @NotNull String msg);

    void onError(int errCode, @NotNull String errMsg);

    void onInterrupt(@NotNull String msg);

    void onAvailableChanged(boolean available, @NotNull String msg);
}
