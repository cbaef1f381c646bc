/*
 * Delivers the LlmPolishResponse of an llmPolish call through onResponse.
 */
package com.xiaomi.ai.capability.request;

import com.xiaomi.ai.capability.request.model.LlmPolishResponse;

public interface LlmPolishCallback extends ICallback<LlmPolishResponse> {
}
