/*
 * Unpacks SDK instructions into plain callback arguments. process reads the dialog id, calls
 * onCoreConnectionTimeout, then matches the payload type to one listener. It unwraps Optional
 * fields with the two extension helpers below and substitutes defaults for absent ones. Binary
 * data is ignored, and both entry points report every input as handled.
 */
package com.xiaomi.aiasst.vision.sdk.online.capability

import app.vision.log.Logger
import com.google.gson.Gson
import com.xiaomi.ai.android.capability.InstructionCapability
import com.xiaomi.ai.api.Dialog
import com.xiaomi.ai.api.FullScreenTemplate
import com.xiaomi.ai.api.SpeechRecognizer
import com.xiaomi.ai.api.SpeechSynthesizer
import com.xiaomi.ai.api.Sys
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.common.Optional

/**
 * Unwraps an Optional to its value or null, so callers can chain ?: defaults.
 */
fun <T> Optional<T>.getValue(): T? = if (isPresent) get() else null
/**
 * Serializes the word timestamps to JSON with the given Gson, or yields an empty string when they
 * are absent.
 */
fun Optional<List<SpeechRecognizer.WordTimestamp>>.toJson(gson: Gson): String =
    if (isPresent) gson.toJson(get()) else ""

/**
 * Routes the engine's instructions for the SDK service to its listeners; every instruction first
 * re-arms the connection timeout.
 */
class InstructionCapabilityImpl(
    val id: Int,
    val onTtsSpeakListener: (String, String, String) -> Unit = { _, _, _ -> },
    val onFinishTts: (String) -> Unit = { _ -> },
    val onSpeechRecognizeResultListener: (String, Int, String, String, String, String, Int, String, Long, Boolean, Boolean, String) -> Unit =
        { _, _, _, _, _, _, _, _, _, _, _, _ -> },
    val onStopCaptureListener: (String) -> Unit = { _ -> },
    val onTranslationResultListener: (String, String, String, String, String, String) -> Unit = { _, _, _, _, _, _ -> },
    val onExceptionListener: (String, Int, String) -> Unit = { _, _, _ -> },
    val onCoreConnectionTimeout: () -> Unit = {}
) : InstructionCapability() {
    private val tag = "InstructionCapabilityImpl-[ACS][$id]"
    private val gson = Gson()

    override fun process(inst: Instruction<*>): Boolean {
        // Instructions without a dialog id are dispatched with an empty string.
        val dialogId = inst.dialogId.getValue() ?: ""
        val payload = inst.payload
        // Called before the type match, so it also runs for unhandled instructions.
        onCoreConnectionTimeout()
        when (payload) {
            is SpeechRecognizer.RecognizeResult -> {
                // A null results list is treated as empty. Items lacking a translation are
                // skipped, and only the first translation of each item is reported.
                for (item in payload.results ?: emptyList()) {
                    val trans = item.translation.getValue()?.firstOrNull() ?: continue
                    // Absent optional fields fall back to -1 for segment, speaker and begin
                    // timestamp, to empty strings for the text fields, and to false for the
                    // sensitive-word flag. Every item of one result shares payload.isFinal.
                    onSpeechRecognizeResultListener(
                        dialogId, trans.segId.getValue() ?: -1, item.text, trans.destText,
                        item.originLang.getValue() ?: "", trans.destLang, item.speakerId.getValue() ?: -1,
                        item.wordsTimestamp.toJson(gson), item.asrBeginTimestamp.getValue() ?: -1L,
                        payload.isFinal, trans.isSensitiveWordTriggered.getValue() ?: false, trans.vendor.getValue() ?: ""
                    )
                }
            }
            is SpeechRecognizer.StopCapture -> onStopCaptureListener(dialogId)
            is FullScreenTemplate.TranslationDialog -> onTranslationResultListener(
                dialogId, payload.srcText, payload.destText, payload.srcLanguage, payload.destLanguage, payload.destTextAudioUrl
            )
            is SpeechSynthesizer.Speak -> onTtsSpeakListener(dialogId, payload.text, payload.ttsConfig.getValue()?.lang?.getValue() ?: "")
            is Dialog.Finish -> onFinishTts(dialogId)
            is Sys.Exception -> onExceptionListener(dialogId, payload.code, payload.message)
            else -> Logger.warn(tag, "unhandled instruction: ${inst.fullName}")
        }
        return true
    }

    override fun processBinary(data: ByteArray, dialogId: String): Boolean {
        return true
    }
}
