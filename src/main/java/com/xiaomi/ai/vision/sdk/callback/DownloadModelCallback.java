/*
 * Receives callbacks for a model's download and decompression stages, with progress values, plus
 * completion, cancellation and failure outcomes.
 */
package com.xiaomi.ai.vision.sdk.callback;

import org.jetbrains.annotations.NotNull;

public interface DownloadModelCallback {

    void onComplete();

    void onDownloadStart();

    void onDownloadProgress(float progress);

    void onDownloadSuspend(@NotNull String reason);

    void onDownloadEnd();

    void onDecompressStart();

    void onDecompressProgress(float progress);

    void onDecompressEnd();

    void onCancel(@NotNull String msg);

    /**
     * Failure gives a numeric error code with its message, while cancellation gives only a
     * message.
     */
    void onFail(int errorCode, @NotNull String errorMsg);

}
