package com.xiaomi.ai.vision.sdk.callback;

import org.jetbrains.annotations.NotNull;

/**
 * Single-method callback reporting an error code with a non-null reason string.
 */
public interface ErrorCallback {

    /**
     * To be called when error occurred
     *
     * @param errorCode error code
     * @param tips      error reason
     */
    void onError(int errorCode, @NotNull String tips);
}
