/*
 * Open TtsCallback that overrides all four methods, including onSpeak, which the interface already
 * gives an empty default body, so subclasses may override any of them.
 */
package com.xiaomi.ai.capability.callback

open class EmptyTtsCallbackImpl : TtsCallback {
    override fun onPlayFinish(id: String) {
        TODO("Not yet implemented")
    }

    override fun onPlayStart(id: String, index: Int) {
        TODO("Not yet implemented")
    }

    override fun onReceiveData(id: String, data: ByteArray) {
        TODO("Not yet implemented")
    }

    override fun onSpeak(id: String, text: String, lang: String) {
        TODO("Not yet implemented")
    }
}
