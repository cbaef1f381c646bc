package com.xiaomi.ai.vision.sdk.callback;

import com.xiaomi.ai.vision.sdk.model.TranslateResult;

import org.jetbrains.annotations.NotNull;

/**
 * Callback receiving a text translation result, which is annotated as never null.
 */
public interface TextTranslateCallback{
    /**
     * To be called when image text translate result
     * @param result translate result
     */
    void onResult(@NotNull TranslateResult result);

}
