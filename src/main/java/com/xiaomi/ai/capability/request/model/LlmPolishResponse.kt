/*
 * Holds a polish reply that Gson reads from snake_case keys; message is the only property declared
 * nullable.
 */
package com.xiaomi.ai.capability.request.model

import com.google.gson.annotations.SerializedName

data class LlmPolishResponse(
    @SerializedName("request_id") val requestId: String,
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("status") val status: String,
    @SerializedName("task_id") val taskId: String
)
