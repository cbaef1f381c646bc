/*
 * AiCapability puts speech recognition, TTS, text translation, ASR polishing and file
 * transcription behind one object backed by an AiCore engine and a request factory that is built
 * on first use. Recognize, TTS, translate and reset calls are posted to a private HandlerThread.
 * Their callbacks are wrapped by ThreadProxy with that same handler. Polish and ASR-file requests
 * bypass the handler and go straight to the request factory, which is given suppliers for the
 * token and the device id. The object is also the CoreCallback that AiCore reports to, and
 * destroy() ends its lifecycle.
 */
package com.xiaomi.ai.capability

import android.content.Context
import android.os.Handler
import android.os.HandlerThread

import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.capability.callback.CoreCallback
import com.xiaomi.ai.capability.callback.ErrorCallback
import com.xiaomi.ai.capability.callback.InstructionCallback
import com.xiaomi.ai.capability.callback.SpeechRecognizeCallback
import com.xiaomi.ai.capability.callback.TextTranslateCallback
import com.xiaomi.ai.capability.callback.TtsCallback
import com.xiaomi.ai.capability.log.LogHooker
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.monitor.NetworkMonitor
import com.xiaomi.ai.capability.request.Cancelable
import com.xiaomi.ai.capability.request.IRequestFactory
import com.xiaomi.ai.capability.request.PolishCallback
import com.xiaomi.ai.capability.request.RequestFactory
import com.xiaomi.ai.capability.request.RequestManager
import com.xiaomi.ai.capability.request.TransCallback
import com.xiaomi.ai.capability.utils.DeviceUtil
import com.xiaomi.ai.capability.utils.ThreadProxy

/**
 * Creating an instance starts a thread, creates the core and sets SmartLog's log hooker, which is
 * set through a static call rather than stored per instance.
 */
