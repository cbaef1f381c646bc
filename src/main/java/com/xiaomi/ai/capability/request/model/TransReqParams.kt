/*
 * Bundles the inputs for a transcription request; only audioDuration is mutable, and it defaults
 * to -1.
 */
package com.xiaomi.ai.capability.request.model

data class TransReqParams(
    val asrLangList: List<String>,
    val requestOrigin: String,
    val isEnableSpeakerRecognition: Boolean,
    var audioDuration: Long = -1,
    val filePath: String = "",
    val isEnablePolish: Boolean = false,
    val fileId: String = ""
)
