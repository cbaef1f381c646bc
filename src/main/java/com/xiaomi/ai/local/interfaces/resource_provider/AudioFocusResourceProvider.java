/*
 * releaseFocus does nothing by default, so implementers override it only when needed.
 */
package com.xiaomi.ai.local.interfaces.resource_provider;

/**
 * 音频焦点抢占释放相关事件
 */
public interface AudioFocusResourceProvider {
    default void releaseFocus(Boolean force) {
    }
}
