/*
 * Holds one timed sentence in Long milliseconds, with a nullable list of words.
 */
package com.xiaomi.ai.capability.request.model

data class Sentence(
    val offsetMilliseconds: Long,
    val durationMilliseconds: Long,
    val text: String,
    val words: List<Word>?
)
