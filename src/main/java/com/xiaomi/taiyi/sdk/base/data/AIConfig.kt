/*
 * Holds one AI configuration decoded from JSON, together with its plugin, libraries and models.
 * fromJson decodes the text through Gson and keeps the raw string in jsonSource, so getParams can
 * reread the "params" object later and AIDetail can send the config on unchanged. parse reads the
 * "ai_config_json" string from a response body and passes it to fromJson. Configs are identified
 * by name and version, not by api.
 */
package com.xiaomi.taiyi.sdk.base.data

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.xiaomi.taiyi.sdk.base.utils.JsonUtil
import com.xiaomi.taiyi.sdk.transfer.data.AIResponse
import org.json.JSONObject
import app.vision.log.Logger
import java.lang.reflect.Type

open class AIConfig {
    var disabled = false

    var code = ""
    var api = ""
    var name = ""
    var version: Long = 0L

    // 0: 仅端侧，1:仅云侧，2:支持端云
    var type = 0
    var plugin: AIPlugin? = null
    var filter: List<String> = ArrayList()
    var libraries: List<AILibrary> = ArrayList()
    var models: List<AIModel> = ArrayList()

    // 是否为LLM
    var isLLM = false
    var jsonSource = ""
    var parent: String? = null

    fun getParams(): JSONObject {
        // JSON is parsed again from jsonSource on every call, so jsonSource must hold valid JSON,
        // as fromJson sets it. A missing "params" object gives an empty object.
        return JSONObject(jsonSource).optJSONObject("params") ?: JSONObject()
    }

    /**
     * The search order is plugin, then models, then libraries, and the first id match wins. A
     * plugin that shares an id with a model therefore hides that model.
     */
    fun getRes(resId: String): AIRes? {
        if (plugin != null && plugin?.id == resId) {
            return plugin
        }
        models.firstOrNull { it.id == resId }?.let {
            return it
        }
        return libraries.firstOrNull { it.id == resId }
    }

    /**
     * For example, name "ocr" with version 3 gives "ocr:3". match compares these strings, so a
     * null config never matches.
     */
    fun identifier() = "$name:$version"
    val isAtom: Boolean
        get() = !TextUtils.isEmpty(plugin?.id)
    val isFilter: Boolean
        get() = filter.isNotEmpty()

    fun match(config: AIConfig?) = identifier() == config?.identifier()

    override fun toString(): String {
        return "AI($api, $name, $version, $disabled)"
    }

    companion object {
        const val TYPE_LOCAL = 0
        const val TYPE_CLOUD = 1
        const val TYPE_MIXED = 2
        const val TYPE_UNKNOWN = -1
        private const val TAG = "AIConfig"

        @JvmStatic
        fun fromJson(json: String): AIConfig? {
            val type: Type = object : TypeToken<AIConfig?>() {}.type
            return (JsonUtil.fromJson(json, type) as AIConfig?)?.apply {
                jsonSource = json
            }
        }

        @JvmStatic
        fun parse(api: String, response: AIResponse): AIConfig? {
            val ai = response.body.getString("ai_config_json", "")
            // An empty or missing string is logged and returns null without calling fromJson.
            return if (!ai.isNullOrEmpty()) {
                fromJson(ai)
            } else {
                Logger.e(TAG, "parse $api empty!")
                null
            }
        }
    }
}
