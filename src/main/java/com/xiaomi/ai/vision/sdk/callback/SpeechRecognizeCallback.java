package com.xiaomi.ai.vision.sdk.callback;

import com.xiaomi.ai.vision.sdk.model.RecognizeResult;

import org.jetbrains.annotations.NotNull;

/**
 * Notice
 * Only after downloading the corresponding language model, can developer invoke recognize feature
 */
public interface SpeechRecognizeCallback {
    /**
     * To be called when speech recognizing is ready
     *
     * @param requestId unique identification
     */
    void onRecognizeStart(@NotNull String requestId);

    /**
     * To be called when speech recognize result
     *
     * @param requestId unique identification
     * @param result    result
     */
    void onRecognizeResult(@NotNull String requestId, @NotNull RecognizeResult result);

    /**
     * To be called when abort or result
     *
     * @param requestId unique identification
     */
    void onRecognizeStop(@NotNull String requestId);
}
