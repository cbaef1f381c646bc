package com.xiaomi.ai.capability.model

/**
 * 翻译结果数据类
 *
 */
data class TranslateResult(
    val id : String,
    val srcLang: String,
    val destLang: String,
    val srcText : String,
    val destText : String,
)
