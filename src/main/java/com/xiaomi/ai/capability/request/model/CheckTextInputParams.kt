package com.xiaomi.ai.capability.request.model

/**
 * 封装检测接口的参数
 * [query] 用户输入的文本/语音文本。
 * [isLlm] 是否由大模型处理该任务。
 * [toSpeak] 大模型输出的文本。
 * */
data class CheckTextInputParams(
    val domain: String,
    val query: String,
    val isLlm: Boolean,
    val toSpeak: String,
)
