/*
 * Sends a single text-translation request. startTextTranslate wraps the text and language pair in
 * a third-party TRANSLATE request, adds the business LogInfo context and posts it. It returns a
 * TextTranslate state keyed by the event id, or Idle when the engine rejects the post.
 */
package com.xiaomi.aiasst.vision.sdk.online.processor

import com.xiaomi.ai.api.General
import com.xiaomi.ai.api.common.APIUtils
import com.xiaomi.aiasst.vision.sdk.online.EngineState
import com.xiaomi.ai.capability.online.IEngine
import com.xiaomi.ai.capability.online.processor.IProcessor
import com.xiaomi.ai.capability.online.processor.IProcessorKt.covertTranslationScenarioType
import com.xiaomi.aiasst.vision.sdk.online.context.LogInfo
import app.vision.log.Logger

class TranslateProcessor : IProcessor {
    fun startTextTranslate(engine: IEngine, scenario: Int, text: String, srcLang: String, destLang: String,
                           enableFilterSensitiveWords: Boolean, business: String): EngineState {
        val event = APIUtils.buildEvent(
            General.ThirdPartyRequest()
                .setType(General.ThirdPartyRequestType.TRANSLATE)
                .setTranslateParam(General.TranslateParam().setText(text).setSrcLang(srcLang).setTargetLang(destLang))
                .setEnableFilterSensitiveWords(enableFilterSensitiveWords)
                .setScenarioType(covertTranslationScenarioType(scenario))
        )
        val info = LogInfo()
        info.business = business
        event.addContext(APIUtils.buildContext(info))
        // Failure is logged at debug level and reported by returning Idle.
        if (!engine.postEvent(event)) {
            Logger.d(TAG, "startTextTranslate failed")
            return EngineState.Idle
        }
        Logger.d(TAG, "startTextTranslate event: $event")
        return EngineState.TextTranslate(event.id, this)
    }

    companion object {
        const val TAG = "TranslateProcessor-[ACS]"
    }
}
