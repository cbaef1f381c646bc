package com.xiaomi.ai.capability.request.model

/**
 * TaskId : 任务ID
 */
data class TransResParams(
    val taskId: String,
    val requestOrigin: String
)
