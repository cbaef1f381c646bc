/*
 * Starts, feeds and ends a streaming speech-recognition session with optional simultaneous
 * translation. startRecognize posts one Recognize event carrying ASR, TTS and translation settings
 * plus two contexts. It returns a Recognize state bound to the event id, or Idle when posting
 * fails. Audio then goes through postData, and stopRecognize closes the stream and sends
 * RecognizeStreamFinished for the given dialog id.
 */
package com.xiaomi.aiasst.vision.sdk.online.processor

import com.xiaomi.ai.api.Execution
import com.xiaomi.ai.api.Settings
import com.xiaomi.ai.api.SpeechRecognizer
import com.xiaomi.ai.api.common.APIUtils
import com.xiaomi.aiasst.vision.sdk.online.EngineState
import com.xiaomi.ai.capability.online.IEngine
import com.xiaomi.ai.capability.online.processor.IProcessor
import com.xiaomi.ai.capability.online.processor.IProcessorKt.covertTranslationScenarioType
import com.xiaomi.aiasst.vision.sdk.online.context.LogInfo
import com.xiaomi.ai.capability.online.processor.RecognizeProcessor.Companion.modelWithoutSuffix
import app.vision.log.Logger

class RecognizeProcessor : IProcessor {
    fun startRecognize(engine: IEngine, scenario: Int, srcLang: String, destLang: String? = null,
                       enableTts: Boolean = false, enableIdentifyLanguage: Boolean = false, vad: Boolean = false,
                       speaker: String, speechSpeed: Int, enableFilterSensitiveWords: Boolean, business: String): EngineState {
        // Maps the caller's integer scenario to the SDK translation scenario type.
        val type = covertTranslationScenarioType(scenario)
        // No target language, or the same as the source: recognize only, without translating
        val translateNormally = destLang.isNullOrEmpty() || (srcLang == destLang)
        Logger.d(TAG, "startRecognize: $type, srcLang: $srcLang, destLang: $destLang")
        // Example: srcLang zh with destLang en yields origin list [zh, en] with translation on. A
        // destLang that is null, empty or zh yields [zh] with needNotTranslate true. The ASR
        // timeout is disabled here, while the translation parameters set a 300-second timeout.
        val event = APIUtils.buildEvent(
            SpeechRecognizer.Recognize().setAsr(Settings.AsrConfig().setLang(srcLang).setVad(vad)
                .setTuningParams(Settings.AsrTuningParams().setEnableTimeout(false))
            ).setTts(Settings.TtsConfig().setSpeaker(speaker).setTuningParams(Settings.TtsTuningParams().setSpeed(speechSpeed)))
            .setScenario(SpeechRecognizer.RecognizeScenario().setType(SpeechRecognizer.RecognizeScenarioType.SIMULTANEOUS_TRANSLATION)
                .setTranslationParam(SpeechRecognizer.RecognizeTranslationParam()
                    .setType(type)
                    .setDestLang(destLang)
                    .setOriginLangList(if (translateNormally) listOf(srcLang) else listOf(srcLang, destLang))
                    .setVersion("v2")
                    .setRetranslation(true)
                    .setRetranslationRate(0.4f)
                    .setWrapMode(SpeechRecognizer.RecognizeTranslationWrapMode.PERIOD)
                    .setTimeoutInSec(300)
                    .setNeedNotTranslate(translateNormally)
                    .setEnableTts(enableTts)
                    .setEnableIdentifyLanguage(enableIdentifyLanguage)
                    .setWhitelistDeviceModel(listOf(modelWithoutSuffix))
                    .setEnableFilterSensitiveWords(enableFilterSensitiveWords)
                )
            )
        )
        // Disables the TTS and NLP request stages for this event.
        event.addContext(
            APIUtils.buildContext(
                Execution.RequestControl().setDisabled(mutableListOf(Execution.RequestControlType.TTS, Execution.RequestControlType.NLP)))
        )
        // Tags the event with the caller's business label.
        val info = LogInfo()
        info.business = business
        event.addContext(APIUtils.buildContext(info))
        // When the post fails no session exists, so Idle is returned instead of a Recognize state.
        if (!engine.postEvent(event)) {
            Logger.error(TAG, "startRecognize failed, event: $event")
            return EngineState.Idle
        }
        return EngineState.Recognize(event.id, this)
    }

    fun stopRecognize(engine: IEngine, dialogId: String) {
        // A null chunk with the stop flag ends the audio stream before the finish event is posted
        // for the dialog.
        engine.postData(null, true)
        val event =
            APIUtils.buildEvent(SpeechRecognizer.RecognizeStreamFinished(), null, dialogId)
        // The post result is only logged, not returned.
        val result = engine.postEvent(event)
        Logger.d(TAG, "stopRecognize, result: $result, dialog: $dialogId")
    }

    /**
     * Forwards the PCM chunk and stop flag to the engine and returns its result.
     */
    fun postData(engine: IEngine, pcm: ByteArray, stop: Boolean, dialogId: String): Boolean {
        return engine.postData(pcm, stop)
    }

    companion object {
        const val TAG = "RecognizeProcessor-[ACS]"
    }
}
