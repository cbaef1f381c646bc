/*
 * Delivers the ShareResponse of a transcribeShareRequest call through onResponse.
 */
package com.xiaomi.ai.capability.request;

import com.xiaomi.ai.capability.request.model.ShareResponse;

public interface ShareRequestCallback extends ICallback<ShareResponse> {
}
