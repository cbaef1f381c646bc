/*
 * Defines the event and failure codes for a model download-then-decompress flow, plus a helper
 * that builds a model's key from its language pair. Event values run 0 to 9, with download steps
 * before decompress steps and COMPLETE, CANCEL and FAIL last; FailType is a separate range
 * starting at 1.
 */
package com.xiaomi.aiasst.vision.sdk.constant

/**
 * 模型下载相关定义
 */
class DownloadModel {
    /**
     * 模型下载流程事件类型
     */
    object Event {
        const val DOWNLOAD_START = 0         // 开始下载
        const val DOWNLOAD_PROGRESS_UPDATE =
            1    // 下载进度更新
        const val DOWNLOAD_SUSPEND = 2       // 下载挂起
        const val DOWNLOAD_END = 3           // 下载结束
        const val DECOMPRESS_START = 4       // 开始解压
        const val DECOMPRESS_PROGRESS_UPDATE = 5  // 解压进度更新
        const val DECOMPRESS_END = 6         // 结束解压
        const val COMPLETE = 7               // 下载解压完成
        const val CANCEL = 8                 // 取消下载解压
        const val FAIL = 9                   // 下载解压失败
    }

    /**
     * 下载模型失败原因
     */
    object FailType {
        const val NO_NETWORK = 1             // 无网络
        const val STORAGE_FULL = 2           // 存储空间不足
        const val DOWNLOADING = 3            // 下载中
        const val UNZIP = 4                  // 解压zip包出错
        const val AUTHENTICATE = 5           // 鉴权失败
        const val MD5_NOT_MATCH = 6          // 模型Md5校验失败
        const val OTHER = 7                  // 通用其他错误
        const val NOT_SUPPORT_MULTIPLE_MODEL_DOWNLOAD = 8    // 不支持同时下载多个模型
    }

    companion object {
        /**
         * Returns srcLang alone when destLang is null or empty, otherwise joins both with a comma
         * and no space: ("zh-CN", null) gives "zh-CN", and ("zh-CN", "en-US") gives "zh-CN,en-US".
         */
        fun getModelKey(srcLang: String, destLang: String?): String {
            return if (destLang.isNullOrEmpty()) srcLang else "$srcLang,$destLang"
        }
    }
}
