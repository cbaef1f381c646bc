package com.xiaomi.ai.android.capability;

import com.xiaomi.ai.error.AivsError;

/**
 * 错误上报的能力接口，由客户实现，统一处理AIVS自己检测出来的错误。
 */
public abstract class ErrorCapability implements Capability {
    /**
     * @param error AIVS自己检测出来的错误。
     */
    public abstract void onError(final AivsError error);
}
