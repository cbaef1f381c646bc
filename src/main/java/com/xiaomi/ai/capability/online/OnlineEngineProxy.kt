/*
 * Wraps an AiEngineWrapper so that it runs one online task at a time: speech recognition, text
 * translation or speech synthesis. The current task is kept in an EngineState, and its id is
 * returned as the event id. At construction it registers capability handlers. These pass engine
 * events on to the AiCapabilityCallback given to setCallback, and send errors, final results,
 * dialog finish and stop-capture into onEndOfSpeechDetected, which ends recognition only while the
 * state is Recognize. Each start method first resets the engine when action is 1, then stores the
 * state returned by a new processor. While recognizing, a 60-second timer on the main looper ends
 * the task if it fires, and stopRecognize cancels it.
 */
package com.xiaomi.ai.capability.online

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper

import com.xiaomi.ai.api.SpeechRecognizer
import com.xiaomi.ai.api.common.APIUtils
import com.xiaomi.ai.capability.AiCapabilityCallback
import com.xiaomi.ai.capability.AiConfig
import com.xiaomi.ai.capability.AiTranslateResult
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.online.capability.ConnectionCapabilityImpl
import com.xiaomi.ai.capability.online.capability.ErrorCapabilityImpl
import com.xiaomi.ai.capability.online.capability.InstructionCapabilityImpl
import com.xiaomi.ai.capability.online.capability.SpeechSynthesizerCapabilityImpl
import com.xiaomi.ai.capability.online.processor.RecognizeProcessor
import com.xiaomi.ai.capability.online.processor.TranslateProcessor
import com.xiaomi.ai.capability.online.processor.TtsProcessor

/**
 * Wrap [AiEngineWrapper]
 */
class OnlineEngineProxy(val context: Context, val id: Int = 0, config: AiConfig) {

    companion object {
        const val TAG = "OnlineEngineProxy-[AC]"

        /**
         * 60 * 1000 ms, so the timeout fires 60 seconds after it was last armed.
         */
        const val CONNECT_TIMEOUT = 60 * 1000L
    }

    private val mEngineWrapper: AiEngineWrapper = AiEngineWrapper(context, id, config)
    private var mCallback: AiCapabilityCallback? = null
    /**
     * Idle means no task is running, and only the Recognize state lets stopRecognize and
     * end-of-speech handling act.
     */
    private var mEngineState: EngineState = EngineState.Idle

