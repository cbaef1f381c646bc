/*
 * Defines the payload for sharing a transcription and summary, with Gson mapping each property to
 * a snake_case JSON key such as request_id.
 */
package com.xiaomi.ai.capability.request.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is non-null with no default; picUrls is serialized under the singular key pic_url.
 */
data class TranscribeShareRequest(
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("app_id")
    val appId: String,
    @SerializedName("transcribe_text")
    val transcribeText: String,
    @SerializedName("summary_text")
    val summaryText: String,
    @SerializedName("pic_url")
    val picUrls: List<String>,
    @SerializedName("file_id")
    val fileId: String,
    @SerializedName("audio_duration")
    val audioDuration: Long
)
