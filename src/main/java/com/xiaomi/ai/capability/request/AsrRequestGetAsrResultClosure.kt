package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.track.FileTranscribeTrackCallback

import c7.c_2

/**
 * Reports the start of the whole flow to the tracking callback.
 */
internal class AsrRequestGetAsrResultClosure(private val callback: FileTranscribeTrackCallback) : c_2<Unit> {
    override fun accept(it: Unit) {
        callback.onStart()
    }
}
