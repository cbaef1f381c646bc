/*
 * Request header metadata stored as key/value entries in an AIPackage, readable and writable
 * through typed properties. The Context constructor fills in app identity from AppInfo and process
 * identity from SystemClock. setTime stamps the clock fields, and enableLocalAffinity sets the
 * flag that isLocalAffinity reads. The Parcel constructor rebuilds all entries through the
 * inherited readFromParcel.
 */
package com.xiaomi.taiyi.sdk.transfer.data

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.sdk.AppInfo
import app.sdk.SystemClock

/**
 * 传输包头信息
 */
class AIHeaders() : AIPackage() {

    /**
     * Each property reads and writes an AIPackage entry under a fixed key, so nothing is cached in
     * fields; the getter passes "" or -1 as the default, with 0 for abilityVersion, and the ?: ""
     * turns a null string into empty.
     */
    var appCode: String
        get() { return getString("ai_app_code", "") ?: "" }
        set(value) = putString("ai_app_code", value)

    var productCode: String
        get() = getString("ai_product_code", "") ?: ""
        set(value) = putString("ai_product_code", value)

    var appSignature: String
        get() = getString("ai_app_signature", "") ?: ""
        set(value) = putString("ai_app_signature", value)

    var appVersionName: String
        get() = getString("app_version_name", "") ?: ""
        set(value) = putString("app_version_name", value)

    var appVersionCode: Long
        get() = getLong("app_version_code", -1)
        set(value) = putLong("app_version_code", value)

    var packageName: String
        get() = getString("package_name", "") ?: ""
        set(value) = putString("package_name", value)

    var sdkCode: Int
        get() = getInt("ai_sdk_code", -1)
        set(value) = putInt("ai_sdk_code", value)

    var sdkName: String
        get() = getString("ai_sdk_name", "") ?: ""
        set(value) = putString("ai_sdk_name", value)

    var requestId: String
        get() = getString("request_id", "") ?: ""
        /**
         * Only code in the same module can set it, so callers can read requestId but not change
         * it.
         */
        internal set(value) = putString("request_id", value)

    var clientId: String
        get() = getString("ai_client_id", "") ?: ""
        set(value) = putString("ai_client_id", value)

    var method: String
        get() = getString("ai_method", "") ?: ""
        set(value) = putString("ai_method", value)

    var abilityApi: String
        get() = getString("ai_api", "") ?: ""
        set(value) = putString("ai_api", value)

    var abilityName: String
        get() = getString("ai_name", "") ?: ""
        set(value) = putString("ai_name", value)

    var abilityVersion: Long
        get() = getLong("ai_version", 0)
        set(value) = putLong("ai_version", value)

    var apiLevel: Int
        get() = getInt("ai_api_level", -1)
        set(value) = putInt("ai_api_level", value)

    var timestamp: Long
        get() = getLong("timestamp", -1)
        set(value) = putLong("timestamp", value)

    var sysBootMills: Long
        get() = getLong("sys_boot_mills", -1)
        set(value) = putLong("sys_boot_mills", value)

    var sysBootNanos: Long
        get() = getLong("sys_boot_nanos", -1)
        set(value) = putLong("sys_boot_nanos", value)

    var formatTime: String
        get() = getString("format_time", "") ?: ""
        set(value) = putString("format_time", value)

    /**
     * Sets the wall-clock time, elapsed realtime and formatted time together; sysBootNanos is left
     * untouched, and returning this allows chaining.
     */
    fun setTime(): AIHeaders {
        this.timestamp = SystemClock.currentTimeMillis
        this.sysBootMills = SystemClock.elapsedRealtime
        this.formatTime = SystemClock.timestampString
        return this
    }

    var uid: Int
        get() = getInt("uid", -1)
        set(value) { putInt("uid", value)}

    var pid: Int
        get() = getInt("pid", -1)
        set(value) { putInt("pid", value) }

    var tid: Long
        get() = getLong("tid", -1)
        set(value) = putLong("tid", value)

    var processName: String
        get() = getString("process_name", "") ?: ""
        set(value) = putString("process_name", value)

    /**
     * Reads 1 as true and anything else, including an absent entry, as false; only
     * enableLocalAffinity writes the entry here.
     */
    val isLocalAffinity: Boolean
        get() = getInt("run_affinity", 0) == 1

    /**
     * Runs the no-arg constructor first, then copies identity fields; the SDK code and name are
     * fixed values rather than read from AppInfo.
     */
    constructor(context: Context) : this() {
        val appInfo = AppInfo.getInstance(context)
        this.appCode = appInfo.appCode
        this.appSignature = appInfo.appSignature
        this.productCode = appInfo.productCode
        this.uid = SystemClock.uid
        this.pid = SystemClock.pid
        this.processName = SystemClock.processName
        this.packageName = appInfo.packageName
        this.appVersionCode = appInfo.versionCode
        this.appVersionName = appInfo.versionName
        this.sdkCode = 101
        this.sdkName = "1.0.1"
    }

    /**
     * Private, so instances built from a Parcel come only through CREATOR.
     */
    private constructor(parcel: Parcel) : this() { readFromParcel(parcel) }

    /**
     * 告诉framework请求方希望调用方尽可能在本地处理
     *
     */
    fun enableLocalAffinity() {
        // Nothing here resets the entry to 0, so once enabled the flag stays set on this header.
        putInt("run_affinity", 1)
    }

    companion object CREATOR : Parcelable.Creator<AIHeaders> {
        override fun createFromParcel(parcel: Parcel): AIHeaders {
            return AIHeaders(parcel)
        }

        override fun newArray(size: Int): Array<AIHeaders?> {
            return arrayOfNulls(size)
        }
    }
}
