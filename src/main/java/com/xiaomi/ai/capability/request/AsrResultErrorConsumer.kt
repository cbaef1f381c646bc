/*
 * Terminal error handler for a result pipeline: it logs the error, reports the failure to the
 * callback, then cancels the file's request.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.track.FileTranscribeTrackCallback

import io.reactivex.functions.Consumer

internal class AsrResultErrorConsumer(
    private val callback: FileTranscribeTrackCallback,
    private val request: AsrRequest,
    private val filePath: String
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        SmartLog.e("AsrRequest-[AC]", "getAsrResult error: $e")
        if (e is AsrRequest.RequestException) {
            callback.onFail(e.requestId, e.code, e.msg, e.requestStage)
        } else {
            // Other throwables have no request id, code or stage, so an empty id and -1 for code
            // and stage go with the throwable's message.
            callback.onFail("", -1, e.message, -1)
        }
        request.cancel(filePath)
    }
}