    /**
     * Bound to the main looper, so the timeout runnable runs on the main thread whichever thread
     * armed it.
     */
    private val uiHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Network callback
     */
    private val networkCallBack = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            SmartLog.i(getTag(), "network available")
        }

        override fun onLost(network: Network) {
            SmartLog.i(getTag(), "network lost")
        }

    }

    /**
     * Runs after mEngineWrapper is initialized above, which registerCapability needs for every
     * registration.
     */
    init {
        registerCapability()
        observeNetworkChanged(true)
    }

    /**
     * Passes an empty eventId, which onEndOfSpeechDetected replaces with the current state's id,
     * so the id check in stopRecognize passes for the running task.
     */
    val onConnectTimeoutRunnable: Runnable = Runnable {
        // If recognition already ended or a translate or TTS task replaced it, the timer is stale
        // and returns silently.
        if (!isRecognizing()) {
            return@Runnable
        }
        val eventId = ""
        val errorCode = 2004
        val errorDesc = "connection timeout!"
        mCallback?.onError(eventId, errorCode, errorDesc)
        // Reason type 4 is used for every error path in this class, giving a reason such as
        // "[2004] connection timeout!".
        onEndOfSpeechDetected(
            eventId,
            4,
            "[${errorCode}] $errorDesc"
        )
    }

    private fun registerCapability() {
        // Engine-level errors go to the callback first, then end any running recognition with
        // reason type 4.
        mEngineWrapper.registerCapability(ErrorCapabilityImpl(id) { eventId, errorCode, errorDesc ->
            mCallback?.onError(eventId, errorCode, errorDesc)
            onEndOfSpeechDetected(
                eventId,
                4,
                "[${errorCode}] $errorDesc"
            )
        })
        mEngineWrapper.registerCapability(ConnectionCapabilityImpl(id))
        // Start, data and finish events are forwarded unchanged, with the dialog id moved to the
        // last callback argument.
        mEngineWrapper.registerCapability(SpeechSynthesizerCapabilityImpl(id, { dialogId, total ->
            mCallback?.onTtsStart(total, dialogId)
        }, { dialogId, data ->
            mCallback?.onTtsData(data, dialogId)
        }, { dialogId ->
            mCallback?.onTtsFinish(dialogId)
        }))
        // Handlers in the order passed: speak text, two ignored events, dialog finish (reason 1),
        // recognize result, stop capture (reason 3), text translation result, error (reason 4),
        // and every processed instruction.
        mEngineWrapper.registerCapability(InstructionCapabilityImpl(id, { dialogId, text, lang ->
            mCallback?.onTtsSpeak(text, lang, dialogId)
        }, { _, _ -> }, { _ -> }, { dialogId ->
            onEndOfSpeechDetected(dialogId, 1, "Dialog.Finish")
        }, { dialogId, segId, srcStr, destStr, srcLang, destLang, speakId, timestamp, segTimeStamp, beginOffset,
             endOffset, isFinal, isAsrLast, isTranslationLast, isSensitiveWordTriggered,
             combine ->
            val translateResult = AiTranslateResult().apply {
                this.dialogId = dialogId
                this.segId = segId
                this.srcStr = srcStr
                this.destStr = destStr
                this.srcLang = srcLang
                this.destLang = destLang
                this.speakId = speakId
                this.timestamp = timestamp
                this.segTimestamp = segTimeStamp
                this.beginOffset = beginOffset
                this.endOffset = endOffset
                this.isFinal = isFinal
                this.isAsrLast = isAsrLast
                this.isTranslationLast = isTranslationLast
                this.isSensitiveWordTriggered = isSensitiveWordTriggered
                this.combine = combine
            }
            SmartLog.i(getTag(), "onSpeechRecognizeResult-$translateResult")
            mCallback?.onRecognizeResult(translateResult)

            // Only a final result ends recognition (reason 2), while partial results just reach
            // the callback.
            if (isFinal) {
                onEndOfSpeechDetected(
                    dialogId,
                    2,
                    "SpeechRecognizer.RecognizeResult is final"
                )
            }

        }, { dialogId ->
            onEndOfSpeechDetected(
                dialogId,
                3,
                "SpeechRecognizer.StopCapture"
            )
        }, { dialogId, srcStr, destStr, srcLang, destLang, _ ->
            val textTranslateResult = AiTranslateResult().apply {
                this.dialogId = dialogId
                this.srcStr = srcStr
                this.destStr = destStr
                this.srcLang = srcLang
                this.destLang = destLang
            }
            SmartLog.i(getTag(), "onTranslationResult-$textTranslateResult")
            mCallback?.onTextTranslateResult(textTranslateResult)
        }, { dialogId, errorCode, errorDesc ->
            mCallback?.onError(dialogId, errorCode, errorDesc)
            onEndOfSpeechDetected(dialogId, 4, "[$errorCode] $errorDesc")
        }, { inst ->
            setConnectTimeout()
            // Called after setConnectTimeout, so each processed instruction restarts the full 60
            // seconds while recognizing.
            mCallback?.onProcess(inst)
        }))
    }

    private fun isWorking(): Boolean {
        return mEngineState !is EngineState.Idle
    }

    /**
     * Get event id
     */
    private fun getEventId(): String {
        // The id held by the current state, which stopRecognize compares against incoming event
        // ids.
        return mEngineState.id
    }

    private fun getTag(): String {
        return "$TAG[$id]"
    }

    /**
     * Network observation hook, currently does nothing
     */
    private fun observeNetworkChanged(observe: Boolean) {
    }

    /**
     * Check if speech recognition is running
     */
    private fun isRecognizing(): Boolean {
        return mEngineState is EngineState.Recognize
    }

    /**
     * Release engine, clear callback
     */
    fun destroy() {
        // The state is reset and the engine interrupted before the wrapper is destroyed.
        release("destroy")
        observeNetworkChanged(false)
        mEngineWrapper.destroy()
        mCallback = null
    }

    /**
     * Post data, return true if success, false otherwise.
     */
    fun postData(buffer: ByteArray, isLast: Boolean, dialogId: String): Boolean {
        return mEngineWrapper.postData(buffer, isLast)
    }

    /**
     * Get token.
     */
    fun getToken(onGet: (String) -> Unit) {
        mEngineWrapper.getAuthorization(onGet)
    }

    /**
     * Release engine: reset state and interrupt the engine
     */
    fun release(reason: String) {
        SmartLog.i(getTag(), "release, reason: $reason")
        // The connect timer is not cancelled here, and a pending run returns early once the state
        // is Idle.
        resetEngineState("release")
        mEngineWrapper.interrupt()
    }

    /**
     * Interrupt the engine and clear state
     * @param from who asks for the reset
     */
    @Synchronized
    fun resetEngineState(from: String) {
        SmartLog.i(getTag(), "resetEngineState: $from, state: $mEngineState")
        // Resetting sends no onRecognizeStop, so a task dropped here is never reported as stopped
        // to the callback.
        mEngineWrapper.interrupt()
        mEngineState = EngineState.Idle
    }

    /**
     * Set callback
     */
    fun setCallback(callback: AiCapabilityCallback?) {
        mCallback = callback
    }

    /**
     * Set connection timeout
     */
    fun setConnectTimeout() {
        // Only recognition uses the timeout, so translate and TTS tasks never arm it.
        if (!isRecognizing()) {
            return
        }

        // Removing first keeps at most one timeout pending, and each call restarts the full delay.
        uiHandler.removeCallbacks(onConnectTimeoutRunnable)
        uiHandler.postDelayed(onConnectTimeoutRunnable, CONNECT_TIMEOUT)
    }

    fun cancelConnectTimeout() {
        uiHandler.removeCallbacks(onConnectTimeoutRunnable)
    }

    /**
     * On end of speech detected
     */
    private fun onEndOfSpeechDetected(dialogId: String?, reasonType: Int, reason: String) {
        // Ignores events that arrive after recognition ended, such as an error following a final
        // result.
        if (mEngineState !is EngineState.Recognize) {
            return
        }

        // An empty dialogId becomes the current event id, while a null one is passed as is and is
        // checked against the current id in stopRecognize.
        stopRecognize(
            if (dialogId?.isEmpty() == true) getEventId() else dialogId,
            reasonType,
            "reason: $reason"
        )
    }

    private fun postVadBeginEvent(eventId: String) {
        val event =
            APIUtils.buildEvent(SpeechRecognizer.RecognizeStreamStarted(), null, eventId)
        val verify = mEngineWrapper.postEvent(event)
        SmartLog.i(getTag(), "post vad begin event: $verify")
    }

    /**
     * Start speech recognizer:turn user's voice into text.
     * @return eventId
     */
    @Synchronized
    fun startRecognize(
        type: Int,
        action: Int,
        relatedRequest: String,
        srcLang: String,
        session: String? = null,
        locationVad: Boolean = false,
        punctuation: Boolean = false,
        skipNlp: Boolean = false,
        speaker: String,
        stopReason: Int,
        isTranslate: Boolean,
    ): String {
        // With action 1 the running task is interrupted first. Any other value overwrites the
        // state without interrupting the engine.
        if (action == 1) {
            resetEngineState("startRecognize")
        }

        // A new processor is made on each call, and the returned state keeps it so stopRecognize
        // can cast it back.
        val engineState = RecognizeProcessor().startRecognize(
            mEngineWrapper,
            type,
            relatedRequest,
            srcLang,
            session,
            locationVad,
            punctuation,
            skipNlp,
            speaker,
            stopReason,
            isTranslate
        )
        mEngineState = engineState
        // Must follow the state assignment, since setConnectTimeout does nothing unless the state
        // is already Recognize.
        setConnectTimeout()
        return mEngineState.id
    }

    /**
     * Stop speech recognizer.
     */
    @Synchronized
    fun stopRecognize(eventId: String?, reasonType: Int, reason: String = "") {
        // A stop while idle or during translate or TTS is only logged.
        if (mEngineState !is EngineState.Recognize) {
            SmartLog.e(
                getTag(), "stopRecognize, engine is not Recognize working!" +
                        " state: $mEngineState, eventId: $eventId, reason: $reason"
            )
            return
        }

        // Drops stale stops, for example a stop for dialog "A" arriving after recognition "B"
        // started, so "B" keeps running.
        if (getEventId() != eventId) {
            SmartLog.i(getTag(), "last recognize($eventId) task is invalid, reason: $reason")
            return
        }
        SmartLog.i(getTag(), "stopRecognize, eventId: $eventId, reason: $reason")
        ((mEngineState as EngineState.Recognize).processor as RecognizeProcessor).stopRecognize(mEngineWrapper, mEngineState.id)

        // The callback gets the stopped task's id before the state is cleared.
        mCallback?.onRecognizeStop(mEngineState.id, reasonType, reason)
        mEngineState = EngineState.Idle
        // Cancelling keeps a pending timeout from acting after this task has stopped.
        cancelConnectTimeout()
    }

    /**
     * Start translate.
     * @return eventId
     */
    @Synchronized
    fun startTextTranslate(
        action: Int,
        stopReason: Int,
        text: String,
        srcLang: String,
        destLang: String,
        locationVad: Boolean
    ): String {
        if (action == 1) {
            resetEngineState("startTextTranslate")
        }
        // No timeout is armed here, and a timer left over from recognition returns early on seeing
        // this non-Recognize state.
        val engineState = TranslateProcessor().startTextTranslate(
            mEngineWrapper, stopReason, text, srcLang, destLang, locationVad
        )
        mEngineState = engineState
        return mEngineState.id

    }

    /**
     * Start synthesizing the text.
     * @param text the text to speak
     * @param speaker who is speaking
     * @return eventId
     */
    @Synchronized
    fun startTts(
        action: Int,
        stopReason: Int,
        text: String,
        srcLang: String,
        speaker: String,
        pitch: Int,
        streamOption: Boolean
    ): String {
        if (action == 1) {
            resetEngineState("startTts")
        }
        // Follows the same reset-then-replace order as startTextTranslate, also without a timeout.
        val engineState = TtsProcessor().startTts(
            mEngineWrapper, stopReason, text, srcLang, speaker, pitch, streamOption
        )
        mEngineState = engineState
        return mEngineState.id
    }

}
