package com.xiaomi.ai.capability.request.model

/**
 * 描述一个字的偏移和持续时间
 */
data class Word(
    val offsetMilliseconds: Long, // 偏移时间
    val durationMilliseconds: Long, // 持续时间
    val text: String, // 字符
)
