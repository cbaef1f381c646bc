/*
 * Holds a transcription's duration in milliseconds and its list of Phrase entries.
 */
package com.xiaomi.ai.capability.request.model

data class FastTranscribeResult(
    val durationMilliseconds: Int,
    val phrases: List<Phrase>,
)
