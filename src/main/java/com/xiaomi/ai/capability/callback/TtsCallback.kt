/*
 * Receives TTS events keyed by id; only onSpeak has a default, empty body.
 */
package com.xiaomi.ai.capability.callback

interface TtsCallback {
    fun onSpeak(id: String, text: String, lang: String) {}
    fun onReceiveData(id: String, data: ByteArray)

    fun onPlayStart(id: String, index: Int)
    fun onPlayFinish(id: String)
}
