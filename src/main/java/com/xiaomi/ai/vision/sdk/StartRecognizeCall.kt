/*
 * Bundles the nine startRecognize arguments and forwards them unchanged to the service it is
 * invoked with. These are the same arguments as StartRecognize2Call, minus speaker, speed and
 * sensitive-word filtering.
 */
package com.xiaomi.ai.vision.sdk

import com.xiaomi.aiasst.vision.sdk.ITranslateSdkInterface

internal class StartRecognizeCall(
    private val scenarioType: Int,
    private val recognizeMode: Int,
    private val startMode: Int,
    private val channel: Int,
    private val srcLang: String,
    private val destLang: String?,
    private val enableTts: Boolean,
    private val identifyLanguage: Boolean,
    private val vad: Boolean
) : Function1<ITranslateSdkInterface, String?> {
    override fun invoke(service: ITranslateSdkInterface): String? {
        return service.startRecognize(
            scenarioType, recognizeMode, startMode,
            channel, srcLang, destLang, enableTts, identifyLanguage, vad
        )
    }
}
