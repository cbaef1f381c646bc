/*
 * Split outcome callback for polishRequest: onFail gives a code and a possibly null message,
 * onSuccess a non-null TransResResponse.
 */
package com.xiaomi.ai.capability.request;

import com.xiaomi.ai.capability.request.model.TransResResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PolishCallback {
    void onFail(int code, @Nullable String msg);
    void onSuccess(@NotNull TransResResponse data);
}
