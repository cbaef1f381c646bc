/*
 * One type combining the five request and manager interfaces, plus refreshFileUrl, which takes a
 * JWT and reports to an FDSUploadCallback.
 */
package com.xiaomi.ai.capability.request;

import com.xiaomi.ai.capability.request.fds.FDSUploadCallback;

import org.jetbrains.annotations.NotNull;

public interface IRequestFactory extends
        IRequest,
        IManager,
        IAsrRequest,
        ITranscribeRequest,
        IPolishRequest {

    @NotNull
    String refreshFileUrl(@NotNull String jwt, @NotNull FDSUploadCallback callback);
}
