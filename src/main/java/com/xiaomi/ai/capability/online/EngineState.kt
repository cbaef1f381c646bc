/*
 * Models what the online engine is doing: idle, or one of text translation, TTS or recognition,
 * each tagged with an id and the processor handling it.
 */
package com.xiaomi.ai.capability.online

import com.xiaomi.ai.capability.online.processor.IProcessor

sealed class EngineState(open val id: String) {
    /**
     * Idle carries an empty id.
     */
    object Idle : EngineState("")

    data class TextTranslate(
            override val id: String,
            val processor: IProcessor
    ) : EngineState(id)

    data class Tts(
            override val id: String,
            val processor: IProcessor
    ) : EngineState(id)

    data class Recognize(
            override val id: String,
            val processor: IProcessor
    ) : EngineState(id)
}
