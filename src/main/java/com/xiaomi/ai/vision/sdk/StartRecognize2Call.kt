/*
 * Captures every argument of a startRecognize2 request when it is constructed. The call can then
 * be passed around as a function and replayed later against whichever ITranslateSdkInterface it is
 * invoked with, returning that service's nullable String.
 */
package com.xiaomi.ai.vision.sdk

import com.xiaomi.aiasst.vision.sdk.ITranslateSdkInterface

internal class StartRecognize2Call(
    private val scenarioType: Int,
    private val recognizeMode: Int,
    private val startMode: Int,
    private val channel: Int,
    private val srcLang: String,
    private val destLang: String?,
    private val enableTts: Boolean,
    private val identifyLanguage: Boolean,
    private val vad: Boolean,
    private val speaker: String,
    private val speed: Int,
    private val enableFilterSensitiveWords: Boolean
) : Function1<ITranslateSdkInterface, String?> {
    /**
     * Arguments go to the service in constructor order, and only destLang may be null.
     */
    override fun invoke(service: ITranslateSdkInterface): String? {
        return service.startRecognize2(
            scenarioType,
            recognizeMode,
            startMode,
            channel,
            srcLang,
            destLang,
            enableTts,
            identifyLanguage,
            vad,
            speaker,
            speed,
            enableFilterSensitiveWords
        )
    }
}
