/*
 * Drives one speech engine, chosen by id, through three kinds of requests: streaming speech
 * recognition, text translation and text-to-speech. Only one current EngineState is tracked at a
 * time. Each start method can first reset the engine, then hands the request to a processor that
 * returns the new state. It stores that state under engineStateLock and returns the state's id as
 * the dialog handle. The capability handlers registered at construction forward engine results and
 * errors to the AiCapabilityCallback, and several of them end recognition through
 * onEndOfSpeechDetected. During recognition, a main-thread timer reports error 2004 and stops the
 * request if it runs past CONNECT_TIMEOUT.
 */
package com.xiaomi.aiasst.vision.sdk.online

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.xiaomi.ai.api.SpeechRecognizer
import com.xiaomi.ai.api.common.APIUtils
import com.xiaomi.aiasst.vision.sdk.AiCapabilityCallback
import com.xiaomi.aiasst.vision.sdk.AiTranslateResult
import com.xiaomi.aiasst.vision.sdk.online.capability.ConnectionCapabilityImpl
import com.xiaomi.aiasst.vision.sdk.online.capability.ErrorCapabilityImpl
import com.xiaomi.aiasst.vision.sdk.online.capability.InstructionCapabilityImpl
import com.xiaomi.ai.capability.online.capability.SpeechSynthesizerCapabilityImpl
import com.xiaomi.aiasst.vision.sdk.online.processor.RecognizeProcessor
import com.xiaomi.aiasst.vision.sdk.online.processor.TranslateProcessor
import com.xiaomi.aiasst.vision.sdk.online.processor.TtsProcessor

import network.AppNetworkMonitor
import app.vision.log.Logger

