/*
 * Bundles transcript, summary, picture URLs, a file id and audio duration for sharing.
 */
package com.xiaomi.ai.capability.request.model

data class ShareReqParams(
    val transcribeText: String,
    val summaryText: String,
    val picUrls: List<String>,
    val fileId: String,
    val audioDuration: Long
)
