/*
 * Decides whether the AI capability is enabled on this device by checking several sources in a
 * fixed order. A boolean flag in the meta-data of the vision package must be true first. After
 * that a cloud state stored in global settings is checked, then a per-device JSON map in the same
 * meta-data, and finally a fixed list of device codes. Each of the two middle sources yields 1
 * (enable), 0 (disable) or -1 (no answer), and -1 passes the decision to the next source. Reading
 * the cloud value may also broadcast a request to refresh it when its timestamp is out of range.
 */
package com.xiaomi.ai.vision.sdk.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log

import org.json.JSONObject

object AiCapabilityUtils {

    private const val TAG = "AiCapabilityUtils"

    private const val PKG_AI_ASST_VISION = "com.xiaomi.aiasst.vision"

    private const val KEY_META_DATA_AI_CAPABILITY_SUPPORT_DEVICES = "aiCapabilitySupportDevices"

    private const val KEY_META_DATA_IS_SUPPORT_AI_CAPABILITY = "isSupportAiCapability"

    private const val KEY_SETTINGS_AI_CAPABILITY_SUPPORT_CLOUD_CONFIG =
        "aiCapabilitySupportCloudConfig"

    private const val ACTION_REFRESH_SUPPORT_CLOUD_CONFIG =
        "aiasst.intent.action.REFRESH_SUPPORT_CLOUD_CONFIG"

    /**
     * Read and lowercased once, when the object is first used; the JSON keys and the preset list
     * are compared against this lowercase form.
     */
    private val device = Build.DEVICE.lowercase()


    fun isEnable(context: Context): Boolean {
        val metaData = getAiMetaData(context)
        if (!isAiCapabilitySupported(metaData)) {
            Log.d(TAG, "disable, meta[${KEY_META_DATA_IS_SUPPORT_AI_CAPABILITY}] not support")
            return false
        }

        // The cloud state overrides the meta-data map, and any value other than 1 or 0, including
        // -1, falls through.
        val cloudSupportSate = getCloudSupportSate(context)
        when (cloudSupportSate) {
            1 -> {
                Log.d(TAG, "enable, cloud config: $device is support")
                return true
            }

            0 -> {
                Log.d(TAG, "disable, cloud config: $device is not support")
                return false
            }
        }

        val metaSupportState = getMetaSupportState(metaData)
        when (metaSupportState) {
            1 -> {
                Log.d(TAG, "enable, meta config: $device is support")
                return true
            }

            0 -> {
                Log.d(TAG, "disable, meta config: $device is not support")
                return false
            }
        }

        val deviceSupported = isDeviceSupported().also {
            Log.d(
                TAG,
                "isEnable: $it, $device is ${if (it) "in" else "not in"} preset devices"
            )
        }
        return deviceSupported
    }


    /**
     * 获取aiasst多模态相关元数据
     */
    private fun getAiMetaData(context: Context): Bundle? {
        // If the package is not installed or the lookup fails, the result is null, and
        // isAiCapabilitySupported then treats that as not supported.
        return try {
            context.packageManager.getApplicationInfo(
                PKG_AI_ASST_VISION,
                PackageManager.GET_META_DATA
            ).metaData
        } catch (e: Exception) {
            Log.d(TAG, "getAiMetaData, e: $e")
            null
        }
    }


    private fun getCloudSupportSate(context: Context): Int {
        val configStr = try {
            Settings.Global.getString(
                context.contentResolver,
                KEY_SETTINGS_AI_CAPABILITY_SUPPORT_CLOUD_CONFIG
            )
        } catch (e: Exception) {
            Log.w(TAG, "getCloudSupportSate, e: $e")
            null
        }

        if (configStr.isNullOrEmpty()) {
            return -1
        }

        return try {
            // The expected value is "state,timestampMillis". A missing comma, or any extra comma,
            // gives -1.
            val split = configStr.split(',')
            if (split.size != 2) {
                return -1
            }

            // Worked example: with "1, 5000" and a current time of 90,000,000, deltaTime is
            // 89,995,000. That is more than oneDay (86,400,000), so a refresh is requested, but 1
            // is still returned.
            val deltaTime = System.currentTimeMillis() - split[1].trim().toLong()
            val oneDay = 24 * 60 * 60 * 1000
            if (deltaTime < 0 || deltaTime > oneDay) {
                // Sending the refresh does not wait for a new value, so a stale or future-dated
                // state is still used for this call.
                refreshSupportCloudConfig(context)
            }

            // A non-numeric state throws and becomes -1. A number such as 2 is returned as is and
            // falls through in isEnable.
            split[0].trim().toInt()
        } catch (e: Exception) {
            Log.w(TAG, "getCloudSupportSate, e: $e")
            -1
        }
    }

    private fun getMetaSupportState(metaData: Bundle?): Int {
        val deviceJson = metaData?.getString(KEY_META_DATA_AI_CAPABILITY_SUPPORT_DEVICES)
        if (deviceJson.isNullOrEmpty()) {
            return -1
        }

        return try {
            val json = JSONObject(deviceJson)
            // An exact device key takes precedence over the "all" key. A value that getBoolean
            // cannot read as a boolean throws, giving -1.
            if (json.has(device)) {
                if (json.getBoolean(device)) 1 else 0
            } else if (json.has("all")) {
                if (json.getBoolean("all")) 1 else 0
            } else {
                -1
            }
        } catch (e: Exception) {
            Log.w(TAG, "getMetaSupportState, e: $e")
            -1
        }
    }

    private fun isAiCapabilitySupported(metaData: Bundle?): Boolean {
        // Bundle.getBoolean returns false when the key is absent, so a missing flag disables the
        // capability.
        return metaData?.getBoolean(KEY_META_DATA_IS_SUPPORT_AI_CAPABILITY) ?: false
    }

    private fun isDeviceSupported(): Boolean {
        return device in arrayOf("ruyi", "rothko", "goku", "degas", "haotian", "dada")
    }

    /**
     * No target package is set on the intent. The caller's package name goes in the "from" extra.
     */
    private fun refreshSupportCloudConfig(context: Context) {
        Intent().apply {
            action = ACTION_REFRESH_SUPPORT_CLOUD_CONFIG
            putExtra("from", context.packageName)
            context.sendBroadcast(this)
        }
    }
}
