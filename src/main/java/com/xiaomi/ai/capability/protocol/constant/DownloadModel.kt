/*
 * Holds integer codes for model download progress events and failure reasons, plus a helper that
 * builds the key naming a model by its language pair.
 */
package com.xiaomi.ai.capability.protocol.constant

class DownloadModel {
    object Event {
        const val DOWNLOAD_START = 0
        const val DOWNLOAD_PROGRESS_UPDATE = 1
        const val DOWNLOAD_SUSPEND = 2
        const val DOWNLOAD_END = 3
        const val DECOMPRESS_START = 4
        const val DECOMPRESS_PROGRESS_UPDATE = 5
        const val DECOMPRESS_END = 6
        const val COMPLETE = 7
        const val CANCEL = 8
        const val FAIL = 9
    }

    object FailType {
        const val NO_NETWORK = 1
        const val STORAGE_FULL = 2
        const val DOWNLOADING = 3
        const val UNZIP = 4
        const val AUTHENTICATE = 5
        const val MD5_NOT_MATCH = 6
        const val OTHER = 7
        const val NOT_SUPPORT_MULTIPLE_MODEL_DOWNLOAD = 8
    }

    companion object {
        fun getModelKey(srcLang: String, destLang: String?): String {
            // A null or empty destLang gives a single-language key: ("en", null) yields "en",
            // while ("zh", "en") yields "zh,en".
            return if (destLang.isNullOrEmpty()) {
                srcLang
            } else {
                "$srcLang,$destLang"
            }
        }
    }
}
