package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.model.TransResResponse
import com.xiaomi.ai.capability.track.FileTranscribeTrackCallback

import c7.d_2

import z6.g_2
import z6.j_2

/**
 * Optionally polishes a transcribe result, keyed by its task id.
 */
internal class AsrRequestGetAsrResultClosure4(
    private val isEnablePolish: Boolean,
    private val request: AsrRequest,
    private val requestOrigin: String,
    private val filePath: String,
    private val onStage: (String, Int, String) -> Unit,
    private val maxRetries: Int,
    private val retryTimeInterval: Long,
    private val callback: FileTranscribeTrackCallback
) : d_2<TransResResponse, j_2<*>> {
    override fun apply(response: TransResResponse): j_2<*> {
        return if (isEnablePolish) {
            val polishObservable = request.fetchPolishResult(response.taskId, requestOrigin, filePath, onStage)
                .y(PolishExceptionMapper(request))
            request.retryWithDelay(polishObservable, maxRetries, retryTimeInterval) {
                // Only polishing status and unknown-host errors are retried.
                it is AsrRequest.StatusPolishing || it is AsrRequest.UnknownHostError
            }.k(PolishResultSuccessConsumer(callback))
                .v(PolishResultMapper)
        } else g_2.u(response)
    }
}
