/*
 * Wraps a TransCallback and forwards every event to it first. Upload and transcription results are
 * also written into a shared tracking map. Elapsed times are measured from startTime, so onStart
 * must be called before uploading; otherwise the values count from epoch zero. onSuccess emits the
 * map through onTrackRecord with result true. onFail emits it with result false plus the error and
 * details of the audio file.
 */
package com.xiaomi.ai.capability.track

import com.xiaomi.ai.capability.request.TransCallback
import com.xiaomi.ai.capability.request.model.TransReqResponse
import com.xiaomi.ai.capability.request.model.TransResResponse
import java.io.File

class FileTranscribeTrackCallback(
    requestOrigin: String,
    val filePath: String,
    val audioDuration: Long,
    val callback: TransCallback,
) : TransCallback {
    private var startTime: Long = 0L

    /**
     * This one mutable map collects every tracked field, and the same instance is handed to
     * onTrackRecord.
     */
    private val record = mutableMapOf(
        "activity_type" to "recording_transcribe",
        "scenario_type" to requestOrigin,
    )

    override fun onTrackRecord(record: Map<String, String>) {
        callback.onTrackRecord(record)
    }

    override fun onFetchTranscribeResultSuccess(id: Long, response: TransResResponse) {
        callback.onFetchTranscribeResultSuccess(id, response)
        // This is measured from the same startTime as upload_time, not from the end of the upload.
        this.record["transcribe_time"] = (System.currentTimeMillis() - startTime).toString()
        this.record["transcribe_request_id"] = response.requestId
    }

    override fun onUploadFileSuccess(id: Long, response: TransReqResponse) {
        callback.onUploadFileSuccess(id, response)
        record["upload_time"] = (System.currentTimeMillis() - startTime).toString()
        record["task_id"] = response.taskId
        record["upload_request_id"] = response.requestId
    }

    override fun onFetchPolishResultSuccess(id: Long, response: TransResResponse) {
        callback.onFetchPolishResultSuccess(id, response)
    }

    override fun onStage(requestId: String, stage: Int, msg: String) {
        callback.onStage(requestId, stage, msg)
    }

    override fun onFail(requestId: String, errorCode: Int, errorMsg: String?, stage: Int) {
        callback.onFail(requestId, errorCode, errorMsg, stage)
        record["result"] = "false"
        // Example: code 5 with message "timeout" gives "5, timeout"; a null or empty message gives
        // just "5".
        record["fail_reason"] = "$errorCode" + if (errorMsg.isNullOrEmpty()) {
            ""
        } else {
            ", $errorMsg"
        }
        record["link_node"] = getLinkNode(errorCode, stage).toString()
        record["audio_path"] = filePath
        record["audio_duration"] = audioDuration.toString()
        // File details are read at failure time, so they describe the file as it is then, not when
        // the upload started.
        record["audio_file_size"] = getFileSize(filePath).toString()
        record["audio_format"] = getAudioFormatByExtension(filePath)
        onTrackRecord(record)
    }

    // Maps the failing stage (and, for stage 0, the error code) to the tracked link node
    fun getLinkNode(errorCode: Int, stage: Int): Int {
        return when (stage) {
            // Example: stage 0 with code 4 gives node 0, stage 0 with code 3 gives 1, stage 2
            // gives 4, and stage 7 gives -1.
            0 -> if (errorCode == 2 || errorCode == 4 || errorCode == 8) 0 else 1
            1 -> 3
            2 -> 4
            else -> -1
        }
    }

    fun getFileSize(path: String): Long {
        // An empty path returns 0 without touching the file system. A missing file also returns 0,
        // so 0 cannot tell a missing file from an empty one.
        if (path.isEmpty()) return 0

        val file = File(path)
        return if (!file.exists()) {
            0
        } else file.length()
    }

    fun getAudioFormatByExtension(filePath: String): String {
        // Without a dot, substringAfterLast returns the whole path, which gives "unknown". Case is
        // ignored, so "x.MP3" gives MP3.
        val extension = filePath.substringAfterLast(".").lowercase()
        return when (extension) {
            "wav" -> "WAV"
            "mp3" -> "MP3"
            "m4a" -> "M4A"
            "aac" -> "AAC"
            "wma" -> "WMA"
            "ogg" -> "OGG"
            "flac" -> "FLAC"
            "amr" -> "AMR"
            else -> "unknown"
        }
    }

    fun onStart() {
        startTime = System.currentTimeMillis()
    }

    fun onSuccess(result: TransResResponse) {
        // Emits whatever upload and transcription fields have been gathered so far, together with
        // the success flag.
        record["result"] = "true"
        onTrackRecord(record)
    }
}
