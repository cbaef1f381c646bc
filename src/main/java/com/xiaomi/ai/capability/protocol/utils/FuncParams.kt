/*
 * Wraps a JSON object used to pass named parameters, which are read and written through the key
 * constants. The constructor parses the given string once, and each typed getter reads from that
 * shared object. When a key is absent or its value cannot be read as the requested type, the
 * getter returns a caller-supplied default instead of throwing.
 */
package com.xiaomi.ai.capability.protocol.utils

import android.util.Log

import org.json.JSONException
import org.json.JSONObject

class FuncParams(string: String? = "") {
    companion object {
        const val TAG = "FuncParams"

        const val KEY_PACKAGE = "package"
        const val KEY_SRC_LANG = "srcLang"
        const val KEY_DEST_LANG = "destLang"
        const val KEY_NEED_UPDATE = "needUpdate"
        const val KEY_SILENT_UPDATE = "silentUpdate"
        const val KEY_VERSION = "version"
        const val KEY_IS_DOWNLOADING = "isDownloading"
        const val KEY_PATH = "path"
        const val KEY_SCENE_NAME = "sceneName"
        const val KEY_TEXT = "text"
        const val KEY_AUDIO_SOURCE = "audioSource"
        const val KEY_LAST = "last"
        const val KEY_CODE = "code"
        const val KEY_MSG = "msg"
        const val KEY_ID = "id"
        const val KEY_ENV = "env"
        const val KEY_START_MODE = "startMode"
        const val KEY_VOIP_CHANNEL_NUM = "voipChannelNum"
        const val KEY_MIC_CHANNEL_NUM = "micChannelNum"
        const val KEY_IS_VOIP_ORIGIN = "isVoipOrigin"
        const val KEY_IS_MIC_ORIGIN = "isMicOrigin"
        const val KEY_PROGRESS = "progress"
        const val KEY_SIZE = "size"
        const val KEY_STAGE = "stage"
        const val KEY_AVAILABLE = "available"
        const val KEY_PRIORITY = "priority"
    }

    /**
     * Null, empty or malformed input all leave an empty object, including the default "" argument,
     * so every read then returns its default.
     */
    private val data = try {
        JSONObject(string ?: "")
    } catch (e: Exception) {
        JSONObject()
    }

    fun getBoolean(name: String, default: Boolean = false): Boolean {
        // Each failure is logged with its key before the default is returned. getInt and getLong
        // default to -1, so a stored -1 looks the same as a missing key.
        return try {
            data.getBoolean(name)
        } catch (e: Exception) {
            Log.e(TAG, "getBoolean, key: $name, e: $e")
            default
        }
    }

    fun getInt(name: String, default: Int = -1): Int {
        return try {
            data.getInt(name)
        } catch (e: Exception) {
            Log.e(TAG, "getInt, key: $name, e: $e")
            default
        }
    }

    fun getLong(name: String, default: Long = -1): Long {
        return try {
            data.getLong(name)
        } catch (e: Exception) {
            Log.e(TAG, "getLong, key: $name, e: $e")
            default
        }
    }

    fun getString(name: String, default: String = ""): String {
        return try {
            data.getString(name)
        } catch (e: Exception) {
            Log.e(TAG, "getString, key: $name, e: $e")
            default
        }
    }

    /**
     * Unlike the getters, put does not catch errors; a JSONException from the underlying object
     * reaches the caller.
     */
    @Throws(JSONException::class)
    fun put(name: String, value: Any) {
        data.put(name, value)
    }

    override fun toString(): String {
        return data.toString()
    }
}
