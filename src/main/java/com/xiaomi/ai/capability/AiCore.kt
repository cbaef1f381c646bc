/*
 * Routes speech recognition, text translation and TTS requests to OnlineEngineProxy instances and
 * passes their results back to per-dialog callbacks. Each start call gets a dialogId from an
 * engine, then stores the caller's callbacks under that id in one of four concurrent maps. The
 * shared sdkCallback, registered on every engine, looks the callbacks up again by id as events
 * arrive. Recognition sessions are also recorded in trackParamsMap under trackLock: fields are
 * written at start, code, reason and end time are added on stop, and the track-record queries read
 * them. Channel 0's engine is created at construction, and channel 1's is created the first time a
 * recognition uses it.
 */
package com.xiaomi.ai.capability

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.capability.callback.CoreCallback
import com.xiaomi.ai.capability.callback.ErrorCallback
import com.xiaomi.ai.capability.callback.SpeechRecognizeCallback
import com.xiaomi.ai.capability.callback.TextTranslateCallback
import com.xiaomi.ai.capability.callback.TtsCallback
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.model.RecognizeResult
import com.xiaomi.ai.capability.model.TranslateResult
import com.xiaomi.ai.capability.online.OnlineEngineProxy
import com.xiaomi.ai.capability.track.TrackUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * coreCallback receives events and instructions, plus errors for dialogs that have no
 * ErrorCallback of their own.
 */
