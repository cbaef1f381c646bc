/*
 * Pairs one word with a Long timestamp; RecognizeResult holds a list of these.
 */
package com.xiaomi.ai.vision.sdk.model

data class WordTimestamp(
    val timestamp: Long,
    val word: String,
)
