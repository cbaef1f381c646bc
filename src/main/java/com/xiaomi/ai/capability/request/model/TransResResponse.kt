package com.xiaomi.ai.capability.request.model

import com.google.gson.annotations.SerializedName

/**
 * RequestId : 请求ID
 * TaskId : 任务ID
 * Status : 任务状态
 * Result : 请求处理结果
 * Message : 错误的文本描述
 */
data class TransResResponse(
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("task_id")
    val taskId: String,
    @SerializedName("file_id")
    val fileId: String?,
    val code: Int,
    val status: TranscribeStatusType?,
    val message: String,
    val result: FastTranscribeResult?
)
