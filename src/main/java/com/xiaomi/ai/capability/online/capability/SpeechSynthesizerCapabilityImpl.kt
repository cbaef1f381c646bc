/*
 * Forwards TTS playback events from the engine to callbacks and labels each one with a dialog id.
 * The one-argument onPlayStart does nothing, so only the two-argument overload starts a labelled
 * stream.
 */
package com.xiaomi.ai.capability.online.capability

import com.xiaomi.ai.android.capability.SpeechSynthesizerCapability
import com.xiaomi.ai.capability.log.SmartLog

class SpeechSynthesizerCapabilityImpl(
    val id: Int,
    val onTtsStart: (String, Int) -> Unit = { _, _ -> },
    val onTtsData: (String, ByteArray) -> Unit = { _, _ -> },
    val onTtsFinish: (String) -> Unit = { }
) : SpeechSynthesizerCapability() {
    companion object {
        const val TAG = "SpeechSynthesizerCapabilityImpl-[AC]"
    }

    private val tag = "$TAG[$id]"
    // Set by the two-argument onPlayStart and read by onPcmData and onPlayFinish; it stays ""
    // until the first start.
    private var dialogId: String = ""

    override fun onPlayStart(sampleRate: Int) {
    }

    override fun onPlayStart(sampleRate: Int, dialogId: String) {
        SmartLog.i(tag, "onPlayStart, sampleRate: $sampleRate, dialogId: $dialogId")
        this.dialogId = dialogId
        onTtsStart(dialogId, sampleRate)
    }

    override fun onPcmData(data: ByteArray) {
        SmartLog.i(tag, "onPcmData: ${data.size}")
        onTtsData(dialogId, data)
    }

    override fun onPlayFinish() {
        SmartLog.i(tag, "onPlayFinish")
        onTtsFinish(dialogId)
    }
}
