/*
 * Reports a finished upload to the callback with the pair's Long value and upload response,
 * without altering what flows downstream.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.model.TransReqResponse
import com.xiaomi.ai.capability.track.FileTranscribeTrackCallback

import io.reactivex.functions.Consumer

internal class UploadSuccessConsumer(private val callback: FileTranscribeTrackCallback) :
    Consumer<Pair<Long, TransReqResponse>> {
    override fun accept(it: Pair<Long, TransReqResponse>) {
        callback.onUploadFileSuccess(it.first, it.second)
    }
}
