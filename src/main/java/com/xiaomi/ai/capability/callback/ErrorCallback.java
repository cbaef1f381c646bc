/*
 * Single-method listener that reports an error code and message for one dialog ID.
 */
package com.xiaomi.ai.capability.callback;

import org.jetbrains.annotations.NotNull;

public interface ErrorCallback {

    void onError(@NotNull String dialogId, int errorCode, @NotNull String errorMessage);
}
