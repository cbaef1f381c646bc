/*
 * Starts a request for the audio file at a path; its stages, results and failure arrive on the
 * TransCallback, and the returned Cancelable stops it.
 */
package com.xiaomi.ai.capability.request;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface IAsrRequest {
    @NotNull
    Cancelable getAsrResult(
            @NotNull String audioFilePath,
            @NotNull List<String> languagePair,
            boolean requireEncalcize,
            @NotNull String traceId,
            long tid,
            boolean vadEnabled,
            int maxReties,
            long textEditVersion,
            boolean useTrPool,
            @NotNull TransCallback callback
    );
}
