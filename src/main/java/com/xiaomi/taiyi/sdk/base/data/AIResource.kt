/*
 * Describes a resource decoded from JSON by fromJson. fromJson keeps both the raw text and a
 * JSONObject, so PLUGIN resources can read extra fields such as apkPath and libDir that are not
 * constructor properties. The data class equality covers only id, version, path and type.
 */
package com.xiaomi.taiyi.sdk.base.data

import com.google.gson.reflect.TypeToken
import com.xiaomi.taiyi.sdk.base.utils.JsonUtil
import org.json.JSONObject
import java.lang.reflect.Type

data class AIResource(
    var id: String,
    var version: Long,
    var path: String,
    var type: String
) {
    /**
     * Empty unless fromJson replaces it. For other objects, getApkPath and getLibDir return "" for
     * PLUGIN resources, because optString falls back to "".
     */
    private var jsonObject = JSONObject()
    var jsonSource: String = ""

    /**
     * Uses the same format as the companion identifier(id, v), for example "asr:5".
     */
    fun identifier() = "$id:$version"

    fun getApkPath() = if (type == "PLUGIN") {
        jsonObject.optString("apkPath")
    } else {
        null
    }

    fun getLibDir() = if (type == "PLUGIN") {
        jsonObject.optString("libDir")
    } else {
        null
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String): AIResource? {
            val type: Type = object : TypeToken<AIResource?>() {}.type
            return (JsonUtil.fromJson(json, type) as AIResource?)?.apply {
                jsonSource = json
                jsonObject = JSONObject(json)
            }
        }

        @JvmStatic
        fun identifier(id: String, v: Long) = "$id:$v"
    }
}
