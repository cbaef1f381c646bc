/*
 * First stage of the file pipeline, turning the start signal into a task id. Unless caching is
 * disabled, a task stored for the file path is reused. Otherwise the file goes through
 * fastTranscribeRequest, its errors go through the request's exception handling, and it is retried
 * with a delay on an unknown host. A fresh upload is reported to the callback and reduced to its
 * task id, which the polling stage consumes.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.track.FileTranscribeTrackCallback

import io.reactivex.functions.Function

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class UploadTaskFunction(
    private val disableCache: Boolean,
    private val request: AsrRequest,
    private val filePath: String,
    private val asrLangList: List<String>,
    private val requestOrigin: String,
    private val isEnableSpeakerRecognition: Boolean,
    private val audioDuration: Long,
    private val isEnablePolish: Boolean,
    private val onStage: (String, Int, String) -> Unit,
    private val callback: FileTranscribeTrackCallback
) : Function<Unit, ObservableSource<String>> {
    override fun apply(it: Unit): ObservableSource<String> {
        val uploadTask =
            if (disableCache) {
                // With the cache disabled, the lookup is skipped, which forces a new upload.
                null
            } else {
                request.getTask(filePath)
            }
        SmartLog.i("AsrRequest-[AC]", "disableCache: $disableCache, uploadTask: $uploadTask")
        // A cached upload already has a task id, so the upload is skipped
        val taskId = uploadTask?.taskId
        // isNullOrEmpty treats an empty cached id as missing too, so an empty id leads to a new
        // upload.
        return if (taskId.isNullOrEmpty()) {
            request.retryWithDelay(
                request.fastTranscribeRequest(
                    asrLangList,
                    requestOrigin,
                    isEnableSpeakerRecognition,
                    audioDuration,
                    filePath,
                    isEnablePolish,
                    onStage
                ).onErrorResumeNext(HandleExceptionMapper(request)),
                3, 3000L
            ) {
                it is AsrRequest.UnknownHostError
            }
                .doOnNext(UploadSuccessConsumer(callback))
                .map(TaskIdMapper)
        } else {
            Observable.just(taskId)
        }
    }
}
