/*
 * Reports a fetched transcription result to the callback with the pair's elapsed time and
 * response, leaving the emitted item unchanged.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.model.TransResResponse
import com.xiaomi.ai.capability.track.FileTranscribeTrackCallback

import io.reactivex.functions.Consumer

internal class TranscribeResultSuccessConsumer(private val callback: FileTranscribeTrackCallback) :
    Consumer<Pair<Long, TransResResponse>> {
    override fun accept(it: Pair<Long, TransResResponse>) {
        callback.onFetchTranscribeResultSuccess(it.first, it.second)
    }
}
