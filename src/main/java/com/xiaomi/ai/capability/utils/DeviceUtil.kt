package com.xiaomi.ai.capability.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

/**
 * Ids the requests carry: the device's id (Android's id for this app and user) and a new id for
 * each request.
 */
object DeviceUtil {
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun generateRequestId(): String = UUID.randomUUID().toString().replace("-", "")
}
