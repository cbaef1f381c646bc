/*
 * Deferred startTextTranslate call that stores the mode, the text and both languages, then passes
 * them to the given service and returns its nullable result.
 */
package com.xiaomi.ai.vision.sdk

import com.xiaomi.aiasst.vision.sdk.ITranslateSdkInterface

internal class StartTextTranslateCall(
    private val startMode: Int,
    private val text: String,
    private val srcLang: String,
    private val destLang: String
) : Function1<ITranslateSdkInterface, String?> {
    override fun invoke(service: ITranslateSdkInterface): String? {
        return service.startTextTranslate(startMode, text, srcLang, destLang)
    }
}
