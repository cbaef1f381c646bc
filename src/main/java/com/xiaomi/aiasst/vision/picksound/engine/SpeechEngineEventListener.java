package com.xiaomi.aiasst.vision.picksound.engine;

public interface SpeechEngineEventListener {

    void onStateChange(boolean mode);

    // 返回engine最后的结果
    // @param namespace
    // @param name
    // @param messageId
    // @param dialogId
    // @param payload
    // @param start
    // @param end
    // @param dialogEngineJson 可能为null
    void onMessage(String namespace,
                   String name,
                   String messageId,
                   String dialogId,
                   byte[] payload,
                   int start,
                   int end,
                   final String dialogEngineJson);

    /**
     * data may carry extra error detail; callers also pass null.
     */
    void onError(String asrSessionID, int errorType, String errMsg, Object data);
}
