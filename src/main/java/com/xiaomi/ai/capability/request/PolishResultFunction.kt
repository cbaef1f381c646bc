/*
 * When polishing is enabled, this step fetches the polished result for a transcription's task id
 * and retries with a delay while polishing is still running or the host is unknown. The pair it
 * gets is reported to the callback and then reduced to the response. With polishing off, the
 * incoming response passes through unchanged.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.model.TransResResponse
import com.xiaomi.ai.capability.track.FileTranscribeTrackCallback

import io.reactivex.functions.Function

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class PolishResultFunction(
    private val isEnablePolish: Boolean,
    private val request: AsrRequest,
    private val requestOrigin: String,
    private val filePath: String,
    private val onStage: (String, Int, String) -> Unit,
    private val maxRetries: Int,
    private val retryTimeInterval: Long,
    private val callback: FileTranscribeTrackCallback
) : Function<TransResResponse, ObservableSource<TransResResponse>> {
    override fun apply(response: TransResResponse): ObservableSource<TransResResponse> {
        return if (isEnablePolish) {
            val polishObservable = request.fetchPolishResult(response.taskId, requestOrigin, filePath, onStage)
                .onErrorResumeNext(PolishExceptionMapper(request))
            request.retryWithDelay(polishObservable, maxRetries, retryTimeInterval) {
                // Polishing still running and an unknown host are the only errors this predicate
                // marks as retryable.
                it is AsrRequest.StatusPolishing || it is AsrRequest.UnknownHostError
            }.doOnNext(PolishResultSuccessConsumer(callback))
                .map(PolishResultMapper)
        } else Observable.just(response)
    }
}
