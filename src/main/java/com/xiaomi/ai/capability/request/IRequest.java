/*
 * Request operations in callback style, each taking loose arguments and a typed callback and
 * returning a String. They cover share transcription, fetching transcription and polish results,
 * LLM polish, two fast-transcribe variants and text-input checks. IRequestManager offers the same
 * operations with parameter objects instead.
 */
package com.xiaomi.ai.capability.request;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IRequest {

    @NotNull
    String fetchPolishResult(
            @NotNull String taskId,
            @NotNull String requestType,
            @NotNull TransResultCallback callback
    );

    /**
     * Every argument except the callback may be null, unlike the other methods in this interface.
     */
    @NotNull
    String transcribeShareRequest(
            @Nullable String shareLink,
            @Nullable String fid,
            @Nullable List<String> languagePair,
            @Nullable String openId,
            @Nullable Long po,
            @NotNull ShareRequestCallback callback
    );

    /**
     * The argument order is requestType then taskId, the reverse of fetchPolishResult; both are
     * Strings, so a swapped call still compiles.
     */
    @NotNull
    String fetchTranscribeResult(
            @NotNull String requestType,
            @NotNull String taskId,
            @NotNull TransResultCallback callback
    );

    @NotNull
    String llmPolish(
            @NotNull String requestId,
            @NotNull String taskId,
            @NotNull LlmPolishCallback callback
    );

    @NotNull
    String fastTranscribeRequestV2(
            @NotNull List<String> languagePair,
            @NotNull String openId,
            boolean enableVad,
            @NotNull String descriptor,
            long extraId,
            @NotNull TransRequestCallback callback
    );

    /**
     * Same as fastTranscribeRequestV2 plus the useTrPool flag, and the same signature as
     * ITranscribeRequest.fastTranscribeRequest.
     */
    @NotNull
    String fastTranscribeRequestV1(
            @NotNull List<String> languagePair,
            @NotNull String openId,
            boolean enableVad,
            @NotNull String descriptor,
            long extraId,
            boolean useTrPool,
            @NotNull TransRequestCallback callback
    );

    @NotNull
    String checkTextInput(
            @NotNull String langPair,
            @NotNull String key,
            boolean enableVad,
            @NotNull String lang,
            @NotNull CheckTextInputCallback callback
    );
}
