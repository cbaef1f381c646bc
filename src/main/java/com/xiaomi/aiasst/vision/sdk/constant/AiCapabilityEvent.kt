package com.xiaomi.aiasst.vision.sdk.constant

/**
 * AiCapability 事件定义
 */
object AiCapabilityEvent {
    /**
     * 被其他客户端打断
     */
    const val INTERRUPT_BY_OTHER_CLIENT = 1000

    /**
     * 服务连接成功
     */
    const val SERVICE_CONNECTED = 1001

    /**
     * 服务断连
     */
    const val SERVICE_DISCONNECTED = 1002
}
