package com.xiaomi.ai.capability.request.model

/**
 * @see [CheckTextInputParams]
 * */
data class CheckTextInputRequest(
    val requestId: String,
    val domain: String,
    val query: String,
    val isLlm: Boolean,
    val toSpeak: String,
)
