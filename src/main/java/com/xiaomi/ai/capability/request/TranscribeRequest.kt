/*
 * Runs a two-stage transcription job for an audio file: it uploads the file, then sends a
 * transcription request with the id the upload returns, and reports the outcome through a
 * TransRequestCallback on the main thread. Each stage goes through retryWithDelay with 3 retries,
 * a 3000 ms delay and a predicate that matches only UnknownHostException. The running chain is
 * stored in a map keyed by file path so cancel can dispose it, and both the success and the
 * failure handler remove it after calling back. Failures are turned into a code, message and link
 * node by parse, then sent as a TransReqResponse.
 */
package com.xiaomi.ai.capability.request

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.Disposable

import android.content.Context

import io.reactivex.functions.Predicate

import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.request.exception.AppException
import com.xiaomi.ai.capability.request.exception.ExceptionHandler
import com.xiaomi.ai.capability.request.ext.retryWithDelay as retryWithDelayExt
import com.xiaomi.ai.capability.request.fds.CompleteMultipartUploadResult
import com.xiaomi.ai.capability.request.fds.FDSUploadCallback
import com.xiaomi.ai.capability.request.fds.FDSUploader
import com.xiaomi.ai.capability.request.model.TransReqResponse

import io.reactivex.schedulers.Schedulers

import io.reactivex.Observable

import java.net.UnknownHostException

