package com.xiaomi.ai.android.capability;

/**
 * 能力对外暴露接口基类
 */
public interface Capability {
}
