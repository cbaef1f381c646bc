/*
 * Single fast-transcribe entry point whose arguments match IRequest.fastTranscribeRequestV1,
 * including useTrPool; the TransRequestCallback receives the TransReqResponse.
 */
package com.xiaomi.ai.capability.request;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ITranscribeRequest {
    @NotNull
    String fastTranscribeRequest(
            @NotNull List<String> languagePair,
            @NotNull String openId,
            boolean enableVad,
            @NotNull String descriptor,
            long extraId,
            boolean useTrPool,
            @NotNull TransRequestCallback callback
    );
}
