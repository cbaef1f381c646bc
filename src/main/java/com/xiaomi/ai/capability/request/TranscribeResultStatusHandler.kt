/*
 * Turns one transcription status response into emitter events. A finished result is emitted with
 * its elapsed time and completes the stream. Every other status becomes an error, and the error's
 * type lets retry logic tell the cases apart.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.model.TransResResponse
import com.xiaomi.ai.capability.request.model.TranscribeStatusType

import io.reactivex.ObservableEmitter

internal class TranscribeResultStatusHandler(
    private val start: Long,
    private val emitter: ObservableEmitter<Pair<Long, TransResResponse>>,
    private val request: AsrRequest,
    private val filePath: String
) : (TransResResponse) -> Unit {
    override fun invoke(res: TransResResponse) {
        when (res.status) {
            TranscribeStatusType.RESULT -> {
                // Elapsed time is measured from start: for example, a start of 1000 and a current
                // time of 4500 give 3500.
                emitter.onNext(Pair(System.currentTimeMillis() - start, res))
                emitter.onComplete()
            }
            TranscribeStatusType.PROCESS -> {
                // PROCESS becomes StatusProcessing, which is the error the polling retry waits on.
                emitter.onError(AsrRequest.StatusProcessing(res.requestId, 1))
            }
            TranscribeStatusType.NOT_FOUND -> {
                request.removeTask(filePath)
                emitter.onError(AsrRequest.StatusNotFound(res.requestId, 1))
            }
            else -> {
                request.removeTask(filePath)
                emitter.onError(AsrRequest.RequestException(res.requestId, 1, 7, "error status: ${res.status}"))
            }
        }
    }

}
