package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.track.FileTranscribeTrackCallback

import c7.d_2

import z6.j_2

/**
 * Polls for the transcribe result of a task id.
 */
internal class AsrRequestGetAsrResultClosure3(
    private val request: AsrRequest,
    private val requestOrigin: String,
    private val filePath: String,
    private val onStage: (String, Int, String) -> Unit,
    private val maxRetries: Int,
    private val retryTimeInterval: Long,
    private val callback: FileTranscribeTrackCallback
) : d_2<String, j_2<*>> {
    override fun apply(taskId: String): j_2<*> {
        val resultObservable = request.fetchTranscribeResult(taskId, requestOrigin, filePath, onStage)
            .y(PollingExceptionMapper(request))
        return request.retryWithDelay(resultObservable, maxRetries, retryTimeInterval) {
            // Processing status and unknown-host errors are retried within maxRetries at
            // retryTimeInterval; others end the flow.
            it is AsrRequest.StatusProcessing || it is AsrRequest.UnknownHostError
        }
            .k(TranscribeResultSuccessConsumer(callback))
            .v(ResultMapper)
    }
}
