/*
 * Sends a one-shot text-to-speech request through an IEngine, following the same
 * post-then-return-state pattern as text translation. startTts packs the text and a TTS config
 * (language, speaker, speed) into a ThirdPartyRequest of type TTS, together with the
 * sensitive-word flag and the converted scenario type. A rejected post returns Idle; otherwise the
 * returned Tts state carries the event id as its dialog id.
 */
package com.xiaomi.ai.capability.online.processor

import com.xiaomi.ai.api.General
import com.xiaomi.ai.api.Settings
import com.xiaomi.ai.api.common.APIUtils
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.online.EngineState
import com.xiaomi.ai.capability.online.IEngine
import com.xiaomi.ai.capability.online.processor.IProcessorKt.covertTranslationScenarioType

class TtsProcessor : IProcessor {
    companion object {
        const val TAG = "TtsProcessor-[AC]"
    }

    fun startTts(
        engine: IEngine,
        scenario: Int,
        text: String,
        srcLang: String,
        speaker: String,
        speed: Int,
        enableFilterSensitiveWords: Boolean,
    ): EngineState {
        val event = APIUtils.buildEvent(
            General.ThirdPartyRequest()
                .setType(General.ThirdPartyRequestType.TTS)
                .setTtsParam(
                    General.TTSParam()
                        .setText(text)
                        .setTts(
                            Settings.TtsConfig()
                                .setLang(srcLang)
                                .setSpeaker(speaker)
                                .setTuningParams(Settings.TtsTuningParams().setSpeed(speed))
                        )
                )
                .setEnableFilterSensitiveWords(enableFilterSensitiveWords)
                .setScenarioType(covertTranslationScenarioType(scenario))
        )
        if (!engine.postEvent(event)) {
            SmartLog.i(TAG, "startTts failed")
            return EngineState.Idle
        }

        SmartLog.i(TAG, "startTts event: $event")
        val dialogId = event.id
        return EngineState.Tts(dialogId, this)
    }
}
