/*
 * Routes the instructions the engine hands over to the Kotlin callbacks given at construction, one
 * callback per kind of instruction. process first passes every instruction to onProcess and then
 * branches on the namespace. SpeechRecognizer instructions go on to processSpeechRecognizer, which
 * branches on the full name and joins each recognition item with its first translation into one
 * onSpeechRecognizeResult call. Absent Optional fields become "", -1, -1L or false through the
 * getValue and toJson extensions at the end of the file. Every callback defaults to a lambda that
 * does nothing.
 */
package com.xiaomi.ai.capability.online.capability

import com.google.gson.Gson
import com.xiaomi.ai.android.capability.InstructionCapability
import com.xiaomi.ai.api.Dialog
import com.xiaomi.ai.api.FullScreenTemplate
import com.xiaomi.ai.api.SpeechRecognizer
import com.xiaomi.ai.api.SpeechSynthesizer
import com.xiaomi.ai.api.Sys
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.common.Optional
import java.util.ArrayList

class InstructionCapabilityImpl(
    val id: Int,
    val onSpeechSpeak: (String, String, String) -> Unit = { _, _, _ -> },
    val onStartSpeakStream: (Int, String) -> Unit = { _, _ -> },
    val onFinishSpeakStream: (String) -> Unit = { _ -> },
    val onDialogFinish: (String) -> Unit = { _ -> },
    val onSpeechRecognizeResult: (String, Int, String, String, String, String, Int, String, Long, Long, Long, Boolean, Boolean, Boolean, Boolean, Boolean) -> Unit = { _, _, _, _, _, _, _, _, _, _, _, _, _, _, _, _ -> },
    val onStopCaptureSpeech: (String) -> Unit = { _ -> },
    val onTranslationResult: (String, String, String, String, String, String) -> Unit = { _, _, _, _, _, _ -> },
    val onSystemException: (String, Int, String) -> Unit = { _, _, _ -> },
    val onProcess: (Instruction<*>) -> Unit = { _ -> }
) : InstructionCapability() {

    companion object {
        const val TAG: String = "InstructionCapabilityImpl-[AC]"
    }

    // The id suffix tells apart the log lines of several instances; id 3 gives
    // "InstructionCapabilityImpl-[AC][3]".
    private val tag: String = "$TAG[${id}]"
    // One Gson instance is reused to serialize the word timestamps of every recognition item.
    private val gson = Gson()

    // Returns true in every case, whether or not a branch handled the instruction.
    override fun process(inst: Instruction<*>): Boolean {
        // A missing dialog id becomes "", so every callback gets a non-null string.
        val dialogId = inst.dialogId.getValue() ?: ""
        val payload = inst.payload
        // onProcess runs before the dispatch, so it also sees instructions that no branch below
        // handles.
        onProcess(inst)
        when (inst.namespace) {
            "SpeechRecognizer" -> {
                processSpeechRecognizer(inst)
            }
            "FullScreenTemplate" -> {
                // Other payload types in this namespace are dropped without a log line.
                if (payload is FullScreenTemplate.TranslationDialog) {
                    onTranslationResult(
                        dialogId,
                        payload.srcText,
                        payload.destText,
                        payload.srcLanguage,
                        payload.destLanguage,
                        payload.destTextAudioUrl
                    )
                }
            }
            "SpeechSynthesizer" -> {
                when (payload) {
                    is SpeechSynthesizer.Speak -> {
                        // The language comes from ttsConfig.lang and is "" when either ttsConfig
                        // or lang is absent.
                        onSpeechSpeak(dialogId, payload.text, payload.ttsConfig.getValue()?.lang?.getValue() ?: "")
                        SmartLog.i(tag, "SpeechSynthesizer.Speak: $dialogId, text: ${payload.text}")
                    }
                    is SpeechSynthesizer.StartSpeakStream -> {
                        // The sample rate is passed first and the dialog id second, the reverse of
                        // the other callbacks; an absent sample rate is passed as -1.
                        onStartSpeakStream(payload.sampleRate.getValue() ?: -1, dialogId)
                        SmartLog.i(tag, "SpeechSynthesizer.StartSpeakStream: $dialogId")
                    }
                    is SpeechSynthesizer.FinishSpeakStream -> {
                        onFinishSpeakStream(dialogId)
                        SmartLog.i(tag, "SpeechSynthesizer.FinishSpeakStream: $dialogId")
                    }
                    else -> {
                    }
                }
            }
            "Dialog" -> {
                // In the Dialog namespace only Finish is reported; other payloads are ignored.
                if (payload is Dialog.Finish) {
                    onDialogFinish(dialogId)
                }
            }
            "System" -> {
                // In the System namespace only Sys.Exception payloads are logged and forwarded.
                if (payload is Sys.Exception) {
                    val code = payload.code
                    val msg = payload.message
                    SmartLog.w(tag, "Sys.Exception, code: $code, msg: $msg")
                    onSystemException(dialogId, code, msg)
                }
            }
            else -> {
                SmartLog.w(tag, "unhandled instruction: $inst")
            }
        }
        return true
    }

    // Binary data is only logged by its size and dialog id and is not forwarded to any callback,
    // and the method still returns true.
    override fun processBinary(data: ByteArray, dialogId: String): Boolean {
        SmartLog.e(tag, "write: ${data.size}, dialogId: $dialogId")
        return true
    }

    private fun processSpeechRecognizer(inst: Instruction<*>) {
        // Computed again from the instruction, in the same way process does it, so this method
        // needs only the instruction.
        val dialogId = inst.dialogId.getValue() ?: ""
        when (inst.fullName) {
            "SpeechRecognizer.RecognizeResult" -> {
                val recognizeResult = inst.payload as SpeechRecognizer.RecognizeResult
                val results = recognizeResult.results
                // A null or empty result list is logged and ends the call without any callback.
                if (results.isNullOrEmpty()) {
                    SmartLog.w(tag, "recognize result is empty")
                    return
                }
                // The same flag goes to every item's callback; a result with two items gives two
                // calls, each with true.
                val hasMultipleResult = results.size > 1
                if (results.size > 1) {
                    SmartLog.i(TAG, "recognize result count：${results.size}")
                }
                for (recognizeItem in results) {
                    // Only the first translation entry of each item is reported
                    val trans = (recognizeItem.translation.get() as ArrayList<SpeechRecognizer.RecognizeTranslationResult>)[0]
                    // Missing segId and speakerId are passed as -1, missing timestamps and offsets
                    // as -1L, and missing flags as false. isFinal belongs to the whole result and
                    // is repeated for each item.
                    onSpeechRecognizeResult(
                        dialogId,
                        trans.segId.getValue() ?: -1,
                        recognizeItem.text,
                        trans.destText,
                        recognizeItem.originLang.getValue() ?: "",
                        trans.destLang,
                        recognizeItem.speakerId.getValue() ?: -1,
                        recognizeItem.wordsTimestamp.toJson(gson),
                        recognizeItem.asrBeginTimestamp.getValue() ?: -1L,
                        recognizeItem.beginOffset.getValue() ?: -1L,
                        recognizeItem.endOffset.getValue() ?: -1L,
                        recognizeResult.isFinal,
                        trans.isAsrLast.getValue() ?: false,
                        trans.isTranslationLast.getValue() ?: false,
                        trans.isSensitiveWordTriggered.getValue() ?: false,
                        hasMultipleResult
                    )
                }
            }
            "SpeechRecognizer.StopCapture" -> {
                // StopCapture reports only the dialog id.
                onStopCaptureSpeech(dialogId)
            }
            else -> {
                SmartLog.w(tag, "instruction process SpeechRecognizer: unhandled name: ${inst.fullName}")
            }
        }
    }
}

/**
 * Turns an Optional into a nullable value, so callers can supply a default with ?:.
 */
fun <T> Optional<T>.getValue(): T? = if (isPresent()) get() else null

/**
 * A present list is serialized as a JSON array, and an empty list gives "[]". An absent list gives
 * "" rather than JSON.
 */
fun Optional<List<SpeechRecognizer.WordTimestamp>>.toJson(gson: Gson): String =
    if (isPresent()) gson.toJson(get()) else ""
