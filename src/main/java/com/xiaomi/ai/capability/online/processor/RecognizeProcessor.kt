/*
 * Builds and sends speech-recognition requests set up for simultaneous translation through an
 * IEngine, and ends them. A caller starts a session with startRecognize, which posts one Recognize
 * event and returns a Recognize state holding the event id. Audio is then pushed with postData,
 * and stopRecognize closes the stream with that same id. The engine is passed into every call, so
 * the processor itself keeps no session state.
 */
package com.xiaomi.ai.capability.online.processor

import android.os.Build

import com.xiaomi.ai.api.Execution
import com.xiaomi.ai.api.Settings
import com.xiaomi.ai.api.SpeechRecognizer
import com.xiaomi.ai.api.common.APIUtils
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.online.EngineState
import com.xiaomi.ai.capability.online.IEngine
import com.xiaomi.ai.capability.online.processor.IProcessorKt.covertTranslationScenarioType
import com.xiaomi.ai.capability.online.context.LogInfo
import com.xiaomi.ai.capability.utils.SystemProperties

class RecognizeProcessor : IProcessor {
    companion object {
        const val TAG = "RecognizeProcessor-[AC]"

        // Device model (ro.product.real_model, falling back to Build.MODEL) with spaces removed
        val modelWithoutSuffix : String
            get() {
                // Recomputed on every read. An empty property value falls back to Build.MODEL, and
                // all spaces are stripped, so "A B 1" becomes "AB1".
                return SystemProperties.get("ro.product.real_model", "").ifEmpty { Build.MODEL }.replace(Regex(" "), "")
            }
    }

    /**
     * Forwards the PCM chunk and the last-chunk flag straight to the engine and returns whatever
     * the engine reports.
     */
    fun postData(engine: IEngine, pcm: ByteArray, last: Boolean, dialogId: String): Boolean {
        return engine.postData(pcm, last)
    }

    fun startRecognize(
        engine: IEngine,
        scenario: Int,
        relatedRequest: String,
        srcLang: String,
        destLang: String? = null,
        enableTts: Boolean = false,
        enableIdentifyLanguage: Boolean = false,
        vad: Boolean = false,
        speaker: String,
        speed: Int,
        enableFilterSensitiveWords: Boolean = false,
    ): EngineState {
        val translationType = covertTranslationScenarioType(scenario)
        // A null or empty destination makes the session one-way: only srcLang is listed as an
        // origin language and translation is switched off through setNeedNotTranslate. With
        // srcLang "zh" and destLang "en", the origin list is ["zh", "en"] and translation stays
        // on.
        val oneWay = destLang.isNullOrEmpty()
        SmartLog.i(
            TAG,
            "startRecognize: $translationType, srcLang: $srcLang, destLang: $destLang"
        )
        val event = APIUtils.buildEvent(
            SpeechRecognizer.Recognize()
                .setAsr(
                    Settings.AsrConfig()
                        .setLang(srcLang)
                        .setVad(vad)
                        .setTuningParams(Settings.AsrTuningParams().setEnableTimeout(false))
                )
                .setTts(
                    Settings.TtsConfig().setSpeaker(speaker)
                        .setTuningParams(Settings.TtsTuningParams().setSpeed(speed))
                )
                .setScenario(
                    SpeechRecognizer.RecognizeScenario().setType(SpeechRecognizer.RecognizeScenarioType.SIMULTANEOUS_TRANSLATION)
                        .setTranslationParam(
                            SpeechRecognizer.RecognizeTranslationParam()
                                .setType(translationType)
                                .setDestLang(destLang)
                                .setOriginLangList(if (oneWay) listOf(srcLang) else listOf(srcLang, destLang))
                                .setVersion("v2")
                                .setRetranslation(true)
                                .setRetranslationRate(0.4f)
                                .setWrapMode(SpeechRecognizer.RecognizeTranslationWrapMode.PERIOD)
                                .setTimeoutInSec(300)
                                .setNeedNotTranslate(oneWay)
                                .setEnableTts(enableTts)
                                .setEnableIdentifyLanguage(enableIdentifyLanguage)
                                .setWhitelistDeviceModel(listOf(modelWithoutSuffix))
                                .setEnableFilterSensitiveWords(enableFilterSensitiveWords)
                        )
                )
        )
        // Attaches a request control that disables TTS and NLP handling for this request; the next
        // context tags the request with relatedRequest as the log batch id.
        event.addContext(
            APIUtils.buildContext(
                Execution.RequestControl()
                    .setDisabled(
                        listOf(
                            Execution.RequestControlType.TTS,
                            Execution.RequestControlType.NLP
                        )
                    )
            )
        )
        event.addContext(APIUtils.buildContext(LogInfo().apply { batchId = relatedRequest }))
        // When the engine rejects the post, the method returns Idle and no dialog id is handed
        // out.
        if (!engine.postEvent(event)) {
            SmartLog.e(TAG, "startRecognize failed, event: $event")
            return EngineState.Idle
        }

        // The event's id becomes the dialog id that stopRecognize later needs to address this
        // stream.
        val dialogId = event.id
        return EngineState.Recognize(dialogId, this)
    }

    fun stopRecognize(engine: IEngine, dialogId: String) {
        // Signals the end of audio with a null final chunk before posting RecognizeStreamFinished
        // under the same dialog id; the result of that post is only logged, not returned.
        engine.postData(null, true)
        val ret = engine.postEvent(APIUtils.buildEvent(SpeechRecognizer.RecognizeStreamFinished(), null, dialogId))
        SmartLog.i(TAG, "stopRecognize, result: $ret, dialog: $dialogId")
    }

}
