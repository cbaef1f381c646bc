/*
 * Holds one speaker's phrase, with offset and duration in Int milliseconds and a list of sentences
 * that may be null.
 */
package com.xiaomi.ai.capability.request.model

import com.google.gson.annotations.SerializedName

data class Phrase(
    @SerializedName("speaker") val speaker: Int,
    @SerializedName("speakerName") val speakerName: String,
    val offsetMilliseconds: Int,
    val durationMilliseconds: Int,
    val text: String,
    val sentences: List<Sentence>?
)
