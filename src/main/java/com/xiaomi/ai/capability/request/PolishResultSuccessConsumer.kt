/*
 * Reports a successful polish fetch to the callback with the pair's Long value and response,
 * without changing the emitted item.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.model.TransResResponse
import com.xiaomi.ai.capability.track.FileTranscribeTrackCallback

import io.reactivex.functions.Consumer

internal class PolishResultSuccessConsumer(private val callback: FileTranscribeTrackCallback) :
    Consumer<Pair<Long, TransResResponse>> {
    override fun accept(it: Pair<Long, TransResResponse>) {
        callback.onFetchPolishResultSuccess(it.first, it.second)
    }
}
