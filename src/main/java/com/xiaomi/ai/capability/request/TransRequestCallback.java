/*
 * Delivers the TransReqResponse of a fast-transcribe request through onResponse.
 */
package com.xiaomi.ai.capability.request;

import com.xiaomi.ai.capability.request.model.TransReqResponse;

public interface TransRequestCallback extends ICallback<TransReqResponse> {
}
