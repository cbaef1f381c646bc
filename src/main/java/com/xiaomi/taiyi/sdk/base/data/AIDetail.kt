/*
 * Builds the full picture for one requested api from a response. parse decodes every config and
 * resource JSON string in the body into maps keyed by config name and resource id. It then takes
 * the config whose api equals the request as the primary config and keeps the body as result,
 * which the size and download queries read. fill writes the same lists back into an AIBody under
 * the keys parse reads. type() and isLLM() can store their answers, and a stored answer is
 * returned even if configs changes later.
 */
package com.xiaomi.taiyi.sdk.base.data

import android.text.TextUtils
import com.xiaomi.taiyi.sdk.transfer.data.AIBody
import com.xiaomi.taiyi.sdk.transfer.data.AIPackage
import com.xiaomi.taiyi.sdk.transfer.data.AIResponse
import app.vision.log.Logger

class AIDetail(val api: String, val name: String, val config: AIConfig) {
    var result: AIPackage? = null
    var code = 0
    /**
     * Keyed by AIConfig.name. parse puts every decoded config here, including the primary one.
     */
    var configs: HashMap<String, AIConfig> = HashMap<String, AIConfig>()
    var resources: HashMap<String, AIResource> = HashMap()
    var allowInternal = false
    var service: ServiceInfo? = null
    /**
     * Holds a stored type() result. While it is null, type() counts the configs again.
     */
    private var typeInner: Int? = null

    // Cached result of isLLM(); null until computed
    private var isLLMInner: Boolean? = null

    /**
     * The primary api is checked first. Otherwise the first config with that api is returned, in
     * HashMap iteration order.
     */
    fun findByApi(findApi: String): AIConfig? {
        return if (TextUtils.equals(findApi, this.api)) {
            config
        } else {
            configs.values.find { TextUtils.equals(it.api, findApi) }
        }
    }


    fun findByName(findName: String): AIConfig? {
        return if (TextUtils.equals(findName, this.name)) {
            config
        } else {
            configs[findName]
        }
    }

    /**
     * Each size reads the response body and gives 0 when no body is attached or the key is absent.
     */
    fun totalSize() = result?.getLong("total_size", 0L) ?: 0L

    fun localSize() = result?.getLong("local_size", 0L) ?: 0L

    fun downloadSize() = result?.getLong("download_size", 0L) ?: 0L

    fun fill(body: AIBody) {
        // Configs and resources are written back as their original JSON strings, so the receiving
        // side can decode them again with fromJson.
        body.putStringArrayList("ai_config_json_list", ArrayList<String>(configs.values.map { it.jsonSource }))
        body.putStringArrayList("ai_resource_json_list", ArrayList<String>(resources.values.map { it.jsonSource }))
        body.setErrorCode(code)
        body.putBoolean("allow_internal", allowInternal)
        service?.fill(body)
    }

    val isAvailable: Boolean
        get() = isSupport() && code == 0

    fun isSupport() = !config.disabled

    /**
     * The result is 0 when there is no body or the primary config is disabled. Otherwise it is the
     * body's "download_type", with 0 as the default. needDownload is true for any non-zero value.
     */
    fun downloadType() = if (result == null) 0 else if (isSupport()) result!!.getInt("download_type", 0) else 0

    fun needDownload() = downloadType() != 0

    /**
     * Type of this AI
     *
     * @return -1 if [AIConfig] data is empty
     *          0 for Local, 1 for Cloud, 2 for Mixed
     */
    fun type(): Int {
        typeInner?.let {
            return it
        }
        val totalCount = configs.size
        if (totalCount == 0) {
            typeInner = AIConfig.TYPE_UNKNOWN
            return AIConfig.TYPE_UNKNOWN
        }
        // Configs of type 2, or of any other value, count as neither local nor cloud. For example,
        // types 0, 0 and 1 give local 2 and cloud 1; neither equals 3, so the result is
        // TYPE_MIXED.
        var local = 0
        var cloud = 0
        configs.values.forEach { config ->
            if (config.type == AIConfig.TYPE_LOCAL) local++
            else if (config.type == AIConfig.TYPE_CLOUD) cloud++
        }
        return if (local == totalCount) AIConfig.TYPE_LOCAL
        else (if (cloud == totalCount) AIConfig.TYPE_CLOUD
        else AIConfig.TYPE_MIXED).also { typeInner = it }
    }

    fun isLLM(): Boolean {
        isLLMInner?.let {
            return it
        }
        // Returns true at the first config flagged as LLM and stores the answer. With no configs
        // the answer is false.
        configs.values.forEach {
            if (it.isLLM) {
                isLLMInner = true
                return true
            }
        }
        isLLMInner = false
        return false
    }

    override fun toString(): String {
        return "AIDetail($api, $name, $configs, $allowInternal, $code)"
    }

    companion object {
        private const val TAG = "AIDetail"

        @JvmStatic
        fun parse(api: String, response: AIResponse): AIDetail? {
            val body = response.body
            val configs = body.getStringArrayList("ai_config_json_list", ArrayList<String>())
            val resources = body.getStringArrayList("ai_resource_json_list", ArrayList<String>())
            // Both a null list and an empty list are rejected here.
            return if (configs.isNullOrEmpty()) {
                Logger.e(TAG, "parse $api data empty! configs = $configs")
                null
            } else {
                val configMap: HashMap<String, AIConfig> = HashMap<String, AIConfig>()
                val resourceMap: HashMap<String, AIResource> = HashMap()
                var defaultName = ""
                // Config strings that fail to decode are skipped. A later config with the same
                // name replaces an earlier one. If several configs carry the requested api, the
                // last one becomes the primary config.
                configs.forEach {
                    val config = AIConfig.fromJson(it)
                    config?.let {
                        configMap[it.name] = it
                        if (it.api == api) {
                            defaultName = it.name
                        }
                    }
                }
                // Resources that fail to decode are skipped, and a duplicate id keeps the last
                // entry.
                resources?.forEach {
                    AIResource.fromJson(it)?.let { r ->
                        resourceMap[r.id] = r
                    }
                }
                // The detail is built only when the primary name is found in configMap. Otherwise
                // the method logs and returns null.
                configMap[defaultName]?.let {
                    AIDetail(api, defaultName, it).apply {
                        this.result = body
                        this.code = response.code
                        this.configs = configMap
                        this.resources = resourceMap
                        this.allowInternal = body.getBoolean("allow_internal", false)
                        this.service = ServiceInfo.parse(response)
                    }.also { Logger.i(TAG, "parse $api. $it") }
                } ?: let {
                    Logger.e(TAG, "parse $api no config for $defaultName")
                    null
                }
            }
        }
    }
}
