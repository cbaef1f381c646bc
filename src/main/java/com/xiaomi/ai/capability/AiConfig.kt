package com.xiaomi.ai.capability

/**
 * Only clientId, signSecret, apiKey and userAgent lack defaults and must always be given.
 */
data class AiConfig(
    // other config
    val isGlobal: Boolean = false,
    val env: Int = 0, // 环境
    val useInnerHost: Boolean = false, // 使用内网地址

    // common config
    val clientId: String,
    val signSecret: String,
    val apiKey: String,
    val userAgent: String,
    val ttsTimeOut: Int = 15, // 单次合成tts文本最大支持时长
    val asrTimeOut: Int = 200, // 单次识别最大支持时长
    val enableLiteCrypt: Boolean = true, // 是否开启短加密
    val enableHttpDns: Boolean = true, // 是否开启httpdns
)
