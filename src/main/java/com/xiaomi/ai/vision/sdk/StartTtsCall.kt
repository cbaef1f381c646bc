/*
 * Minimal deferred TTS request whose mode, text and source language are forwarded to startTts on
 * the supplied service.
 */
package com.xiaomi.ai.vision.sdk

import com.xiaomi.aiasst.vision.sdk.ITranslateSdkInterface

internal class StartTtsCall(
    private val startMode: Int,
    private val text: String,
    private val srcLang: String
) : Function1<ITranslateSdkInterface, String?> {
    override fun invoke(service: ITranslateSdkInterface): String? {
        return service.startTts(startMode, text, srcLang)
    }
}
