/*
 * Open class giving a body to all four TtsCallback methods, including onSpeak, which the interface
 * already defaults, so subclasses may override any of them.
 */
package com.xiaomi.ai.vision.sdk.callback

open class EmptyTtsCallbackImpl : TtsCallback {
    override fun onReceiveData(id: String, data: ByteArray) {
        TODO("Not yet implemented")
    }

    override fun onSpeak(id: String, text: String, lang: String) {
        TODO("Not yet implemented")
    }

    override fun onPlayStart(id: String, mode: Int) {
        TODO("Not yet implemented")
    }

    override fun onPlayFinish(id: String) {
        TODO("Not yet implemented")
    }

}
