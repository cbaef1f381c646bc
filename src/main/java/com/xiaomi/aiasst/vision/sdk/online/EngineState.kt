/*
 * Represents an online engine's state: Idle, or one of Recognize, TextTranslate and Tts, each
 * pairing an id with an IProcessor.
 */
package com.xiaomi.aiasst.vision.sdk.online

import com.xiaomi.ai.capability.online.processor.IProcessor

sealed class EngineState(open val id: String) {
    object Idle : EngineState("")

    /**
     * The data classes override id, so equals, hashCode and copy take id into account.
     */
    data class Recognize(override val id: String, val processor: IProcessor) : EngineState(id)

    data class TextTranslate(override val id: String, val processor: IProcessor) : EngineState(id)

    data class Tts(override val id: String, val processor: IProcessor) : EngineState(id)

}
