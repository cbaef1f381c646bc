package app.tts

import app.callback.CurrentParams
import com.xiaomi.aiasst.vision.ui.facetranslation.controller.FaceTransTtsManager

/**
 * Speech output of the app/ dialogue pages: plays the cached PCM files through
 * [FaceTransTtsManager] and reports start and stop, with the side's language, to [ttsListener].
 */
class FaceTransManager private constructor() : FaceTransTtsManager.TtsProcessListener {

    interface TtsListener {
        fun onStart(index: Long, transId: String, startIdPos: Int)
        fun onStop(transId: String, startIdPos: Int, fromCorrect: Boolean, lang: Int)
    }

    var ttsListener: TtsListener? = null

    private var playingLang = 0

    fun setCallback(listener: TtsListener?) {
        ttsListener = listener
    }

    fun playFile(filePath: String?, eventId: String?, sampleRate: Int, position: Int, isCheckFinal: Boolean, lang: Int) {
        playingLang = lang
        FaceTransTtsManager.getInstance().setTtsProcessListener(this)
        FaceTransTtsManager.getInstance().playFile(filePath, eventId, sampleRate, position, isCheckFinal)
    }

    fun playTtsFile(filePath: String?, eventId: String?, sampleRate: Int, position: Int, isCheckFinal: Boolean, lang: Int) =
        playFile(filePath, eventId, sampleRate, position, isCheckFinal, lang)

    fun playMergedFile(filePath: String?, eventId: String?, sampleRate: Int, position: Int, isCheckFinal: Boolean, lang: Int) =
        playFile(filePath, eventId, sampleRate, position, isCheckFinal, lang)

    fun stop() {
        FaceTransTtsManager.getInstance().destroyAudioTrack()
        CurrentParams.isTranslationStarted = false
    }

    fun stopTts() = stop()

    override fun onTtsStart(duration: Long, eventId: String, position: Int) {
        CurrentParams.isTranslationStarted = true
        ttsListener?.onStart(duration, eventId, position)
    }

    override fun onTtsStop(eventId: String, position: Int, isCheckFinal: Boolean) {
        CurrentParams.isTranslationStarted = false
        ttsListener?.onStop(eventId, position, isCheckFinal, playingLang)
    }

    companion object {
        private val singleton: FaceTransManager by lazy { FaceTransManager() }

        @JvmStatic
        fun getInstance(): FaceTransManager = singleton
    }
}
