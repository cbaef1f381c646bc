/*
 * Terminal success handler: it logs the final response, passes it to onSuccess, then cancels the
 * file's request.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.request.model.TransResResponse
import com.xiaomi.ai.capability.track.FileTranscribeTrackCallback

import io.reactivex.functions.Consumer

internal class AsrResultSuccessConsumer(
    private val callback: FileTranscribeTrackCallback,
    private val request: AsrRequest,
    private val filePath: String
) : Consumer<TransResResponse> {
    override fun accept(result: TransResResponse) {
        SmartLog.i("AsrRequest-[AC]", "getAsrResult, result: $result")
        callback.onSuccess(result)
        // This is the same cleanup the error consumer does, so both finishing paths cancel the
        // file's request.
        request.cancel(filePath)
    }
}
