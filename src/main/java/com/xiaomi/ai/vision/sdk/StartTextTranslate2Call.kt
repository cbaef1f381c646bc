/*
 * Holds a text translation request, including a scenario type and a sensitive-word flag. Invoking
 * it with a service calls startTextTranslate2 in constructor order and returns that call's
 * nullable String.
 */
package com.xiaomi.ai.vision.sdk

import com.xiaomi.aiasst.vision.sdk.ITranslateSdkInterface

internal class StartTextTranslate2Call(
    private val scenarioType: Int,
    private val startMode: Int,
    private val text: String,
    private val srcLang: String,
    private val destLang: String,
    private val enableFilterSensitiveWords: Boolean
) : Function1<ITranslateSdkInterface, String?> {
    override fun invoke(service: ITranslateSdkInterface): String? {
        return service.startTextTranslate2(
            scenarioType, startMode,
            text, srcLang, destLang, enableFilterSensitiveWords
        )
    }
}