class TranscribeRequest(
    private val ctx: Context,
    private val request: IRequest
) : ITranscribeRequest {

    companion object {
        private const val CODE_SUCCESS = 200
        private const val TAG = "TranscribeRequest-[AC]"
    }

    /**
     * Returns an empty string at once; the real result arrives later through callback.
     */
    override fun fastTranscribeRequest(
        asrLangList: List<String>,
        requestOrigin: String,
        isEnableSpeakerRecognition: Boolean,
        filePath: String,
        audioDuration: Long,
        extraFlag: Boolean,
        callback: TransRequestCallback
    ): String {
        SmartLog.i(
            TAG,
            "fastTranscribeRequest, asrLangList: $asrLangList, requestOrigin: $requestOrigin, " +
                    "isEnableSpeakerRecognition: $isEnableSpeakerRecognition, filePath: $filePath"
        )
        // Failure responses leave the first three fields empty and replace a null message with
        // "Unknown error".
        val errorResponse = { code: Int, msg: String?, linkNode: Int ->
            TransReqResponse("", "", "", code, msg ?: "Unknown error", filePath, linkNode)
        }
        // Upload the file first, then request the transcription with the returned file id
        disposables[filePath] = Observable.just(Unit)
            .subscribeOn(Schedulers.io())
            .flatMap {
                // Upload errors are wrapped in UploadException so parse can tell them apart from
                // transcription errors and give them link node 0 or 1.
                uploadFile(filePath)
                    .retryWithDelay(
                        3,
                        3000,
                        predicate = { it is UnknownHostException }
                    )
                    .onErrorResumeNext { e: Throwable ->
                        Observable.error<Pair<Long, String>>(UploadException(ExceptionHandler.handleException(e) as AppException))
                    }.doOnNext {
                        SmartLog.i(TAG, "uploadFile cost: ${it.first}ms, fileId: ${it.second}")
                    }
                    .map { it.second }
            }.flatMap {
                // The upload stage passes on only the file id. Errors from this stage are not
                // wrapped, so parse gives them link node -1.
                fastTranscribeRequestV2(
                    asrLangList,
                    requestOrigin,
                    isEnableSpeakerRecognition,
                    filePath,
                    audioDuration,
                    it
                ).retryWithDelay(
                    3,
                    3000,
                    predicate = { it is UnknownHostException }
                )
                    .map { it.second }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                SmartLog.i(TAG, "fastTranscribeRequest, result: $it")
                callback.onResponse(it)
                // Removes the finished chain from disposables so the map does not keep it after
                // the callback.
                cancel(filePath)
            }, {
                SmartLog.e(TAG, "fastTranscribeRequest error: $it")
                // For example, an UploadException whose code is 4 gives (4, its message, 0), and a
                // plain exception gives (0, its message, -1).
                val result = it.parse()
                callback.onResponse(
                    errorResponse(result.first, result.second, result.third)
                )
                cancel(filePath)
            })

        return ""
    }

    fun fastTranscribeRequestV2(
        asrLangList: List<String>,
        requestOrigin: String,
        isEnableSpeakerRecognition: Boolean,
        filePath: String,
        audioDuration: Long,
        fileId: String
    ): Observable<Pair<Long, TransReqResponse>> {
        // Emits once, when the request's callback fires: the elapsed milliseconds and a copy of
        // the response with this filePath and link node 2, whatever the response holds.
        return Observable.create<Pair<Long, TransReqResponse>> { emitter ->
            val startTime = System.currentTimeMillis()
            val resultCallback = object : TransRequestCallback {
                override fun onResponse(res: TransReqResponse) {
                    SmartLog.i(TAG, "fastTranscribeRequestV2 result: $res")
                    val cost = System.currentTimeMillis() - startTime
                    emitter.onNext(
                        Pair(
                            cost,
                            res.copy(filePath = filePath, linkNode = 2)
                        )
                    )
                    emitter.onComplete()
                }
            }
            // The file id from the upload is sent where the earlier stage used the local path.
            request.fastTranscribeRequestV2(
                asrLangList,
                requestOrigin,
                isEnableSpeakerRecognition,
                fileId,
                audioDuration,
                resultCallback
            )
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * An empty id is ignored, and an id with no stored chain does nothing.
     */
    fun cancel(id: String) {
        if (id.isEmpty()) {
            return
        }
        disposables[id]?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
            disposables.remove(id)
        }
    }

    class UploadException(val appException: AppException) : Throwable()

    fun uploadFile(filePath: String): Observable<Pair<Long, String>> {
        return Observable.create<Pair<Long, String>> { emitter ->
            val uploader = FDSUploader()
            val start = System.currentTimeMillis()
            uploader.uploadFile(ctx, filePath, object : FDSUploadCallback {
                override fun onUploadFailed(error: Throwable) {
                    SmartLog.e(TAG, "uploadFile failed: $error")
                    emitter.onError(error)
                }

                override fun onUploadSuccess(result: CompleteMultipartUploadResult) {
                    SmartLog.i(TAG, "uploadFile result: $result")
                    emitter.onNext(
                        Pair(
                            System.currentTimeMillis() - start,
                            uploader.getFileUrl(result)
                        )
                    )
                    emitter.onComplete()
                }
            })
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A second request for the same path replaces the stored handle, so cancel then reaches only
     * the newer chain.
     */
    private val disposables = HashMap<String, Disposable>()

    /**
     * Delegates to the shared extension, adding this class's TAG.
     */
    fun <T : Any> Observable<T>.retryWithDelay(times: Int, delay: Long, predicate: Predicate<Throwable>): Observable<T> {
        return retryWithDelayExt(TAG, times, delay, predicate)
    }

    fun UploadException.linkNode(): Int {
        return when (appException.code) {
            // Codes 2, 4 and 8 map to link node 0, and every other code maps to 1.
            2, 4, 8 -> 0
            else -> 1
        }
    }

    /**
     * Checks UploadException before AppException because the wrapper holds its code inside
     * appException. Any other Throwable gets code 0.
     */
    fun Throwable.parse(): Triple<Int, String?, Int> {
        return when (this) {
            is UploadException -> {
                Triple(this.appException.code, this.appException.message, this.linkNode())
            }

            is AppException -> {
                Triple(this.code, this.message, -1)
            }

            else -> {
                Triple(0, this.message, -1)
            }
        }
    }
}
