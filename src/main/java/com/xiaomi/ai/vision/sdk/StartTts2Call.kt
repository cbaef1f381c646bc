/*
 * Stores a startTts2 request: text with its source language, speaker, speed, scenario type and
 * filter flag. It issues the request on whichever service invokes it and returns the service's
 * result.
 */
package com.xiaomi.ai.vision.sdk

import com.xiaomi.aiasst.vision.sdk.ITranslateSdkInterface

internal class StartTts2Call(
    private val scenarioType: Int,
    private val startMode: Int,
    private val text: String,
    private val srcLang: String,
    private val speaker: String,
    private val speed: Int,
    private val enableFilterSensitiveWords: Boolean
) : Function1<ITranslateSdkInterface, String?> {
    override fun invoke(service: ITranslateSdkInterface): String? {
        return service.startTts2(
            scenarioType, startMode,
            text, srcLang, speaker, speed, enableFilterSensitiveWords
        )
    }
}