class AiCapability(
    private val context: Context,
    private val config: AiConfig,
    private val logHooker: LogHooker? = null,
    private val onEvent: ((Int, String) -> Unit)? = null,
    private val onError: ((Int, String) -> Unit)? = null
) : CoreCallback {

    companion object {
        const val TAG = "AiCapability-[AC]"
    }

    /**
     * Holds the ThreadProxy-wrapped form of onEvent, or null when no lambda was given.
     */
    private var eventCallback: ((Int, String) -> Unit)? = null

    private var errorCallback: ((Int, String) -> Unit)? = null

    private var instructionCallback: InstructionCallback? = null

    /**
     * The thread is started inside apply so that its looper exists when the handler below is
     * created. Property initializers run in source order, so this must stay above the handler.
     */
    private val handlerThread = HandlerThread("ai-capability-thread").apply {
        start()
    }

    private val handler = Handler(handlerThread.looper)

    /**
     * The core receives this object before the init block runs. Until init assigns eventCallback
     * and errorCallback, onEvent and onError drop whatever they receive.
     */
    private val core = AiCore(context, config, this)

    private var requestFactory: IRequestFactory? = null

    init {
        // The constructor lambdas are wrapped with the same handler used for tasks, not stored
        // raw.
        eventCallback = onEvent?.let { getThreadCallback(it) }
        errorCallback = onError?.let { getThreadCallback(it) }
        NetworkMonitor.init(context)
        SmartLog.setLogHooker(logHooker)
    }

    fun polishAsrResult(
        channel: String,
        data: String,
        mode: Int,
        keepAliveMs: Long,
        callback: PolishCallback
    ): Cancelable {
        return getRequestManager().polishRequest(channel, data, mode, keepAliveMs, callback)
    }

    /**
     * Fills in speaker "Male" and format 4, then delegates to the full multichannel overload.
     */
    fun startMultichannelRecognize(id: Int = -1, relatedRequest: String = "", multiChannel: Int, isMulti: Boolean = false, srcLang: String, type: String? = null, needNlu: Boolean = false, needCheckTts: Boolean = false, forceNoSpeech: Boolean = false, recognizeCallback: SpeechRecognizeCallback, ttsFileCallback: TtsCallback? = null, errorCallback: ErrorCallback? = null) {
        startMultichannelRecognize(id, relatedRequest, multiChannel, isMulti, srcLang, type, needNlu, needCheckTts, "Male", 4, forceNoSpeech, recognizeCallback, ttsFileCallback, errorCallback)
    }

    fun getRecognizeTrackRecord(startTime: Long, endTime: Long): List<Map<String, String>> {
        return core.getRecognizeTrackRecord(startTime, endTime)
    }

    fun getRecognizeTrackRecord(type: Int, index: Int, startTime: Long, endTime: Long): Map<String, String>? {
        return core.getRecognizeTrackRecord(type, index, startTime, endTime)
    }

    /**
     * Fills in speaker "Male" and format 4, then reaches the core through the multichannel path
     * with multiChannel set to 0.
     */
    fun startRecognize(id: Int = -1, relatedRequest: String = "", isMulti: Boolean = false, srcLang: String, type: String? = null, needNlu: Boolean = false, needCheckTts: Boolean = false, forceNoSpeech: Boolean = false, recognizeCallback: SpeechRecognizeCallback, ttsFileCallback: TtsCallback? = null, errorCallback: ErrorCallback? = null) {
        startRecognize(id, relatedRequest, isMulti, srcLang, type, needNlu, needCheckTts, "Male", 4, forceNoSpeech, recognizeCallback, ttsFileCallback, errorCallback)
    }

    fun startTts(id: Int, text: String, srcLang: String, speaker: String = "Male", format: Int = 4, forceNoSpeech: Boolean = false, ttsCallback: TtsCallback, errorCallback: ErrorCallback? = null) {
        // The core call is queued on the handler thread, so this returns before TTS starts. The
        // error callback is wrapped only when it is non-null.
        doTask { core.startTts(0, id, text, srcLang, speaker, format, forceNoSpeech, getThreadCallback(ttsCallback), errorCallback?.let { getThreadCallback(errorCallback) }) }
    }

    fun startTextTranslate(id: Int, text: String, srcLang: String, destLang: String, forceNoSpeech: Boolean = false, textTranslateCallback: TextTranslateCallback, errorCallback: ErrorCallback? = null) {
        doTask { core.startTextTranslate(0, id, text, srcLang, destLang, forceNoSpeech, getThreadCallback(textTranslateCallback), errorCallback?.let { getThreadCallback(errorCallback) }) }
    }

    fun getRequestManager(): IRequestFactory {
        // Builds the factory on the first call and returns the cached one afterwards. The token
        // supplier forwards to core.getToken, and the device id is read from DeviceUtil each time
        // it is asked for.
        return requestFactory ?: RequestFactory(context, RequestManager(config, { this.getToken(it) }, { DeviceUtil.getDeviceId(context) })).also { requestFactory = it }
    }

    fun registerInstructionCallback(callback: InstructionCallback) {
        instructionCallback = callback
    }

    fun stopRecognize(dialogId: String) {
        core.stopRecognize(dialogId)
    }

    fun startRecognize(id: Int = -1, relatedRequest: String = "", isMulti: Boolean = false, srcLang: String, type: String? = null, needNlu: Boolean = false, needCheckTts: Boolean = false, speaker: String, format: Int, forceNoSpeech: Boolean = false, recognizeCallback: SpeechRecognizeCallback, ttsFileCallback: TtsCallback? = null, errorCallback: ErrorCallback? = null) {
        startMultichannelRecognize(id, relatedRequest, 0, isMulti, srcLang, type, needNlu, needCheckTts, speaker, format, forceNoSpeech, recognizeCallback, ttsFileCallback, errorCallback)
    }

    fun startMultichannelRecognize(id: Int = -1, relatedRequest: String = "", multiChannel: Int, isMulti: Boolean = false, srcLang: String, type: String? = null, needNlu: Boolean = false, needCheckTts: Boolean = false, speaker: String, format: Int, forceNoSpeech: Boolean = false, recognizeCallback: SpeechRecognizeCallback, ttsFileCallback: TtsCallback? = null, errorCallback: ErrorCallback? = null) {
        // isMulti is passed to the core as an int: true becomes 1 and false becomes 0. Every
        // non-null callback is wrapped before the task is queued.
        doTask { core.startRecognize(id, if (isMulti) { 1 } else { 0 }, relatedRequest, multiChannel, srcLang, type, needNlu, needCheckTts, speaker, format, forceNoSpeech, getThreadCallback(recognizeCallback), ttsFileCallback?.let { getThreadCallback(it) }, errorCallback?.let { getThreadCallback(errorCallback) }) }
    }

    fun getToken(onGet: (String) -> Unit) {
        core.getToken(onGet)
    }

    /**
     * Runs on the caller's thread rather than being posted, so audio reaches the core in call
     * order and the core's boolean result is returned directly.
     */
    fun postData(pcm: ByteArray, useNetWork: Boolean = false, dialogId: String): Boolean {
        return core.postData(pcm, useNetWork, dialogId)
    }

    fun getAsrResult(requestOrigin: String, asrLangList: List<String>, isMulti: Boolean, filePath: String, keepAliveMs: Long, isDebug: Boolean = false, timeout: Int, connectTimeout: Long, readTimeout: Boolean = false, callback: TransCallback): Cancelable {
        return getRequestManager().getAsrResult(requestOrigin, asrLangList, isMulti, filePath, keepAliveMs, isDebug, timeout, connectTimeout, readTimeout, callback)
    }

    fun reset(engineType: Int = 0) {
        doTask { core.resetEngine(engineType) }
    }

    private fun doTask(task: Runnable) {
        handler.post(task)
    }

    private fun <T> getThreadCallback(callback: T): T {
        // A single helper for TTS, translate, recognize and constructor callbacks, so all of them
        // are wrapped with one handler.
        return ThreadProxy(callback, handler).proxy
    }

    /**
     * The core is destroyed first. Then the looper is quit and pending messages are removed, so
     * queued tasks do not run. The callbacks are cleared so that later core reports become no-ops.
     * requestFactory is nulled, so a later getRequestManager call would build a fresh factory.
     */
    fun destroy() {
        core.destroy()
        handlerThread.quitSafely()
        handler.removeCallbacksAndMessages(null)
        eventCallback = null
        errorCallback = null
        instructionCallback = null
        requestFactory?.release()
        requestFactory = null
        SmartLog.setLogHooker(null)
    }

    /**
     * Logs every error even when no error callback is set.
     */
    override fun onError(code: Int, msg: String) {
        SmartLog.i(TAG, "onError, code: $code, msg: $msg")
        errorCallback?.invoke(code, msg)
    }

    override fun onEvent(code: Int, msg: String) {
        eventCallback?.invoke(code, msg)
    }

    /**
     * Forwarded without handler wrapping, so it runs on whichever thread the core calls it from.
     */
    override fun onProcess(inst: Instruction<*>) {
        instructionCallback?.onProcess(inst)
    }
}
