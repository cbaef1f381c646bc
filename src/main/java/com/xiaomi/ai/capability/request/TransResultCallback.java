/*
 * Delivers the TransResResponse of a transcribe or polish result fetch.
 */
package com.xiaomi.ai.capability.request;

import com.xiaomi.ai.capability.request.model.TransResResponse;

public interface TransResultCallback extends ICallback<TransResResponse> {
}
