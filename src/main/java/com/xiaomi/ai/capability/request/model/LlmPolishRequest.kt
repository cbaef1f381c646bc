/*
 * Holds one polish request body, and Gson writes its camelCase properties under the snake_case
 * JSON keys given by SerializedName.
 */
package com.xiaomi.ai.capability.request.model

import com.google.gson.annotations.SerializedName

data class LlmPolishRequest(
    @SerializedName("request_id") val requestId: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("app_id") val appId: String,
    @SerializedName("channel") val channel: String,
    @SerializedName("result") val result: String
)
