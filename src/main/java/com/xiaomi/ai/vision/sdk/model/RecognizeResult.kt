/*
 * Carries one recognized segment's source and target text, languages, word timestamps and status
 * flags.
 */
package com.xiaomi.ai.vision.sdk.model

/**
 * All properties are var, so equals and hashCode follow later changes.
 */
data class RecognizeResult(
    var segId: Int,
    var srcStr: String,
    var destStr: String,
    var srcLang: String,
    var destLang: String,
    var speakId: Int = 0,
    var timestamp: List<WordTimestamp>,
    var segTimestamp: Long,
    var isFinal: Boolean = false,
    var isSensitiveWordTriggered: Boolean = false,
    var vendor: String?,
)
