package com.xiaomi.ai.vision.sdk.callback

interface TtsCallback {
    /**
     * @param id TTS的id
     * @param data 音频数据
     */
    fun onReceiveData(id: String, data: ByteArray)

    /**
     * Has an empty default, so implementers may omit it; the other callbacks must be overridden.
     */
    fun onSpeak(id: String, text: String, lang: String) {}
    /**
     * @param id TTS的id
     * @param mode 播放的模式
     */
    fun onPlayStart(id: String, mode: Int)

    /**
     * @param id TTS的id
     */
    fun onPlayFinish(id: String)
}
