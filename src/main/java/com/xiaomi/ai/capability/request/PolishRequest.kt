/*
 * Runs a two-stage polish flow. llmPolish submits the text and emits a task id. fetchPolishResult
 * then asks for the result by that id until the status is POLISH. Each step is wrapped in an
 * Observable and retried with a delay. Each call gets a generated request id that keys its
 * Disposable in a map. The result or error reaches the callback on the main thread, and the
 * request is then cancelled to clean up. runningTask is one field shared by all requests and holds
 * the handle of the most recently started IRequest call.
 */
package com.xiaomi.ai.capability.request

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.request.exception.AppException
import com.xiaomi.ai.capability.request.ext.retryWithDelay as retryWithDelayExt
import com.xiaomi.ai.capability.request.model.LlmPolishResponse
import com.xiaomi.ai.capability.request.model.TransResResponse
import com.xiaomi.ai.capability.request.model.TranscribeStatusType
import com.xiaomi.ai.capability.utils.DeviceUtil
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

internal class PolishRequest constructor(
    private val request: IRequest,
    private val manager: IManager,
) : IPolishRequest {

    /**
     * Maps a request id to its subscription. An entry is removed on success, on failure, or when
     * cancel is called with that id.
     */
    private val disposables = HashMap<String, Disposable?>()
    /**
     * Holds the string returned by the last IRequest call, and is reset to "" once that call
     * responds. cancel passes it to the manager only while it is non-empty.
     */
    private var runningTask = ""

    override fun polishRequest(
        channel: String,
        data: String, maxRetries: Int,
        retryTimeInterval: Long,
        callback: PolishCallback,
    ): Cancelable {
        SmartLog.i(TAG, "polishRequest, channel: $channel, maxRetries: $maxRetries, retryTimeInterval: $retryTimeInterval")
        val requestId = DeviceUtil.generateRequestId()
        // The submit step runs on the io scheduler. It is resubscribed, which calls
        // request.llmPolish again, up to 3 times 3000 ms apart, and only for errors with code 2 or
        // 4.
        disposables[requestId] = Observable.just(Unit).subscribeOn(Schedulers.io()).flatMap {
            llmPolish(channel, data).retryWithDelay(3, 3000) { it.isNetworkException() }
        }.flatMap { taskId ->
            fetchPolishResult(taskId, channel).retryWithDelay(maxRetries, retryTimeInterval) {
                it is StatusPolishing || it.isNetworkException()
            }
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({ result ->
            SmartLog.i(TAG, "polishRequest, result: $result")
            callback.onSuccess(result)
            // Removes this id's map entry so that finished requests do not build up in
            // disposables.
            cancel(requestId)
        }, { e ->
            SmartLog.e(TAG, "polishRequest error: $e")
            // An AppException gives its own code. Any other throwable is reported with code 0 and
            // its own message, which may be null.
            val (code, message) = e.parse()
            callback.onFail(code, message)
            cancel(requestId)
        })
        // The returned handle only forwards to cancel(requestId). Calling it after completion
        // finds no map entry, so it only affects whatever runningTask currently holds.
        return object : Cancelable {
            override fun cancel() {
                cancel(requestId)
            }
        }
    }

    fun llmPolish(channel: String, data: String): Observable<String> {
        // A non-200 code becomes an AppException carrying the server's code. That lets
        // isNetworkException decide whether to retry: code 2 retries, code 500 does not.
        return Observable.create { emitter ->
            val start = System.currentTimeMillis()
            runningTask = request.llmPolish(channel, data, object : LlmPolishCallback {
                override fun onResponse(response: LlmPolishResponse) {
                    SmartLog.i(TAG, "llmPolish result: $response, span: ${System.currentTimeMillis() - start}")
                    runningTask = ""
                    when (response.code) {
                        CODE_SUCCESS -> {
                            emitter.onNext(response.taskId)
                            emitter.onComplete()
                        }
                        else -> {
                            emitter.onError(AppException(response.code, response.message))
                        }
                    }
                }
            })
        }
    }

    fun fetchPolishResult(taskId: String, requestOrigin: String): Observable<TransResResponse> {
        return Observable.create { emitter ->
            runningTask = request.fetchPolishResult(taskId, requestOrigin, object : TransResultCallback {
                override fun onResponse(response: TransResResponse) {
                    SmartLog.i(TAG, "fetchPolishResult response: $response")
                    runningTask = ""
                    // Runs only for a 200 response and turns the reported status into a single
                    // terminal event.
                    val onFetchResponse = { res: TransResResponse ->
                        when (res.status) {
                            TranscribeStatusType.POLISH -> {
                                emitter.onNext(res)
                                emitter.onComplete()
                            }
                            TranscribeStatusType.POLISHING -> {
                                // StatusPolishing has code 0, so isNetworkException is false for
                                // it. The polling predicate matches it by type instead.
                                emitter.onError(StatusPolishing())
                            }
                            else -> {
                                // Any other status fails with code 7. Since 7 is neither 2 nor 4,
                                // the polling does not retry it.
                                emitter.onError(AppException(7, "error status: ${res.status}"))
                            }
                        }
                    }
                    when (response.code) {
                        CODE_SUCCESS -> {
                            onFetchResponse(response)
                        }
                        CODE_414 -> {
                            // A 414 is raised as Error414 and is not retried.
                            emitter.onError(Error414(response.message))
                        }
                        else -> {
                            emitter.onError(AppException(response.code, response.message))
                        }
                    }
                }
            })
        }
    }

    internal class StatusPolishing : AppException(0, "polishing")
    internal class Error414(msg: String) : AppException(CODE_414, msg)

    /**
     * Only an AppException with code 2 or 4 counts. Every other throwable, including a
     * StatusPolishing with code 0, returns false.
     */
    fun Throwable.isNetworkException(): Boolean {
        if (this is AppException) {
            val code = this.code
            return code == 2 || code == 4
        }
        return false
    }

    fun Throwable.parse(): Pair<Int, String?> {
        if (this is AppException) {
            return Pair(code, message)
        }
        return Pair(0, message)
    }

    /**
     * An empty id is ignored. A real id from generateRequestId is assumed to be non-empty.
     */
    fun cancel(id: String) {
        if (id.isEmpty()) {
            return
        }
        // This cancels whatever handle runningTask holds at that moment, whichever request started
        // it.
        if (runningTask.isNotEmpty()) {
            manager.cancel(runningTask)
        }
        disposables[id]?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
            disposables.remove(id)
        }
    }

    companion object {
        private const val TAG = "PolishRequest-[AC]"
        private const val CODE_SUCCESS = 200
        private const val CODE_414 = 414
    }

    /**
     * A member extension that forwards to the shared retry helper with this class's TAG. Calls
     * inside the class resolve to it.
     */
    fun <T : Any> Observable<T>.retryWithDelay(maxRetries: Int, retryTimeInterval: Long, predicate: Predicate<Throwable>): Observable<T> {
        return retryWithDelayExt(TAG, maxRetries, retryTimeInterval, predicate)
    }
}
