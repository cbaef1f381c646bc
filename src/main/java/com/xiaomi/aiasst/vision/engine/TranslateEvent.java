package com.xiaomi.aiasst.vision.engine;

/**
 * The events reported to TranslateEventListener. The error and network callbacks deliver them
 * on engine threads, and the handler messages deliver them on the handler thread.
 */
public enum TranslateEvent {
    NORMAL, // 正常
    NETWORK_CONNECTED, // 无网变为有网
    VAD_BEGIN, // VAD 通知
    ASR_TIMEOUT, // aiengine 检测到超时
    SERVER_IS_FINAL, // 翻译的结果是结束
    SERVER_STOP_CAPTURE, // 服务端结束本轮识别
    ENGINE_ABNORMAL, // aiengine 引擎异常
    ERROR_OTHER, // 不具体细分的异常
    ERROR_MODEL_NOT_SUPPORTED, // the offline model does not support the language
}
