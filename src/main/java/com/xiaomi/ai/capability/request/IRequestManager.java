/*
 * Offers the same request operations as IRequest, but each method bundles its inputs into one
 * parameter object, and cancel and release come from IManager. There is a single
 * fastTranscribeRequest rather than V1 and V2 variants. fetchPolishResult and
 * fetchTranscribeResult both take TransResParams, so the same params object fits either call.
 */
package com.xiaomi.ai.capability.request;

import com.xiaomi.ai.capability.request.model.CheckTextInputParams;
import com.xiaomi.ai.capability.request.model.PolishReqParams;
import com.xiaomi.ai.capability.request.model.ShareReqParams;
import com.xiaomi.ai.capability.request.model.TransReqParams;
import com.xiaomi.ai.capability.request.model.TransResParams;

import org.jetbrains.annotations.NotNull;

public interface IRequestManager extends IManager {

    /**
     * Unlike IRequest's version, which accepts null for every input, both the params object and
     * the callback here are non-null.
     */
    @NotNull
    String transcribeShareRequest(
            @NotNull ShareReqParams params,
            @NotNull ShareRequestCallback cb
    );

    @NotNull
    String fetchPolishResult(
            @NotNull TransResParams params,
            @NotNull TransResultCallback cb
    );

    @NotNull
    String llmPolish(
            @NotNull PolishReqParams params,
            @NotNull LlmPolishCallback cb
    );

    @NotNull
    String fastTranscribeRequest(
            @NotNull TransReqParams params,
            @NotNull TransRequestCallback cb
    );

    @NotNull
    String checkTextInput(
            @NotNull CheckTextInputParams params,
            @NotNull CheckTextInputCallback cb
    );

    @NotNull
    String fetchTranscribeResult(
            @NotNull TransResParams params,
            @NotNull TransResultCallback cb
    );
}
