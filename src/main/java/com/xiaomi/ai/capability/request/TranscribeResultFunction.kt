/*
 * Polls for the transcription result of a task id. Errors from the fetch go through the request's
 * exception handling, and the fetch is retried with a delay while the task is still processing or
 * the host is unknown. Each result pair is reported to the callback before being reduced to the
 * response.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.model.TransResResponse
import com.xiaomi.ai.capability.track.FileTranscribeTrackCallback

import io.reactivex.functions.Function

import io.reactivex.ObservableSource

internal class TranscribeResultFunction(
    private val request: AsrRequest,
    private val requestOrigin: String,
    private val filePath: String,
    private val onStage: (String, Int, String) -> Unit,
    private val maxRetries: Int,
    private val retryTimeInterval: Long,
    private val callback: FileTranscribeTrackCallback
) : Function<String, ObservableSource<TransResResponse>> {
    override fun apply(taskId: String): ObservableSource<TransResResponse> {
        val resultObservable = request.fetchTranscribeResult(taskId, requestOrigin, filePath, onStage)
            .onErrorResumeNext(PollingExceptionMapper(request))
        return request.retryWithDelay(resultObservable, maxRetries, retryTimeInterval) {
            // These two errors are the only ones this predicate marks as retryable.
            it is AsrRequest.StatusProcessing || it is AsrRequest.UnknownHostError
        }
            .doOnNext(TranscribeResultSuccessConsumer(callback))
            .map(ResultMapper)
    }
}
