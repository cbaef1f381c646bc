/*
 * Requests speech synthesis for one text. startTts builds a third-party TTS request with language,
 * speaker and speed settings, attaches the business LogInfo context and posts it. It returns a Tts
 * state bound to the event id, or Idle if posting fails.
 */
package com.xiaomi.aiasst.vision.sdk.online.processor

import com.xiaomi.ai.api.General
import com.xiaomi.ai.api.Settings
import com.xiaomi.ai.api.common.APIUtils
import com.xiaomi.aiasst.vision.sdk.online.EngineState
import com.xiaomi.ai.capability.online.IEngine
import com.xiaomi.ai.capability.online.processor.IProcessor
import com.xiaomi.ai.capability.online.processor.IProcessorKt.covertTranslationScenarioType
import com.xiaomi.aiasst.vision.sdk.online.context.LogInfo
import app.vision.log.Logger

class TtsProcessor : IProcessor {
    fun startTts(engine: IEngine, scenario: Int, text: String, srcLang: String, speaker: String,
                 speed: Int, enableFilterSensitiveWords: Boolean, business: String): EngineState {
        // srcLang here is the synthesis language, not a translation source, and speed goes into
        // the tuning parameters unchanged.
        val event = APIUtils.buildEvent(
            General.ThirdPartyRequest()
                .setType(General.ThirdPartyRequestType.TTS)
                .setTtsParam(General.TTSParam()
                    .setText(text)
                    .setTts(Settings.TtsConfig()
                        .setLang(srcLang)
                        .setSpeaker(speaker)
                        .setTuningParams(Settings.TtsTuningParams()
                            .setSpeed(speed))
                    ))
                .setEnableFilterSensitiveWords(enableFilterSensitiveWords)
                .setScenarioType(covertTranslationScenarioType(scenario))
        )
        // Adds the same business-label context as the recognize and translate requests.
        val info = LogInfo()
        info.business = business
        event.addContext(APIUtils.buildContext(info))
        // A rejected post is logged at debug level and yields Idle, so no Tts state is created.
        if (!engine.postEvent(event)) {
            Logger.d(TAG, "startTts failed")
            return EngineState.Idle
        }
        Logger.d(TAG, "startTts event: $event")
        return EngineState.Tts(event.id, this)
    }

    companion object {
        const val TAG = "TtsProcessor-[ACS]"
    }
}
