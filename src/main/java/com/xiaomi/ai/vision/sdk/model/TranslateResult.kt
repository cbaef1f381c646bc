/*
 * Immutable value pairing a source text with its translation, both languages and a sensitive-word
 * flag.
 */
package com.xiaomi.ai.vision.sdk.model

data class TranslateResult(
    val id: String,
    val srcLang: String,
    val destLang: String,
    val srcText: String,
    val destText: String,
    val isSensitiveWordTriggered: Boolean,
)
