/*
 * Builds and reads a funcParams JSON string: put adds pairs to a wrapped JSONObject, toString
 * serialises it, and the typed getters throw JSONException on a missing or mistyped key.
 */
package com.xiaomi.aiasst.vision.sdk.utils

import org.json.JSONException
import org.json.JSONObject

/**
 * 构建funcParams json字符串
 */
class FuncParams(params: String? = "") {
    /**
     * Null, empty or malformed input yields an empty object rather than an exception.
     */
    private val data = try {
        JSONObject(params ?: "")
    } catch (e: Exception) {
        JSONObject()
    }

    fun put(name: String, value: Any) {
        data.put(name, value)
    }

    @Throws(JSONException::class)
    fun getInt(name: String) = data.getInt(name)

    @Throws(JSONException::class)
    fun getString(name: String): String = data.getString(name)

    @Throws(JSONException::class)
    fun getBoolean(name: String): Boolean = data.getBoolean(name)

    override fun toString() = data.toString()

    companion object {
        const val KEY_SRC_LANG = "srcLang"
        const val KEY_DEST_LANG = "destLang"

        const val KEY_SILENT_UPDATE = "silentUpdate"
    }
}
