package com.xiaomi.ai.capability.callback;

import com.xiaomi.ai.capability.model.TranslateResult;

import org.jetbrains.annotations.NotNull;

/**
 * 文本翻译回调
 */
public interface TextTranslateCallback {
    /**
     * 文本翻译结果回调
     *
     * @param translateResult 文本翻译后数据
     */
    void onResult(@NotNull TranslateResult translateResult);
}
