package com.xiaomi.ai.capability.callback;

import com.xiaomi.ai.capability.model.RecognizeResult;

import org.jetbrains.annotations.NotNull;

/**
 * 语音识别结果回调
 */
public interface SpeechRecognizeCallback {

    /**
     * 开始语音识别
     *
     * @param dialogId 每次会话的唯一 ID
     */
    void onRecognizeStart(@NotNull String dialogId);

    /**
     * 语音识别结果回调
     *
     * @param dialogId 每次会话的唯一 ID
     * @param result   包含识别结果、当前句子语音起讫、识别语言编码（如 en-us）等
     */
    void onRecognizeResult(@NotNull String dialogId, @NotNull RecognizeResult result);

    /**
     * 语音识别结束
     *
     * @param dialogId 每次会话的唯一 ID
     * @param reason   识别结束原因 {@link com.xiaomi.ai.capability.constant.RecognizeStopReason}
     * @param message  识别结束原因信息
     */
    void onRecognizeStop(@NotNull String dialogId, int reason, @NotNull String message);
}
