/*
 * Multi-event listener for getAsrResult, covering stage changes, tracking details, per-step
 * successes that each carry a duration, and failure.
 */
package com.xiaomi.ai.capability.request;

import com.xiaomi.ai.capability.request.model.TransReqResponse;
import com.xiaomi.ai.capability.request.model.TransResResponse;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TransCallback {
    void onStage(@NotNull String traceId, int state, @NotNull String descriptor);
    void onTrackRecord(@NotNull Map<String, String> details);
    void onUploadFileSuccess(long duration, @NotNull TransReqResponse response);
    void onFetchTranscribeResultSuccess(long duration, @NotNull TransResResponse response);
    void onFetchPolishResultSuccess(long duration, @NotNull TransResResponse response);
    /**
     * Here taskId is an int, while the request interfaces pass task ids as Strings; failCode comes
     * separately from the optional extraData.
     */
    void onFail(
            @NotNull String traceId,
            int taskId,
            @Nullable String extraData,
            int failCode
    );
}
