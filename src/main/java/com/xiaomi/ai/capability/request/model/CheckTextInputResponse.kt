package com.xiaomi.ai.capability.request.model

/**
 * requestId and data may be null; msg defaults to empty.
 */
data class CheckTextInputResponse(
    /**
     * [requestId] 请求ID
     * [code] 返回码
     * [msg] 响应信息
     * [data] CheckTextInputData，可能为空实际数据。
     * */
    val requestId: String?,
    val code: Int,
    val msg: String = "",
    val data: CheckTextInputData?,
)
