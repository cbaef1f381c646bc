package app.tts

import translation.model.TranslationBean

/**
 * What [VoiceTransEngineCapability] tells the dialogue page (BaseTranslationActivity) about a
 * recognition and its speech output.
 */
interface SpeechEngineListener {
    /** Auto language detection heard nothing more and the engine is idle. */
    fun onAutoRecognizeEnd(eventId: String)

    /** Speech output of a translation has finished and auto recording may resume. */
    fun onTtsPlayStart()

    /** Auto play is on and no more content came: the last translation may be played. */
    fun onStopActively(eventId: String)

    /** The final result of a recognition with content has arrived. */
    fun onAsrFinish(from: String)

    fun onEngineStopped()

    fun onTranslateResult(eventId: String, item: TranslationBean)

    fun onError(from: String, code: Int, message: String)

    /** A manual recognition heard nothing more. */
    fun onManualRecognizeEnd(from: String)
}
