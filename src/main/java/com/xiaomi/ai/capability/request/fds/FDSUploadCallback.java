/*
 * Receives the outcome of a multipart upload: either the completion result or the throwable that
 * stopped it.
 */
package com.xiaomi.ai.capability.request.fds;

import org.jetbrains.annotations.NotNull;

public interface FDSUploadCallback {
    void onUploadSuccess(@NotNull CompleteMultipartUploadResult result);

    void onUploadFailed(@NotNull Throwable exception);
}
