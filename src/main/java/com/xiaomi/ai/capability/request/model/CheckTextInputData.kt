package com.xiaomi.ai.capability.request.model

/**
 * 应用于检测文本/语音输入是否安全接口，data字段
 * */
data class CheckTextInputData(
    /**
     * [code] 响应码。
     * [isBlock] 标记此请求是否被阻塞：true -> 是，false -> 否
     * [sensiWord] 命中的具体敏感词汇。
     * [sensiWordType] 命中的敏感词的敏感词类型。
     * [sensiType] 敏感词的大类。
     * */
    val code: Int,
    val isBlock: Boolean,
    val sensiWord: String,
    val sensiWordType: String,
    val sensiType: String,
)
