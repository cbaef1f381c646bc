/*
 * Runs one audio file through remote transcription as an RxJava chain: a start hook, an upload
 * step, a transcription fetch, an optional polish fetch, then success and error consumers that
 * report through a tracking callback. The chain's stage functions receive this instance and use
 * its methods. Those methods wrap callback-style IRequest calls in Observables and cache the
 * upload task per file path in SharedPreferences. While a request is in flight, runningTask holds
 * the id the call returned, and disposables holds each chain's subscription by file path. Together
 * these let cancel abort the network call through manager and then dispose the chain.
 */
package com.xiaomi.ai.capability.request

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler

import io.reactivex.functions.Predicate

import com.google.gson.Gson
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.request.ext.retryWithDelay
import com.xiaomi.ai.capability.request.model.TransReqResponse
import com.xiaomi.ai.capability.request.model.TransResResponse
import com.xiaomi.ai.capability.request.model.TranscribeStatusType
import com.xiaomi.ai.capability.track.FileTranscribeTrackCallback

import io.reactivex.disposables.Disposable

import io.reactivex.Observable

class AsrRequest(
    private val ctx: Context,
    private val request: IRequest,
    private val manager: IManager,
) : IAsrRequest {
    companion object {
        private const val TAG = "AsrRequest-[AC]"
        private const val CODE_SUCCESS = 200
        private const val CODE_414 = 414
    }

    private val gson: Gson = Gson()
    /**
     * Set from each request call's return value and cleared to empty when its response arrives.
     * Every chain shares this one field, so it holds only the most recently started call.
     */
    internal var runningTask: String = ""
    /**
     * Keyed by file path. A later getAsrResult for the same path overwrites the stored
     * subscription.
     */
    private val disposables = hashMapOf<String, Disposable>()
    /**
     * The getter fetches the preferences on every access. Each key is a file path whose value is
     * an UploadTask serialized as JSON.
     */
    val pref: SharedPreferences
        get() = ctx.getSharedPreferences("pref_ai_capability", Context.MODE_PRIVATE)

    /**
     * endTime is the wall-clock millisecond time at which the successful upload response arrived.
     */
    data class UploadTask(val taskId: String, val fileId: String, val endTime: Long)

    /**
     * These stage values go into RequestException. They are separate from the step numbers 0 to 5
     * that the request methods pass to onStage.
     */
    object RequestStage {
        const val UNKNOWN = -1
        const val UPLOAD_FILE = 0
        const val FETCH_TRANSCRIBE_RESULT = 1
        const val FETCH_POLISH_RESULT = 2
    }

    /**
     * code holds either the server's response code or a local code: 0 for the status exceptions, 4
     * for UnknownHostError and 7 for an unexpected polish status.
     */
    open class RequestException(
        val requestId: String,
        val requestStage: Int,
        val code: Int,
        val msg: String?,
    ) : Throwable(msg)

    /**
     * Non-final states are reported as errors with code 0 rather than as emissions, so the stream
     * ends on them.
     */
    class StatusProcessing(requestId: String, requestStage: Int) :
        RequestException(requestId, requestStage, 0, "processing")

    class StatusPolishing(requestId: String, requestStage: Int) :
        RequestException(requestId, requestStage, 0, "polishing")

    class StatusNotFound(requestId: String, requestStage: Int) :
        RequestException(requestId, requestStage, 0, "not found")

    class Error414(requestId: String, requestStage: Int, msg: String) :
        RequestException(requestId, requestStage, 414, msg)

    /**
     * handleException turns any plain RequestException with code 4 into this type.
     */
    class UnknownHostError(requestId: String, requestStage: Int, msg: String) :
        RequestException(requestId, requestStage, 4, msg)

    /**
     * The chain is built and subscribed right away. The returned Cancelable cancels by filePath,
     * the same key used for the stored subscription.
     */
    override fun getAsrResult(
        requestOrigin: String,
        asrLangList: List<String>,
        isEnableSpeakerRecognition: Boolean,
        filePath: String,
        duration: Long,
        isEnablePolish: Boolean,
        maxRetries: Int,
        retryTimeInterval: Long,
        useFastTranscribe: Boolean,
        cb: TransCallback,
    ): Cancelable {
        SmartLog.i(
            TAG,
            "getAsrResult, asrLangList: $asrLangList, requestOrigin: $requestOrigin, " +
                    "isEnableSpeakerRecognition: $isEnableSpeakerRecognition, maxRetries: $maxRetries, " +
                    "retryTimeInterval: $retryTimeInterval, filePath: $filePath, " +
                    "isEnablePolish: $isEnablePolish"
        )

        val trackCb = FileTranscribeTrackCallback(requestOrigin, filePath, duration, cb)
        val onStage = StageChangeForwarder(trackCb)

        /**
         * Observable.just(Unit) only seeds the chain. Each later flatMap swaps in the next
         * request's Observable.
         */
        disposables[filePath] = Observable.just(Unit)
            .doOnNext(TranscribeStartConsumer(trackCb))
            .flatMap(
                UploadTaskFunction(
                    useFastTranscribe,
                    this,
                    filePath,
                    asrLangList,
                    requestOrigin,
                    isEnableSpeakerRecognition,
                    duration,
                    isEnablePolish,
                    onStage,
                    trackCb,
                )
            )
            .flatMap(
                TranscribeResultFunction(
                    this,
                    requestOrigin,
                    filePath,
                    onStage,
                    maxRetries,
                    retryTimeInterval,
                    trackCb,
                )
            )
            .flatMap(
                PolishResultFunction(
                    isEnablePolish,
                    this,
                    requestOrigin,
                    filePath,
                    onStage,
                    maxRetries,
                    retryTimeInterval,
                    trackCb,
                )
            )
            .retry(1L, TaskLostRetryPredicate)
            .subscribe(
                AsrResultSuccessConsumer(trackCb, this, filePath),
                AsrResultErrorConsumer(trackCb, this, filePath),
            )

        return object : Cancelable {
            override fun cancel() {
                this@AsrRequest.cancel(filePath)
            }
        }
    }

    /**
     * Emits the upload's elapsed time paired with the response. For example, a start at 1000 ms
     * and a response at 3500 ms give 2500.
     */
    fun fastTranscribeRequest(
        asrLangList: List<String>,
        requestOrigin: String,
        isEnableSpeakerRecognition: Boolean,
        duration: Long,
        filePath: String,
        isEnablePolish: Boolean,
        onStage: (String, Int, String) -> Unit,
    ): Observable<Pair<Long, TransReqResponse>> {
        return Observable.create { emitter ->
            val startTime = System.currentTimeMillis()
            runningTask = request.fastTranscribeRequestV1(
                asrLangList,
                requestOrigin,
                isEnableSpeakerRecognition,
                filePath,
                duration,
                isEnablePolish,
                object : TransRequestCallback {
                    override fun onResponse(res: TransReqResponse) {
                        SmartLog.i(TAG, "fastTranscribeRequest response: $res")
                        runningTask = ""
                        // Step 1 is reported before the code check, so it fires for failed uploads
                        // as well.
                        onStage.invoke(res.requestId, 1, "upload audio end, response: $res")
                        if (res.code == CODE_SUCCESS) {
                            val endTime = System.currentTimeMillis()
                            val duration = endTime - startTime
                            // Only a successful upload is cached. A null fileId is stored as an
                            // empty string.
                            cacheTask(filePath, res.taskId, res.fileId.orEmpty(), endTime)
                            emitter.onNext(Pair(duration, res))
                            emitter.onComplete()
                        } else {
                            // No task is cached on this path, so a later run has no stored task
                            // for this file.
                            emitter.onError(RequestException(res.requestId, RequestStage.UPLOAD_FILE, res.code, res.message))
                        }
                    }
                }
            )
            // Step 0 uses the id returned by the request call, reported after the call has been
            // issued.
            onStage.invoke(runningTask, 0, "upload audio start")
        }
    }

    /**
     * Emits the fetch's elapsed time paired with the response. A 200 response is handed to
     * TranscribeResultStatusHandler along with startTime, the emitter and filePath, which decides
     * what to emit.
     */
    fun fetchTranscribeResult(
        taskId: String,
        requestOrigin: String,
        filePath: String,
        onStage: (String, Int, String) -> Unit,
    ): Observable<Pair<Long, TransResResponse>> {
        return Observable.create { emitter ->
            val startTime = System.currentTimeMillis()
            val onFetchResponse =
                TranscribeResultStatusHandler(startTime, emitter, this@AsrRequest, filePath)

            runningTask = request.fetchTranscribeResult(taskId, requestOrigin, object : TransResultCallback {
                override fun onResponse(res: TransResResponse) {
                    SmartLog.i(TAG, "fetchTranscribeResult response: $res")
                    runningTask = ""
                    onStage.invoke(res.requestId, 3, "fetch result end, response: $res")
                    when (res.code) {
                        200 -> onFetchResponse.invoke(res)
                        // On 414 the cached task is removed, so its taskId is not looked up again
                        // for this file. Other failure codes leave the cache in place.
                        414 -> {
                            removeTask(filePath)
                            emitter.onError(Error414(res.requestId, RequestStage.FETCH_TRANSCRIBE_RESULT, res.message))
                        }

                        else -> {
                            emitter.onError(RequestException(res.requestId, RequestStage.FETCH_TRANSCRIBE_RESULT, res.code, res.message))
                        }
                    }
                }
            })
            onStage.invoke(runningTask, 2, "fetch result start, taskId: $taskId")
        }
    }

    /**
     * This mirrors fetchTranscribeResult but checks the polish status inside the local
     * onFetchResponse.
     */
    fun fetchPolishResult(
        taskId: String,
        requestOrigin: String,
        filePath: String,
        onStage: (String, Int, String) -> Unit,
    ): Observable<Pair<Long, TransResResponse>> {
        return Observable.create { emitter ->
            val startTime = System.currentTimeMillis()
            fun onFetchResponse(res: TransResResponse) {
                val requestStage = RequestStage.FETCH_POLISH_RESULT
                when (res.status) {
                    // Still polishing is reported as a StatusPolishing error, and the cached task
                    // is kept.
                    TranscribeStatusType.POLISHING -> {
                        emitter.onError(StatusPolishing(res.requestId, requestStage))
                    }
                    // Only the POLISH status completes the stream, with the elapsed milliseconds
                    // since this subscription began.
                    TranscribeStatusType.POLISH -> {
                        val duration = System.currentTimeMillis() - startTime
                        emitter.onNext(Pair(duration, res))
                        emitter.onComplete()
                    }
                    else -> {
                        removeTask(filePath)
                        emitter.onError(RequestException(res.requestId, requestStage, 7, "error status: ${res.status}"))
                    }
                }
            }

            runningTask = request.fetchPolishResult(taskId, requestOrigin, object : TransResultCallback {
                override fun onResponse(res: TransResResponse) {
                    SmartLog.i(TAG, "fetchPolishResult response: $res")
                    runningTask = ""
                    // Step 5 is reported for every response code, before the code is examined.
                    onStage.invoke(res.requestId, 5, "fetch polish result end, response: $res")
                    when (res.code) {
                        200 -> onFetchResponse(res)
                        414 -> {
                            removeTask(filePath)
                            emitter.onError(Error414(res.requestId, RequestStage.FETCH_POLISH_RESULT, res.message))
                        }

                        else -> {
                            emitter.onError(RequestException(res.requestId, RequestStage.FETCH_POLISH_RESULT, res.code, res.message))
                        }
                    }
                }
            })
            onStage.invoke(runningTask, 4, "fetch polish result start, taskId: $taskId")
        }
    }

    /**
     * Each call creates a new Handler on the main looper, so the action runs on the main thread
     * after delayMs milliseconds.
     */
    fun delayRetry(delayMs: Long, action: () -> Unit) {
        Handler(ctx.mainLooper).postDelayed({ action.invoke() }, delayMs)
    }

    /**
     * Delegates to the retryWithDelay extension with a fixed log tag.
     */
    fun <T : Any> retryWithDelay(
        source: Observable<T>,
        times: Int,
        delayMs: Long,
        predicate: Predicate<Throwable>,
    ): Observable<T> {
        return source.retryWithDelay("AsrRequest-[AC]", times, delayMs, predicate)
    }

    fun cacheTask(filePath: String, taskId: String, fileId: String, endTime: Long) {
        pref.edit().putString(filePath, gson.toJson(UploadTask(taskId, fileId, endTime))).apply()
    }

    /**
     * Returns null when the key is missing, when the stored value is empty, or when the JSON
     * cannot be parsed; a parse failure is logged.
     */
    fun getTask(filePath: String): UploadTask? {
        return pref.getString(filePath, "")?.takeIf { it.isNotEmpty() }?.let {
            try {
                gson.fromJson(it, UploadTask::class.java)
            } catch (th: Throwable) {
                SmartLog.e(TAG, "getTask, filePath: $filePath, e: $th")
                null
            }
        }
    }

    fun removeTask(filePath: String) {
        pref.edit().remove(filePath).apply()
    }

    /**
     * Only a RequestException whose code is 4 is rebuilt, as an UnknownHostError with the same id
     * and stage and a null message turned into "". Every other throwable is returned as it is.
     */
    fun handleException(e: Throwable): Throwable {
        if (e !is RequestException) {
            return e
        }
        if (e.code != 4) {
            return e
        }
        return UnknownHostError(
            requestId = e.requestId,
            requestStage = e.requestStage,
            msg = e.msg ?: "",
        )
    }

    /**
     * An empty id does nothing. Otherwise the call held in runningTask is cancelled through
     * manager even if it was started for a different file path, and then this id's subscription is
     * disposed.
     */
    fun cancel(id: String) {
        if (id.isEmpty()) return
        if (runningTask.isNotEmpty()) {
            manager.cancel(runningTask)
        }
        disposables[id]?.let {
            // Disposing is skipped when isDisposed reports true, but the entry is still removed from the
            // map either way.
            if (!it.isDisposed) {
                it.dispose()
            }
            disposables.remove(id)
        }
    }
}
