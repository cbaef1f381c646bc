package com.xiaomi.ai.capability.online.config

import com.xiaomi.ai.capability.AiConfig
import com.xiaomi.ai.core.AivsConfig

/**
 * Shared defaults; subclasses call create and then overwrite or add keys, so later puts take
 * precedence.
 */
open class BaseAivsConfigFactory : IAivsConfigFactory {
    /**
     * Fixed values such as the 5 second ping interval and 60 second keep-alive apply to every
     * environment; only env, user agent, timeouts, crypt, DNS and credentials come from config.
     */
    override fun create(config: AiConfig): AivsConfig {
        val aivsConfig = AivsConfig()

        // 设置环境
        aivsConfig.putInt("aivs.env", config.env)

        // 端云长连接 User Agent
        aivsConfig.putString("connection.user_agent", config.userAgent)

        // 设置端云链路机制
        aivsConfig.putInt("connection.keep_alive_type", 1)

        // 设置端云长连接 ping 发送间隔
        aivsConfig.putInt("connection.ping_interval", 5)

        // 设置端云长链接最大保活时间
        aivsConfig.putInt("connection.max_keep_alive_time", 60)

        // 小数据包是否额外使用一套秘钥加密
        aivsConfig.putBoolean("connection.enable_lite_crypt", config.enableLiteCrypt)

        // 使用httpdns
        aivsConfig.putBoolean("connection.enable_http_dns", config.enableHttpDns)

        // 设置 ASR VAD 类型
        aivsConfig.putInt("asr.vad_type", 2)

        // ASR 是否开启超时检测
        aivsConfig.putBoolean("asr.enable_timeout", false)

        // ASR 接收超时时间
        aivsConfig.putInt("asr.recv_timeout", config.asrTimeOut)

        // ASR 音频数据编码方式
        aivsConfig.putString("asr.codec", "OPUS")

        // TTS 不使用内部 Player
        aivsConfig.putBoolean("tts.enable_internal_player", false)

        // 设置 TTS 回调支持返回 dialog_id
        aivsConfig.putBoolean("tts.enable_play_dialog_id", true)

        // TTS 接收超时时间
        aivsConfig.putInt("tts.recv_timeout", config.ttsTimeOut)

        // 设置区域
        aivsConfig.putString("locale.location", "CN")

        // 设置语言
        aivsConfig.putStringList("locale.langs", listOf("zh"))

        // 设置 clientid
        aivsConfig.putString("auth.client_id", config.clientId)

        // 设置 anonymous api_key
        aivsConfig.putString("auth.anonymous.api_key", config.apiKey)

        // 设置 anonymous sign_secret
        aivsConfig.putString("auth.anonymous.sign_secret", config.signSecret)

        return aivsConfig
    }
}