class TranslateEnginePresenter constructor(
    val context: Context,
    val id: Int = 0
) {
    /**
     * Every processor and capability goes through this wrapper, so it is the single channel to the
     * engine for this id.
     */
    private val mEngineWrapper = AiEngineWrapper(context, id)
    private var mCallback: AiCapabilityCallback? = null

    /**
     * Bound to the main looper, so the timeout runnable always runs on the main thread, whatever
     * thread armed it.
     */
    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Holds only the latest request; starting another request replaces it, and the old request is
     * interrupted only when resetFlag is 1.
     */
    private var mEngineState: EngineState = EngineState.Idle
    private val isRecognizing get() = mEngineState is EngineState.Recognize
    private val isWorking get() = mEngineState !is EngineState.Idle
    private val engineStateLock = Object()
    /**
     * Compared against incoming event ids in stopRecognize to tell the live recognition from stale
     * ones.
     */
    private val eventId get() = mEngineState.id

    /**
     * Adds the id to the log tag, so with id 3 logs read "TranslateEnginePresenter-[ACS][3]".
     */
    private val tag get() = "$TAG[$id]"

    /**
     * Only logs availability changes and does not alter engine state.
     */
    private val networkCallBack = object : AppNetworkMonitor.Listener {
        override fun onChange(available: Boolean) {
            Logger.d(tag, "network available: $available")
        }
    }
    /**
     * Rechecks the state because recognition may have ended after the runnable was posted. It
     * passes an empty event id so the current state's id is used.
     */
    val onConnectTimeoutRunnable = Runnable {
        if (!isRecognizing) {
            return@Runnable
        }
        mCallback?.onError("", 2004, "connection timeout!")
        onEndOfSpeechDetected("", "connection timeout!")
    }

    init {
        registerCapability()
        observeNetworkChanged(true)
    }

    fun cancelConnectTimeout() {
        uiHandler.removeCallbacks(onConnectTimeoutRunnable)
    }

    /**
     * Registration is keyed by the class-wide TAG rather than the per-id tag.
     */
    private fun observeNetworkChanged(enable: Boolean) {
        if (enable) {
            AppNetworkMonitor.register(TAG, networkCallBack)
        } else {
            AppNetworkMonitor.unregister(TAG)
        }
    }

    /**
     * An empty eventId means "the current recognition", so "" with current id "abc" stops "abc".
     * null is passed on unchanged, and stopRecognize then ignores it unless the current id is also
     * null.
     */
    private fun onEndOfSpeechDetected(eventId: String?, endReason: String) {
        if (mEngineState !is EngineState.Recognize) {
            return
        }
        stopRecognize(
            if (eventId != null && eventId.isEmpty()) mEngineState.id else eventId,
            "reason: $endReason"
        )
    }

    private fun postVadBeginEvent(eventId: String) {
        val event = APIUtils.buildEvent(SpeechRecognizer.RecognizeStreamStarted(), null, eventId)
        // The !! throws if APIUtils.buildEvent returns null.
        val postEvent = mEngineWrapper.postEvent(event!!)
        Logger.d(tag, "post vad begin event: $postEvent")
    }

    private fun registerCapability() {
        // An engine error is reported first and then ends the recognition it belongs to, if that
        // recognition is still current.
        mEngineWrapper.registerCapability(ErrorCapabilityImpl(id, context) { eventId, code, msg ->
            mCallback?.onError(eventId, code, msg)
            onEndOfSpeechDetected(eventId, msg)
        })
        mEngineWrapper.registerCapability(ConnectionCapabilityImpl(id))
        // The engine's lambda arguments are reordered to match the callback signatures, for
        // example (eventId, streamID) becomes onTtsStart(streamID, eventId).
        mEngineWrapper.registerCapability(
            SpeechSynthesizerCapabilityImpl(
                id,
                { eventId, streamID -> mCallback?.onTtsStart(streamID, eventId) },
                { eventId, data -> mCallback?.onTtsData(data, eventId) },
                { eventId -> mCallback?.onTtsFinish(eventId) }
            ))
        mEngineWrapper.registerCapability(InstructionCapabilityImpl(
            id,
            onTtsSpeakListener = { eventId, text, srcLang ->
                mCallback?.onTtsSpeak(text, srcLang, eventId)
            },
            onFinishTts = { eventId ->
                onEndOfSpeechDetected(eventId, "Dialog.Finish")
            },
            onSpeechRecognizeResultListener = { eventId, segId, srcStr, destStr, srcLang, destLang, speakId, timestamp, segTimestamp, isFinal, isSensitiveWordTriggered, vendor ->
                val aiTranslateResult = AiTranslateResult().apply {
                    this.dialogId = eventId
                    this.segId = segId
                    this.srcStr = srcStr
                    this.destStr = destStr
                    this.srcLang = srcLang
                    this.destLang = destLang
                    this.speakId = speakId
                    this.timestamp = timestamp
                    this.segTimestamp = segTimestamp
                    this.isFinal = isFinal
                    this.isSensitiveWordTriggered = isSensitiveWordTriggered
                    this.vendor = vendor
                }
                Logger.d(tag, "onSpeechRecognizeResult-$aiTranslateResult")
                mCallback?.onRecognizeResult(aiTranslateResult)
                if (isFinal) {
                    onEndOfSpeechDetected(eventId, "SpeechRecognizer.RecognizeResult is final")
                }
            },
            onStopCaptureListener = { eventId ->
                onEndOfSpeechDetected(eventId, "SpeechRecognizer.StopCapture")
            },
            onTranslationResultListener = { eventId, srcStr, destStr, srcLang, destLang, _ ->
                val aiTranslateResult = AiTranslateResult().apply {
                    this.dialogId = eventId
                    this.srcStr = srcStr
                    this.destStr = destStr
                    this.srcLang = srcLang
                    this.destLang = destLang
                }
                Logger.d(tag, "onTranslationResult-$aiTranslateResult")
                mCallback?.onTextTranslateResult(aiTranslateResult)
            },
            onExceptionListener = { eventId, code, message ->
                mCallback?.onError(eventId, code, message)
            },
            onCoreConnectionTimeout = { setConnectTimeout() }
        ))
    }

    /**
     * Order matters here. release interrupts while the wrapper still exists;
     * removeCallbacksAndMessages(null) clears every pending post, including the timeout. Nulling
     * the callback makes late engine callbacks no-ops.
     */
    fun destroy() {
        release("destroy")
        observeNetworkChanged(false)
        mEngineWrapper.destroy()
        uiHandler.removeCallbacksAndMessages(null)
        mCallback = null
    }

    /**
     * Audio goes straight to the wrapper, and its Boolean is returned unchanged.
     */
    fun postData(buffer: ByteArray, isFinal: Boolean, dialogId: String): Boolean {
        return mEngineWrapper.postData(buffer, isFinal)
    }

    fun release(reason: String) {
        Logger.d(tag, "release, reason: $reason")
        resetEngineState("release")
        mEngineWrapper.interrupt()
    }

    /**
     * Does not cancel the timeout runnable; the runnable's isRecognizing check makes it return
     * early once the state is Idle.
     */
    fun resetEngineState(from: String) {
        Logger.d(tag, "resetEngineState: $from, state: $mEngineState")
        // interrupt current request
        mEngineWrapper.interrupt()
        synchronized(engineStateLock) {
            mEngineState = EngineState.Idle
        }
    }

    fun setCallback(mCallback: AiCapabilityCallback?) {
        this.mCallback = mCallback
    }

    /**
     * Removing before posting restarts the 60-second window instead of stacking several timers.
     */
    fun setConnectTimeout() {
        if (!isRecognizing) {
            return
        }
        uiHandler.removeCallbacks(onConnectTimeoutRunnable)
        uiHandler.postDelayed(onConnectTimeoutRunnable, CONNECT_TIMEOUT)
    }

    fun startRecognize(
        sourceMode: Int,
        resetFlag: Int,
        srcLang: String,
        tarLang: String? = null,
        vadFlag: Boolean = false,
        nlpFlag: Boolean = false,
        ttsFlag: Boolean = false,
        speaker: String,
        sampleRate: Int,
        isIns: Boolean,
        business: String
    ): String {
        // Only 1 resets. Any other value replaces the tracked state without interrupting the
        // previous request at the engine.
        if (resetFlag == 1) {
            resetEngineState("startRecognize")
        }
        val processor = RecognizeProcessor()
        val state = processor.startRecognize(
            mEngineWrapper,
            sourceMode,
            srcLang,
            tarLang,
            vadFlag,
            nlpFlag,
            ttsFlag,
            speaker,
            sampleRate,
            isIns,
            business
        )
        // The state must be stored before setConnectTimeout, which only arms the timer when the
        // stored state is Recognize.
        synchronized(engineStateLock) {
            mEngineState = state
        }
        setConnectTimeout()
        return mEngineState.id
    }

    fun startTextTranslate(
        sourceMode: Int,
        resetFlag: Int,
        text: String,
        srcLang: String,
        destLang: String,
        nlpFlag: Boolean,
        business: String
    ): String {
        if (resetFlag == 1) {
            resetEngineState("startTextTranslate")
        }
        val processor = TranslateProcessor()
        val state = processor.startTextTranslate(
            mEngineWrapper,
            sourceMode,
            text,
            srcLang,
            destLang,
            nlpFlag,
            business,
        )
        // Translation requests get no connect timeout.
        synchronized(engineStateLock) {
            mEngineState = state
        }
        return state.id
    }

    fun startTts(
        sourceMode: Int,
        resetFlag: Int,
        text: String,
        srcLang: String,
        speaker: String,
        timeOutMs: Int,
        ttsFlag: Boolean,
        business: String,
    ): String {
        if (resetFlag == 1) {
            resetEngineState("startTts")
        }
        val processor = TtsProcessor()
        val state: EngineState = processor.startTts(
            mEngineWrapper,
            sourceMode,
            text,
            srcLang,
            speaker,
            timeOutMs,
            ttsFlag,
            business,
        )
        synchronized(engineStateLock) {
            mEngineState = state
        }
        return state.id
    }

    /**
     * The check and the stop run under the same lock, so two callers cannot both stop one
     * recognition. A late event for old id "a" while "b" is current is logged and ignored.
     */
    fun stopRecognize(eventId: String?, reason: String = "") {
        synchronized(engineStateLock) {
            if (mEngineState !is EngineState.Recognize) {
                Logger.w(
                    tag,
                    "stopRecognize, engine is not Recognize working! state: $mEngineState, eventId: $eventId, reason: $reason"
                )
                return
            }
            if (this.eventId != eventId) {
                Logger.d(
                    tag,
                    "last recognize($eventId) task is invalid, reason: $reason"
                )
                return
            }
            Logger.d(tag, "stopRecognize, eventId: $eventId, reason: $reason")
            val processor =
                (mEngineState as EngineState.Recognize).processor as RecognizeProcessor
            processor.stopRecognize(mEngineWrapper, mEngineState.id)
            mCallback?.onRecognizeStop(mEngineState.id)
            // The state goes Idle before the timer is cancelled, so even a timeout already running
            // on the main thread sees a non-recognizing state and exits.
            mEngineState = EngineState.Idle
            // connect timeout task should be removed after stop recognize
            cancelConnectTimeout()
        }
    }

    companion object {
        /**
         * Milliseconds for postDelayed, so 60000 is 60 seconds.
         */
        const val CONNECT_TIMEOUT = 60000L
        const val TAG = "TranslateEnginePresenter-[ACS]"
    }
}
