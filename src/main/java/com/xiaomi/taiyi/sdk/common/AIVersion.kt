/*
 * Reports the SDK's fixed version and reads the installed AI service's version from that package's
 * metadata, so callers can check whether the service is present.
 */
package com.xiaomi.taiyi.sdk.common

import android.content.Context
import app.sdk.TsbDetector

object AIVersion {

    const val SDK_NAME = "1.0.1"
    const val SDK_INT = 101

    @JvmStatic
    fun SERVICE_SDK_NAME(context: Context): String {
        return TsbDetector.getMetadataForPackage(context, "com.xiaomi.aiservice", META_KEY_AI_SDK_NAME) ?: ""
    }

    @JvmStatic
    fun SERVICE_SDK_INT(context: Context): Int {
        // Missing metadata and a non-numeric value like "abc" both give -1, which isServiceSupport
        // treats as unsupported.
        return TsbDetector.getMetadataForPackage(context, "com.xiaomi.aiservice", META_KEY_AI_SDK_CODE)?.toIntOrNull() ?: -1
    }

    @JvmStatic
    fun isServiceSupport(context: Context): Boolean {
        return SERVICE_SDK_INT(context) > -1
    }

    object VERSION_CODES {
        const val INVALID = -1
        const val OS_3_1_0 = 1
    }

    const val META_KEY_AI_SDK_NAME = "ai_sdk_name"
    const val META_KEY_AI_SDK_CODE = "ai_sdk_code"
}
