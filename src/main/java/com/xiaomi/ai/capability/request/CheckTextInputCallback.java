/*
 * Receives a CheckTextInputResponse through ICallback's single onResponse method.
 */
package com.xiaomi.ai.capability.request;

import com.xiaomi.ai.capability.request.model.CheckTextInputResponse;

public interface CheckTextInputCallback extends ICallback<CheckTextInputResponse> {
}
