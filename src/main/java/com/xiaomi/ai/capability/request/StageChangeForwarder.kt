/*
 * Stage listener passed into the request calls as onStage: each stage change is logged with its
 * request id, stage and message, then forwarded to the callback.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.track.FileTranscribeTrackCallback

internal class StageChangeForwarder(private val callback: FileTranscribeTrackCallback) :
    (String, Int, String) -> Unit {
    override fun invoke(id: String, stage: Int, msg: String) {
        SmartLog.i("AsrRequest-[AC]", "getAsrResult stage changed, requestId: $id, stage: $stage, msg: $msg")
        callback.onStage(id, stage, msg)
    }
}
