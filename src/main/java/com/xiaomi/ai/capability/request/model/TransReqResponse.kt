package com.xiaomi.ai.capability.request.model

import com.google.gson.annotations.SerializedName

// 发起转写请求成功，返回请求id 和 任务id;  task_id用于查询转写结果;
data class TransReqResponse(
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("task_id")
    val taskId: String,
    @SerializedName("file_id")
    val fileId: String?,
    val code: Int,
    val message: String?,
    val filePath: String,
    val linkNode: Int = -1
)
