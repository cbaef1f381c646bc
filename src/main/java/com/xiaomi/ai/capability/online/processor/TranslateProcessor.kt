/*
 * Sends a one-shot text translation request through an IEngine. startTextTranslate wraps the text,
 * the languages, the sensitive-word flag and the converted scenario type in a ThirdPartyRequest of
 * type TRANSLATE and posts it. It returns a TextTranslate state keyed by the event id, or Idle if
 * the engine rejects the post.
 */
package com.xiaomi.ai.capability.online.processor

import com.xiaomi.ai.api.General
import com.xiaomi.ai.api.common.APIUtils
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.online.EngineState
import com.xiaomi.ai.capability.online.IEngine
import com.xiaomi.ai.capability.online.processor.IProcessorKt.covertTranslationScenarioType

class TranslateProcessor : IProcessor {
    companion object {
        const val TAG = "TranslateProcessor-[AC]"
    }

    fun startTextTranslate(
        engine: IEngine,
        scenario: Int,
        text: String,
        srcLang: String,
        destLang: String,
        enableFilterSensitiveWords: Boolean,
    ): EngineState {
        val event = APIUtils.buildEvent(
            General.ThirdPartyRequest()
                .setType(General.ThirdPartyRequestType.TRANSLATE)
                .setTranslateParam(
                    General.TranslateParam()
                        .setText(text)
                        .setSrcLang(srcLang)
                        .setTargetLang(destLang)
                )
                .setEnableFilterSensitiveWords(enableFilterSensitiveWords)
                .setScenarioType(covertTranslationScenarioType(scenario))
        )
        if (!engine.postEvent(event)) {
            SmartLog.i(TAG, "startTextTranslate failed")
            return EngineState.Idle
        }

        SmartLog.i(TAG, "startTextTranslate event: $event")
        // The event id serves as the dialog id that identifies this request in the returned state.
        val dialogId = event.id
        return EngineState.TextTranslate(dialogId, this)
    }

}
