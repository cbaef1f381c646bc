/*
 * Single-method callback that receives a LocalTranslateResult from offline translation.
 */
package com.xiaomi.aiasst.vision.control.translation.local;

import org.jetbrains.annotations.NotNull;

// 离线翻译结果回调
public interface LocalTranslateCallback {
    void onLocalResult(@NotNull LocalTranslateResult originText);
}
