/*
 * Groups the SDK's integer error codes under the nested Code object, so callers write
 * AiCapabilityError.Code.NAME; each value is a compile-time constant inlined where it is used.
 */
package com.xiaomi.aiasst.vision.sdk.constant

/**
 * AiCapability 错误码定义
 */
class AiCapabilityError {

    /**
     * Values are plain Ints, not enum entries, so the compiler accepts any number here; they are
     * not contiguous and mix small and eight-digit values.
     */
    object Code {
        /** 服务调用失败 */
        const val CONNECT_SERVICE_FAIL = 1000

        /** cta隐私权限校验失败 */
        const val CTA_VERIFY_FAIL = 2000

        /**
         * 鉴权失败
         */
        const val UNAUTHORIZED = 401;

        /**
         * 传入参数非法
         */
        const val ILLEGAL_PARAMETER = 2001

        /**
         * 服务异常
         */
        const val SERVER_EXCEPTION = 2002

        /**
         * 下载模型失败
         */
        const val DOWNLOAD_MODEL_FAIL = 2003

        /**
         * Asr服务超时
         */
        const val ASR_TIME_OUT = 50010004

        /**
         * Tts服务超时
         */
        const val TTS_TIME_OUT = 50010005

        /**
         *  连接中断
         */
        const val CONNECTION_INTERRUPT = 40010008

        /**
         *  连接失败
         */
        const val CONNECT_FAILED = 40010006

        /**
         * 没有网络
         */
        const val NETWORK_DISABLED = 40010007
    }
}
