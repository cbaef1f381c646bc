/*
 * Declares Int codes for the SDK operations, from attaching to the service through model checks to
 * starting or cancelling a download. The @IntDef annotation with SOURCE retention lets lint flag
 * arguments outside these five values, and it is not kept at runtime.
 */
package com.xiaomi.aiasst.vision.sdk.constant

import androidx.annotation.IntDef

/**
 * 方法类型
 *
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    FuncType.ATTACH_TO_SERVER,
    FuncType.IS_SUPPORT_OFFLINE_RECOGNIZE,
    FuncType.CHECK_MODEL_EXIST,
    FuncType.START_DOWNLOAD_MODEL,
    FuncType.CANCEL_DOWNLOAD_MODEL
)
annotation class FuncType {
    companion object {
        /**
         * 连接服务
         */
        const val ATTACH_TO_SERVER = 0

        /**
         * 是否支持离线识别
         */
        const val IS_SUPPORT_OFFLINE_RECOGNIZE = 1

        /**
         * 模型是否存在
         */
        const val CHECK_MODEL_EXIST = 2

        /**
         * 开始下载模型
         */
        const val START_DOWNLOAD_MODEL = 3

        /**
         * 取消下载模型
         */
        const val CANCEL_DOWNLOAD_MODEL = 4
    }
}
