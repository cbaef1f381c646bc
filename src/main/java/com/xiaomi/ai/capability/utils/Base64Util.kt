package com.xiaomi.ai.capability.utils

import android.util.Base64

/**
 * Base64 text of bytes, on one line, as request signatures carry it.
 */
object Base64Util {
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
