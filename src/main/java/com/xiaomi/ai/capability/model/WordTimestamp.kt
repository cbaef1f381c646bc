/*
 * Pairs a word with a Long timestamp; RecognizeResult keeps a list of these.
 */
package com.xiaomi.ai.capability.model

data class WordTimestamp(
    val timestamp : Long,
    val word : String
)