class AiCore(
    private val context: Context,
    private val config: AiConfig,
    val coreCallback: CoreCallback? = null
) {
    companion object {
        const val TAG = "AiCore-[AC]"
    }

    /**
     * In the code here this handler is used only in destroy, to drop any pending messages.
     */
    private val uiHandler: Handler = Handler(Looper.getMainLooper())
    private val gson = Gson()

    private val trackLock = Object()
    /**
     * Keyed by dialogId, and each value holds the fields of one recognition session. Every read
     * and write here happens inside synchronized(trackLock).
     */
    private val trackParamsMap = mutableMapOf<String, MutableMap<String, Any?>>()

    /**
     * There is one slot per channel, so only indices 0 and 1 are valid. Slot 0 is filled by
     * presenter's also block during construction.
     */
    private val presenterArray = arrayOfNulls<OnlineEngineProxy?>(2)
    private val presenter: OnlineEngineProxy? = OnlineEngineProxy(context, 0, config).also { presenterArray[0] = it }

    /**
     * Remembers which channel's engine started each recognition, so postData and stopRecognize
     * reach that same engine.
     */
    private val speechRecognizerMap = hashMapOf<String, OnlineEngineProxy>()

    /**
     * A single dialogId can appear in several of these maps at once. For example, a recognition
     * started with TTS and an error callback has entries in the recognize, TTS and error maps.
     */
    private val mRecognizeCallbackMap: MutableMap<String, SpeechRecognizeCallback> = ConcurrentHashMap()
    private val mTtsCallbackMap: MutableMap<String, TtsCallback> = ConcurrentHashMap()
    private val mTextTranslateCallbackMap: MutableMap<String, TextTranslateCallback> = ConcurrentHashMap()
    private val mErrorCallbackMap: MutableMap<String, ErrorCallback> = ConcurrentHashMap()

    /**
     * Converts engine events into calls on the caller's callbacks by looking up the event's
     * dialogId.
     */
    private val sdkCallback: AiCapabilityCallback = object : AiCapabilityCallback {
        override fun onRecognizeStart(dialogId: String) {}

        override fun onError(dialogId: String, code: Int, msg: String) {
            SmartLog.i(TAG, "onError, dialogId: $dialogId, code: $code, msg: $msg")
            // The dialog's ErrorCallback is preferred, and coreCallback is used only when none is
            // registered.
            onError(dialogId, getCallback(dialogId), code, msg)
        }

        override fun onRecognizeResult(result: AiTranslateResult) {
            SmartLog.d(TAG, "onRecognizeResult, $result")
            val dialogId = result.dialogId
            // A null or empty id cannot match any registered callback, so the result is dropped.
            if (dialogId.isNullOrEmpty()) {
                return
            }
            // One result can reach both a recognize callback and a text translate callback if the
            // id is in both maps.
            if (mRecognizeCallbackMap.containsKey(dialogId)) {
                getCallback<SpeechRecognizeCallback>(dialogId)?.let {
                    val srcText = result.srcStr ?: ""
                    val dstText = result.destStr ?: ""
                    val srcLang = result.srcLang ?: ""
                    val tgtLang = result.destLang ?: ""

                    val speakId = result.speakId

                    val timestampStr = result.timestamp
                    val segTimestamp = result.segTimestamp
                    val beginOffset = result.beginOffset
                    val endOffset = result.endOffset
                    val isFinal = result.isFinal
                    val isAsrLast = result.isAsrLast
                    val isTranslationLast = result.isTranslationLast
                    val combine = result.combine
                    it.onRecognizeResult(
                        dialogId,
                        RecognizeResult(
                            segId = result.segId,
                            srcStr = srcText,
                            destStr = dstText,
                            srcLang = srcLang,
                            destLang = tgtLang,
                            speakId = speakId,
                            timestamp = if (timestampStr.isNullOrEmpty()) emptyList() else gson.fromJson(
                                timestampStr, WordTimestampListType().type
                            ),
                            segTimestamp = segTimestamp,
                            beginOffset = beginOffset,
                            endOffset = endOffset,
                            isFinal = isFinal,
                            isAsrLast = isAsrLast,
                            isTranslationLast = isTranslationLast,
                            combine = combine
                        )
                    )
                }
            }
            if (mTextTranslateCallbackMap.containsKey(dialogId)) {
                getCallback<TextTranslateCallback>(dialogId)?.let {
                    val srcText = result.srcStr ?: ""
                    val dstText = result.destStr ?: ""
                    val srcLang = result.srcLang ?: ""
                    val tgtLang = result.destLang ?: ""
                    it.onResult(
                        TranslateResult(
                            id = dialogId,
                            srcLang = srcLang,
                            destLang = tgtLang,
                            srcText = srcText,
                            destText = dstText
                        )
                    )
                }
                // The callback is removed after its first result, so later results for the same id
                // fail the containsKey check and are ignored.
                clearCallback<TextTranslateCallback>(dialogId)
            }
        }

        override fun onRecognizeStop(dialogId: String, code: Int, reason: String) {
            SmartLog.i(TAG, "onRecognizeStop: $dialogId")
            // The track entry is updated only if startRecognize already created one for this id;
            // otherwise the stop is not recorded.
            getCallback<SpeechRecognizeCallback>(dialogId)?.onRecognizeStop(dialogId, code, reason)
            synchronized(trackLock) {
                val trackMap = trackParamsMap[dialogId]
                if (trackMap != null) {
                    trackMap["code"] = code
                    trackMap["reason"] = reason
                    trackMap["end_time"] = System.currentTimeMillis()
                }
            }
        }

        override fun onTextTranslateResult(result: AiTranslateResult) {
            SmartLog.i(TAG, "onTextTranslateResult, result: $result")
            val dialogId = result.dialogId
            if (dialogId.isNullOrEmpty()) {
                return
            }
            getCallback<TextTranslateCallback>(dialogId)?.let {
                val srcText = result.srcStr ?: ""
                val dstText = result.destStr ?: ""
                val srcLang = result.srcLang ?: ""
                val tgtLang = result.destLang ?: ""
                it.onResult(
                    TranslateResult(
                        id = dialogId,
                        srcLang = srcLang,
                        destLang = tgtLang,
                        srcText = srcText,
                        destText = dstText
                    )
                )
            }
            // The callback is removed even when none was found, so each text translation delivers
            // at most one result.
            clearCallback<TextTranslateCallback>(dialogId)
        }

        override fun onTtsData(data: ByteArray, dialogId: String) {
            SmartLog.d(TAG, "onTtsData, dialogId: $dialogId")
            getCallback<TtsCallback>(dialogId)?.onReceiveData(dialogId, data)
        }

        override fun onTtsFinish(dialogId: String) {
            SmartLog.i(TAG, "onTtsFinish, dialogId: $dialogId")
            getCallback<TtsCallback>(dialogId)?.onPlayFinish(dialogId)
        }

        override fun onTtsSpeak(text: String, lang: String, dialogId: String) {
            SmartLog.i(TAG, "onTtsSpeak, text: $text, lang: $lang, dialogId: $dialogId")
            getCallback<TtsCallback>(dialogId)?.onSpeak(dialogId, text, lang)
        }

        override fun onTtsStart(code: Int, dialogId: String) {
            // The log labels code as a sample rate; it is passed unchanged as onPlayStart's second
            // argument.
            SmartLog.i(TAG, "onTtsStart, sampleRate: $code, dialogId: $dialogId")
            getCallback<TtsCallback>(dialogId)?.onPlayStart(dialogId, code)
        }

        override fun onEvent(dialogId: String, code: Int, msg: String) {
            SmartLog.i(TAG, "onEvent, dialogId: $dialogId, code: $code, msg: $msg")
            // Events do not go to per-dialog callbacks; the dialogId appears only in the log.
            coreCallback?.onEvent(code, msg)
        }

        override fun onProcess(inst: Instruction<*>) {
            coreCallback?.onProcess(inst)
        }

    }

    /**
     * This must stay below the sdkCallback declaration, because Kotlin runs initializers in order
     * and the property would otherwise still be null here. Only slot 0 exists at this point, so
     * startRecognize registers the callback itself on any engine it creates later.
     */
    init {
        setAiCapabilityCallback(sdkCallback)
    }

    /**
     * The lock is held for the whole TrackUtils call, so stop updates cannot change entries while
     * they are read. The cast treats the nullable map values as non-null Any.
     */
    fun getRecognizeTrackRecord(startTime: Long, endTime: Long): List<Map<String, String>> {
        synchronized(trackLock) {
            @Suppress("UNCHECKED_CAST")
            return TrackUtils.getRecognizeTrackRecord(gson, trackParamsMap as Map<String, Map<String, Any>>, startTime, endTime).values.toList()
        }
    }

    fun getRecognizeTrackRecord(
        scenarioType: Int,
        channel: Int,
        startTime: Long,
        endTime: Long
    ): Map<String, String>? {
        synchronized(trackLock) {
            @Suppress("UNCHECKED_CAST")
            return TrackUtils.getRecognizeTrackRecord(gson, trackParamsMap as Map<String, Map<String, Any>>, scenarioType, channel, startTime, endTime)
        }
    }

    /**
     * Only channels 0 and 1 are accepted. A channel whose engine has not been created yet is
     * skipped without error.
     */
    fun resetEngine(channel: Int = 0) {
        if (channel < 0 || channel >= 2) {
            throw IllegalArgumentException("channel must be 0 or 1.")
        }
        presenterArray[channel]?.resetEngineState("resetEngine[$channel]")
    }

    /**
     * Resets every engine that exists, using the same reason string for each.
     */
    private fun resetEngine(reason: String) {
        for (engine in presenterArray) {
            engine?.resetEngineState(reason)
        }
    }

    /**
     * Chooses a map by the exact Class of T, so any type other than the four callback interfaces
     * gets null. For example, getCallback<TtsCallback>("d1") reads mTtsCallbackMap["d1"]. An empty
     * id returns null and logs a warning.
     */
    private inline fun <reified T> getCallback(dialogId: String): T? {
        if (dialogId.isEmpty()) {
            SmartLog.w(TAG, "getCallback, dialogId is empty")
            return null
        }
        return when (T::class.java) {
            TtsCallback::class.java -> {
                mTtsCallbackMap[dialogId] as T?
            }

            SpeechRecognizeCallback::class.java -> {
                mRecognizeCallbackMap[dialogId] as T?
            }

            TextTranslateCallback::class.java -> {
                mTextTranslateCallbackMap[dialogId] as T?
            }

            ErrorCallback::class.java -> {
                mErrorCallbackMap[dialogId] as T?
            }

            else -> {
                null
            }
        }
    }

    /**
     * T is inferred from the static type of the argument, so passing a TtsCallback? selects the
     * TTS map. If T were inferred as a broader type such as Any, no branch would match and nothing
     * would be stored. A null callback removes the entry.
     */
    private inline fun <reified T> setCallback(dialogId: String, callback: T?) {
        when (T::class.java) {
            TtsCallback::class.java -> {
                if (callback != null) {
                    mTtsCallbackMap[dialogId] = callback as TtsCallback
                } else {
                    mTtsCallbackMap.remove(dialogId)
                }
            }

            SpeechRecognizeCallback::class.java -> {
                if (callback != null) {
                    mRecognizeCallbackMap[dialogId] = callback as SpeechRecognizeCallback
                } else {
                    mRecognizeCallbackMap.remove(dialogId)
                }
            }

            TextTranslateCallback::class.java -> {
                if (callback != null) {
                    mTextTranslateCallbackMap[dialogId] = callback as TextTranslateCallback
                } else {
                    mTextTranslateCallbackMap.remove(dialogId)
                }
            }

            ErrorCallback::class.java -> {
                if (callback != null) {
                    mErrorCallbackMap[dialogId] = callback as ErrorCallback
                } else {
                    mErrorCallbackMap.remove(dialogId)
                }
            }
        }
    }

    /**
     * Types other than the four callback interfaces are a silent no-op.
     */
    private inline fun <reified T> clearCallback(dialogId: String) {
        when (T::class.java) {
            TtsCallback::class.java -> {
                mTtsCallbackMap.remove(dialogId)
            }

            SpeechRecognizeCallback::class.java -> {
                mRecognizeCallbackMap.remove(dialogId)
            }

            TextTranslateCallback::class.java -> {
                mTextTranslateCallbackMap.remove(dialogId)
            }

            ErrorCallback::class.java -> {
                mErrorCallbackMap.remove(dialogId)
            }
        }
    }

    private fun onError(
        dialogId: String,
        callback: ErrorCallback?,
        code: Int,
        msg: String
    ) {
        // If the dialog has no ErrorCallback and coreCallback is also null, the error is dropped.
        if (callback != null) {
            callback.onError(dialogId, code, msg)
        } else {
            coreCallback?.onError(code, msg)
        }
    }

    private fun onError(
        callback: ErrorCallback?,
        code: Int,
        msg: String
    ) {
        // Used when a start fails before any dialogId exists, so an empty id is reported.
        onError("", callback, code, msg)
    }

    private fun setAiCapabilityCallback(callback: AiCapabilityCallback) {
        for (engine in presenterArray) {
            engine?.setCallback(callback)
        }
    }

    /**
     * Engines are destroyed first, then pending handler messages are removed, then all four
     * callback maps are emptied.
     */
    fun destroy() {
        SmartLog.i(TAG, "destroy")
        destroyEngineProxy()
        uiHandler.removeCallbacksAndMessages(null)
        mRecognizeCallbackMap.clear()
        mTtsCallbackMap.clear()
        mTextTranslateCallbackMap.clear()
        mErrorCallbackMap.clear()
    }

    /**
     * The engines stay in presenterArray after their destroy call.
     */
    fun destroyEngineProxy() {
        SmartLog.i(TAG, "destroyEngineProxy")
        for (engine in presenterArray) {
            engine?.destroy()
        }

    }

    fun getToken(onGet: (String) -> Unit) {
        if (presenter != null) {
            presenter.getToken(onGet)
        } else {
            // Without a presenter the caller still gets called back, with an empty token.
            onGet("")
        }
    }

    fun postData(pcm: ByteArray, isFinal: Boolean, dialogId: String): Boolean {
        val engine = speechRecognizerMap[dialogId]
        // Returns false for an id with no recorded engine, including one already removed by
        // stopRecognize.
        return engine?.postData(pcm, isFinal, dialogId) ?: false
    }

    fun startRecognize(
        scenarioType: Int, subType: Int = 0,
        relatedRequest: String,
        channel: Int = 0,
        srcLang: String,
        destLang: String? = null,
        needSrcText: Boolean,
        needDestText: Boolean,
        speaker: String,
        mode: Int,
        needCombine: Boolean,
        recognizeCallback: SpeechRecognizeCallback,
        ttsCallback: TtsCallback?,
        callback: ErrorCallback?
    ) {
        // Whether a TTS callback was given tells the engine if TTS output is wanted for this
        // recognition.
        val hasTtsCallback = ttsCallback != null

        // A missing engine is created for the requested channel and connected to sdkCallback
        // before it is stored, so its events reach the callback maps. A channel outside 0..1
        // throws ArrayIndexOutOfBoundsException here.
        val engine = presenterArray[channel] ?: let {
            OnlineEngineProxy(context, channel, config).also {
                it.setCallback(sdkCallback)
                presenterArray[channel] = it
            }
        }
        val dialogId = engine.startRecognize(
            scenarioType,
            subType,
            relatedRequest,
            srcLang,
            destLang,
            hasTtsCallback,
            needSrcText,
            needDestText,
            speaker,
            mode,
            needCombine
        )
        speechRecognizerMap[dialogId] = engine

        // An empty id means the engine could not start. Code 2002 goes to the given ErrorCallback,
        // or to coreCallback if that is null, and no callbacks are registered.
        if (dialogId.isEmpty()) {
            onError(callback, 2002, "start recognize fail, dialogId is empty")
            return
        }
        // Callbacks are stored before onRecognizeStart is called. The track entry is written last,
        // so a stop arriving before then is not recorded.
        setCallback(dialogId, recognizeCallback)
        if (hasTtsCallback) {
            setCallback(dialogId, ttsCallback)
        }
        if (callback != null) {
            setCallback(dialogId, callback)
        }
        recognizeCallback.onRecognizeStart(dialogId)
        synchronized(trackLock) {
            // For example, channel 1 with scenarioType 3 stores scenario_type=3, channel=1, the
            // dialogId and the current time as start_time. onRecognizeStop later adds code, reason
            // and end_time.
            trackParamsMap[dialogId] = mutableMapOf(
                "activity_type" to "simultaneous interpreting",
                "scenario_type" to scenarioType,
                "id" to dialogId,
                "channel" to channel,
                "start_time" to System.currentTimeMillis()
            )
        }
    }

    fun stopRecognize(dialogId: String) {
        // The mapping is removed before the engine is told to stop, so any later postData for this
        // id returns false. The stop is sent with code 0 and reason "remote stop".
        val engine = speechRecognizerMap.remove(dialogId)
        engine?.stopRecognize(dialogId, 0, "remote stop")
    }

    fun startTextTranslate(
        scenarioType: Int = 0,
        subType: Int,
        text: String,
        srcLang: String,
        destLang: String,
        useStreaming: Boolean,
        textTranslateCallback: TextTranslateCallback,
        callback: ErrorCallback?
    ) {
        // Text translation always uses the channel 0 engine. A null presenter gives a null id,
        // which is handled as a failure.
        val dialogId = presenter?.startTextTranslate(
            scenarioType,
            subType,
            text,
            srcLang,
            destLang,
            useStreaming
        )
        if (dialogId.isNullOrEmpty()) {
            onError(callback, 2002, "start text translate fail, dialogId is empty")
            return
        }

        // The result may arrive through onTextTranslateResult or onRecognizeResult; either path
        // removes this callback after the first result.
        setCallback(dialogId, textTranslateCallback)
        if (callback != null) {
            setCallback(dialogId, callback)
        }
    }

    fun startTts(
        scenarioType: Int = 0,
        subType: Int,
        text: String,
        srcLang: String,
        speaker: String,
        format: Int,
        useStreaming: Boolean,
        ttsCallback: TtsCallback,
        callback: ErrorCallback?
    ) {
        // TTS also always uses the channel 0 engine. Audio then arrives through onTtsStart,
        // onTtsData and onTtsFinish, keyed by the returned id.
        val dialogId = presenter?.startTts(
            scenarioType,
            subType,
            text,
            srcLang,
            speaker,
            format,
            useStreaming
        )
        if (dialogId.isNullOrEmpty()) {
            onError(callback, 2002, "start tts fail, dialogId is empty")
            return
        }

        // The ErrorCallback is registered only if given, so errors for this dialog otherwise fall
        // back to coreCallback.
        setCallback(dialogId, ttsCallback)
        if (callback != null) {
            setCallback(dialogId, callback)
        }
    }

}
