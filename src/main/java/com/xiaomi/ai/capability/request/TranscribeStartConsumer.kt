/*
 * Side-effect step on the start signal: it tells the callback that transcription has started.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.track.FileTranscribeTrackCallback

import io.reactivex.functions.Consumer

internal class TranscribeStartConsumer(private val callback: FileTranscribeTrackCallback) : Consumer<Unit> {
    override fun accept(it: Unit) {
        callback.onStart()
    }
}
