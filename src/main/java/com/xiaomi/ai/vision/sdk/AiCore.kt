/*
 * Binds to an external Android service by intent action and package, then exposes its speech
 * recognition, text translation, speech synthesis, model download and consent functions through
 * one object. connect must run first: once the binding succeeds, the binder is wrapped in a proxy
 * and linked for death notice, the caller's package is registered, and a callback stub is
 * installed, and only then is coreCallback told the service is available. Each start call gets a
 * dialog id from the service and files that request's callbacks under it in type-specific maps,
 * and the stub routes incoming events back by that id. Errors go to the request's ErrorCallback
 * when one exists, otherwise to coreCallback, and release tears the binding down and empties the
 * dialog callback maps.
 */
package com.xiaomi.ai.vision.sdk

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Process
import android.os.RemoteException
import android.util.Log
import com.google.gson.Gson
import com.xiaomi.ai.capability.protocol.constant.DownloadModel
import com.xiaomi.ai.capability.protocol.constant.FuncTypeKt.funcTypeToString
import com.xiaomi.ai.capability.protocol.utils.FuncParams
import com.xiaomi.ai.vision.sdk.callback.CoreCallback
import com.xiaomi.ai.vision.sdk.callback.CtaCallback
import com.xiaomi.ai.vision.sdk.callback.DownloadModelCallback
import com.xiaomi.ai.vision.sdk.callback.ErrorCallback
import com.xiaomi.ai.vision.sdk.callback.SpeechRecognizeCallback
import com.xiaomi.ai.vision.sdk.callback.TextTranslateCallback
import com.xiaomi.ai.vision.sdk.callback.TtsCallback
import com.xiaomi.ai.vision.sdk.model.RecognizeResult
import com.xiaomi.ai.vision.sdk.model.TranslateResult
import com.xiaomi.ai.vision.sdk.utils.SafelySdkInterfaceProxy
import com.xiaomi.aiasst.vision.sdk.AiTranslateResult
import com.xiaomi.aiasst.vision.sdk.ITranslateSdkCallback
import com.xiaomi.aiasst.vision.sdk.ITranslateSdkInterface
import java.util.concurrent.ConcurrentHashMap

/**
 * ctx is the default context for binding, unbinding and package registration. coreCallback
 * receives availability changes, interrupts, events and every error that has no request-specific
 * handler.
 */
class AiCore(
    private val ctx: Context,
    val coreCallback: CoreCallback? = null
) {

    /**
     * Proxied service handle. It is null before the first connection and after disconnect or
     * release, and each call through it uses ?. so that while unbound those calls give null, false
     * or nothing.
     */
    private var service: ITranslateSdkInterface? = null

    /**
     * Main-looper handler used only to schedule connect retries. release removes all its pending
     * posts, so no retry fires after teardown.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * Used only to parse the word timestamp string carried in recognition results.
     */
    private val gson = Gson()

    /**
     * Per-dialog callback maps keyed by the dialog id the service returns. They are concurrent
     * because the binder stub reads them on binder threads while the start calls write them from
     * the caller's thread.
     */
    private val mRecognizeCallbackMap: MutableMap<String, SpeechRecognizeCallback> = ConcurrentHashMap()
    private val mTtsCallbackMap: MutableMap<String, TtsCallback> = ConcurrentHashMap()
    private val mTextTranslateCallbackMap: MutableMap<String, TextTranslateCallback> = ConcurrentHashMap()
    /**
     * Keyed by DownloadModel.getModelKey of the language pair. Each key holds a list, so repeated
     * startDownloadModel calls for the same pair add listeners rather than replacing them.
     */
    private val mDownloadModelCallbackMap: MutableMap<String, MutableList<DownloadModelCallback>> = mutableMapOf()
    /**
     * Holds error callbacks under either a dialog id or a model key. The stub's onError looks them
     * up by the id the service sends.
     */
    private val mErrorCallbackMap: MutableMap<String, ErrorCallback> = ConcurrentHashMap()

    /**
     * Single pending consent callback. requestCtaAccredit writes it on the caller's thread, and
     * the stub reads and clears it on a binder thread, so the field is volatile.
     */
    @Volatile
    private var mCtaCallback: CtaCallback? = null

    companion object {
        const val TAG = "AiCore"
        /**
         * Total bind attempts, counting the first. With the delays in connect, attempts happen at
         * 0 s, after a further 1 s, and after a further 2 s before connect gives up.
         */
        const val MAX_CONNECT_RETRY_COUNT = 3

        const val ACTION_TRANSLATE_SDK_SERVICE =
            "com.xiaomi.aiasst.vision.ACTION_TRANSLATE_SDK_SERVICE"
        const val PKG_AI_ASST_VISION = "com.xiaomi.aiasst.vision"
    }

    private val serviceConnection = object : ServiceConnection {
        // Order matters here. service must be assigned before attachToServer and setCallback
        // because both call through the field. Availability is reported last, so a listener that
        // issues requests at once finds the service ready.
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            service = getSafelySdkInterface(ITranslateSdkInterface.Stub.asInterface(binder))
            Log.d(TAG, "onServiceConnected, name: $name, protocol version: ${service?.protocolVersion}")
            monitorServerState(service, true)
            attachToServer()
            service?.setCallback(sdkCallback)
            coreCallback?.onAvailableChanged(true, "service connected")
        }

        // Android calls this when the bound process is lost. Death monitoring is unlinked before
        // the reference is dropped.
        override fun onServiceDisconnected(name: ComponentName) {
            Log.d(TAG, "onServiceDisconnected, name: $name")
            monitorServerState(service, false)
            service = null
            coreCallback?.onAvailableChanged(false, "service disconnected")
        }
    }
    /**
     * This only logs. The loss reaches coreCallback through onServiceDisconnected, which Android
     * calls when the bound process dies.
     */
    private val deathRecipient = IBinder.DeathRecipient { Log.w(TAG, "server died") }


    /**
     * 是否支持离线识别
     */
    fun isSupportOfflineRecognize(): Boolean {
        // Returns false, not an error, when unbound or when the service reports this function
        // disabled, because doFunc yields null in both cases.
        return doFunc<Boolean>(1, "") ?: false
    }

    /**
     * 绑定服务, 失败时延时重试
     */
    fun connect(
        context: Context = ctx,
        retryCount: Int = 1
    ) {
        var bound = false
        // The intent names the service by action and explicit package and tells it the caller's
        // package and process id. A thrown exception ends the attempt at once with error 1000 and
        // no retry.
        try {
            val intent = Intent(ACTION_TRANSLATE_SDK_SERVICE).apply {
                setPackage(PKG_AI_ASST_VISION)
                putExtra("from", context.packageName)
                putExtra("pid", Process.myPid())
            }
            bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
            coreCallback?.onError(1000, "connect ai asst vision service exception: $e !")
            return
        }
        // Only a false result from bindService is retried, with a delay of retryCount seconds
        // capped at 3. Trace: retryCount 1 fails and waits 1000 ms, 2 fails and waits 2000 ms,
        // then 3 fails and reports error 1000.
        if (!bound) {
            if (retryCount >= MAX_CONNECT_RETRY_COUNT) {
                coreCallback?.onError(1000, "connect ai asst vision service fail\uff01")
            } else {
                uiHandler.postDelayed({
                    connect(context, retryCount + 1)
                }, (retryCount * 1000L).coerceAtMost(3000L))
            }
        }
        Log.d(TAG, "bindService ${if (bound) "success" else"fail"}!, retryCount: $retryCount")
    }


    /**
     * Binder stub handed to the service. Its methods are entered by incoming transactions on
     * binder threads, so the app callbacks run there rather than on the main thread. When a
     * dialogId has no entry in the matching map, the event is dropped.
     */
    private val sdkCallback = object : ITranslateSdkCallback.Stub() {

        override fun onShowCtaDialog() {
            Log.i(TAG, "onShowCtaDialog")
            mCtaCallback?.onShow()
        }

        // The callback is cleared after delivery, so a second result without a new
        // requestCtaAccredit is dropped.
        override fun onCtaResult(result: Boolean) {
            Log.i(TAG, "onCTAResult, result: $result")
            mCtaCallback?.onResult(result)
            mCtaCallback = null
        }

        // Nothing is forwarded here, because startRecognize calls onRecognizeStart itself once it
        // has the dialog id.
        override fun onRecognizeStart(dialogId: String) {
        }

        override fun onError(dialogId: String, code: Int, msg: String) {
            Log.i(TAG, "onError, dialogId: $dialogId, code: $code, msg: $msg")
            // Falls back to coreCallback when no ErrorCallback was registered for this dialogId or
            // when the id is empty.
            this@AiCore.onError(getCallback<ErrorCallback>(dialogId), code, msg)
        }

        override fun onInterrupt(reason: String) {
            Log.i(TAG, "onInterrupt, reason: $reason")
            coreCallback?.onInterrupt(reason)
        }

        override fun onTtsSpeak(text: String, lang: String, dialogId: String) {
            Log.i(TAG, "onTtsSpeak, text: $text, lang: $lang, dialogId: $dialogId")
            // Reaches a listener only if startRecognize with a ttsCallback, or startTts,
            // registered one for this id.
            getCallback<TtsCallback>(dialogId)?.onSpeak(dialogId, text, lang)
        }

        override fun onTtsData(data: ByteArray, dialogId: String) {
            Log.i(TAG, "onTtsData, dialogId: $dialogId")
            getCallback<TtsCallback>(dialogId)?.onReceiveData(dialogId, data)
        }

        override fun onTtsStart(sampleRate: Int, dialogId: String) {
            Log.i(TAG, "onTtsStart, sampleRate: $sampleRate, dialogId: $dialogId")
            getCallback<TtsCallback>(dialogId)?.onPlayStart(dialogId, sampleRate)
        }

        override fun onTtsFinish(dialogId: String) {
            Log.i(TAG, "onTtsFinish, dialogId: $dialogId")
            getCallback<TtsCallback>(dialogId)?.onPlayFinish(dialogId)
        }

        override fun onRecognizeStop(dialogId: String) {
            Log.i(TAG, "onRecognizeStop: $dialogId")
            getCallback<SpeechRecognizeCallback>(dialogId)?.onRecognizeStop(dialogId)
        }

        override fun onRecognizeResult(aiTranslateResult: AiTranslateResult) {
            Log.i(TAG, "onRecognizeResult, $aiTranslateResult")
            // One result can reach two listeners: a recognition listener if the id is in the
            // recognize map, and a text translate listener if it is in that map. The recognize
            // entry stays for further segments, while the text translate entry is removed after
            // its first result.
            val dialogId = aiTranslateResult.dialogId

            // 语音识别
            if (!dialogId.isNullOrEmpty() && mRecognizeCallbackMap.containsKey(dialogId)) {
                aiTranslateResult.run {
                    // timestamp arrives as a JSON string, and Gson parses it into the word
                    // timestamp list type. A null or empty string gives an empty list, and null
                    // text and language fields become empty strings.
                    getCallback<SpeechRecognizeCallback>(dialogId)?.onRecognizeResult(
                        dialogId,
                        RecognizeResult(
                            segId = segId,
                            srcStr = srcStr ?: "",
                            destStr = destStr ?: "" ,
                            srcLang = srcLang ?: "",
                            destLang = destLang ?: "",
                            speakId = speakId,
                            timestamp = if (!timestamp.isNullOrEmpty()) gson.fromJson(timestamp, WordTimestampListType().type) else emptyList(),
                            segTimestamp = segTimestamp,
                            isFinal = isFinal,
                            isSensitiveWordTriggered = isSensitiveWordTriggered,
                            vendor = vendor
                        )
                    )
                }
            }

            // 对话翻译
            if (!dialogId.isNullOrEmpty() && mTextTranslateCallbackMap.containsKey(dialogId)) {
                aiTranslateResult.run {
                    getCallback<TextTranslateCallback>(dialogId)?.onResult(
                        TranslateResult(
                            id = dialogId,
                            srcLang = srcLang ?: "",
                            destLang = destLang ?: "",
                            srcText = srcStr ?: "",
                            destText = destStr ?: "",
                            isSensitiveWordTriggered = isSensitiveWordTriggered
                        )
                    )
                }
                // Text translation is one-shot, so the listener is dropped after one result, and
                // later results for the same id find no listener.
                setCallback<TextTranslateCallback?>(dialogId, null)
            }

        }

        override fun onTextTranslateResult(aiTranslateResult: AiTranslateResult) {
            Log.i(TAG, "onTextTranslateResult, result: $aiTranslateResult")
            val dialogId = aiTranslateResult.dialogId
            // Follows the same one-shot rule as onRecognizeResult: deliver once, then remove. A
            // null or empty id is ignored entirely.
            if (!dialogId.isNullOrEmpty()) {
                aiTranslateResult.run {
                    getCallback<TextTranslateCallback>(dialogId)?.onResult(
                        TranslateResult(
                            id = dialogId,
                            srcLang = srcLang ?: "",
                            destLang = destLang ?: "",
                            srcText = srcStr ?: "",
                            destText = destStr ?: "",
                            isSensitiveWordTriggered = isSensitiveWordTriggered
                        )
                    )
                }
                setCallback<TextTranslateCallback?>(dialogId, null)
            }
        }

        // Events are not routed by dialogId. Each one goes to coreCallback, and the id is
        // discarded.
        override fun onEvent(dialogId: String, code: Int, msg: String) {
            Log.i(TAG, "onEvent, dialogId: $dialogId, code: $code, msg: $msg")
            coreCallback?.onEvent(code, msg)
        }
    }

    /**
     * 解绑服务
     */
    private fun disconnect(
        context: Context = ctx,
        reason: String = ""
    ) {
        Log.i(TAG, "unbindService, reason: $reason")
        // Unbinding is always attempted; availability is reported only while a service is held.
        try {
            // Android's unbindService throws when this connection is not registered, for example
            // after an earlier release. That exception is logged and ignored.
            context.unbindService(serviceConnection)
        } catch (e: Exception) {
            Log.e(TAG, "unbindService, e: $e")
        }
        if (service != null) {
            service = null
            coreCallback?.onAvailableChanged(false, "unbindService, $reason")
        }
    }

    /**
     * 向服务端发送音频数据
     * @param isLast 是否是最后一帧
     */
    @Throws(RemoteException::class)
    fun postData(pcm: ByteArray, isLast: Boolean, dialogId: String): Boolean {
        // Returns false without sending anything when no service is bound.
        return service?.postData(pcm, isLast, dialogId) ?: false
    }

    /**
     * 查询CTA是否已授权
     */
    fun checkIfCtaAllowed(): Boolean{
        // Reports false, and logs it, when no service is bound.
        return (service?.checkIfCtaAllowed() ?: false).also {
            Log.d(TAG, "checkIfCtaAllowed: $it")
        }
    }

    /**
     * 向服务端登记当前包名
     */
    fun attachToServer(context: Context = ctx) {
        // Runs on every connection from onServiceConnected. The result is discarded, so a disabled
        // function shows only in the log, and an exception shows only as the doFunc error sent to
        // coreCallback.
        doFunc<Boolean>(0, context.packageName) ?: false
    }

    /**
     * 检查指定语言包是否存在
     */
    fun checkModelExist(
        srcLang: String,
        destLang: String? = null
    ): Boolean {
        // A missing destLang is sent as an empty string, so both keys are always present. A
        // disabled function reads as false.
        return doFunc<Boolean>(2, FuncParams().apply {
            put("srcLang", srcLang)
            put("destLang", destLang ?: "")
        }.toString()) ?: false
    }

    fun cancelDownloadModel(
        srcLang: String,
        destLang: String? = null
    ): Boolean {
        // Uses the same parameter shape as checkModelExist. A false result covers being unbound, a
        // disabled function, a refusal and an exception alike.
        return doFunc<Boolean>(4, FuncParams().apply {
            put("srcLang", srcLang)
            put("destLang", destLang ?: "")
        }.toString()) ?: false
    }

    /**
     * 开启语言包下载
     */
    fun startDownloadModel(
        silentUpdate: Boolean,
        srcLang: String,
        destLang: String?,
        downloadModeCallback: DownloadModelCallback,
        errorCallback: ErrorCallback?
    ) {
        // Listeners are registered only when the service answers true. A null or false answer
        // sends error 2002 to errorCallback or, if there is none, to coreCallback.
        val result = doFunc<Boolean>(3, FuncParams().apply {
            put("srcLang", srcLang)
            put("destLang", destLang ?: "")
            put("silentUpdate", silentUpdate)
        }.toString(), errorCallback)

        if (result == true) {
            val key = DownloadModel.getModelKey(srcLang, destLang)
            var callbackList = mDownloadModelCallbackMap[key]
            if (callbackList == null) {
                callbackList = mutableListOf()
                mDownloadModelCallbackMap[key] = callbackList
            }
            callbackList.add(downloadModeCallback)
            // The error callback is filed under the model key, not a dialog id, so it replaces any
            // earlier one for the same language pair.
            if (errorCallback != null) {
                setCallback(key, errorCallback)
            }
        } else {
            onError(errorCallback, 2002, "startDownloadModel fail, silentUpdate: $silentUpdate, srcLang: $srcLang, destLang: $destLang")
        }
    }

    /**
     * The reified type argument selects the map, so callers pass it explicitly when the value is
     * null, as in setCallback<TextTranslateCallback?>. A null value removes the entry, and an
     * unlisted type changes nothing.
     */
    private inline fun <reified T> setCallback(key: String, callback: T) {
        when (T::class) {
            TtsCallback::class -> {
                // callback 为空时从集合中移除
                if (callback == null) {
                    mTtsCallbackMap.remove(key)
                } else {
                    mTtsCallbackMap[key] = callback as TtsCallback
                }
            }
            SpeechRecognizeCallback::class -> {
                if (callback == null) {
                    mRecognizeCallbackMap.remove(key)
                } else {
                    mRecognizeCallbackMap[key] = callback as SpeechRecognizeCallback
                }
            }
            TextTranslateCallback::class -> {
                if (callback == null) {
                    mTextTranslateCallbackMap.remove(key)
                } else {
                    mTextTranslateCallbackMap[key] = callback as TextTranslateCallback
                }
            }
            ErrorCallback::class -> {
                if (callback == null) {
                    mErrorCallbackMap.remove(key)
                } else {
                    mErrorCallbackMap[key] = callback as ErrorCallback
                }
            }
            else -> {}
        }
    }

    /**
     * 开始语音识别
     * @param srcLang 原文语种。[LanguageAbbreviation]
     * @param destLang 译文语种。[LanguageAbbreviation]
     */
    fun startRecognize(
        type: Int,
        mode: Int,
        sampleRate: Int = 0,
        channel: Int = 0,
        srcLang: String,
        destLang: String? = null,
        vadEnable: Boolean,
        punctuation: Boolean,
        speaker: String,
        speakId: Int,
        // 是否启用离线识别
        offlineSpeechEnable: Boolean,
        recognizeCallback: SpeechRecognizeCallback,
        ttsCallback: TtsCallback?,
        errorCallback: ErrorCallback?
    ) {
        // The channel is checked only when mode is 0. require throws IllegalArgumentException
        // here, before the service is called and outside the try, so it reaches the caller rather
        // than errorCallback.
        if (mode == 0) {
            require(channel >= 0 && channel < 2) { "channel must be 0 or 1." }
        }
        // The service is told whether speech output is wanted, and the TTS listener is stored only
        // in that case.
        val hasTts = ttsCallback != null
        // StartRecognize2Call, with the extra speaker, speakId and offline options, is tried
        // first, and the shorter StartRecognizeCall only if it gives null. With no service, invoke
        // returns null and the empty-id branch reports the error.
        val dialogId = try {
            invoke<String>(
                service,
                StartRecognize2Call(type, mode, sampleRate, channel, srcLang, destLang, hasTts, vadEnable, punctuation, speaker, speakId, offlineSpeechEnable),
                StartRecognizeCall(type, mode, sampleRate, channel, srcLang, destLang, hasTts, vadEnable, punctuation)
            )
        } catch (e: Exception) {
            onError(errorCallback, 2002, "start recognize exception: $e")
            return
        }

        if (dialogId.isNullOrEmpty()) {
            onError(errorCallback, 2002, "start recognize fail, dialogId is empty")
            return
        }

        // Listeners are stored only after the service has returned the id. onRecognizeStart is
        // called last, synchronously on the caller's thread.
        setCallback(dialogId, recognizeCallback)
        if (hasTts) {
            setCallback(dialogId, ttsCallback)
        }

        if (errorCallback != null) {
            setCallback(dialogId, errorCallback)
        }

        recognizeCallback.onRecognizeStart(dialogId)
    }

    fun stopRecognize(dialogId: String) {
        // Does nothing when unbound. The listeners stored for this id are not removed here.
        service?.stopRecognize(dialogId)
    }

    /**
     * 开启文本翻译
     * @param srcLang 原文语种。[LanguageAbbreviation]
     * @param destLang 译文语种。[LanguageAbbreviation]
     */
    fun startTextTranslate(
        type: Int,
        mode: Int = 0,
        text: String,
        srcLang: String,
        destLang: String,
        useDict: Boolean,
        textTranslateCallback: TextTranslateCallback,
        errorCallback: ErrorCallback?
    ) {
        // Uses the same fallback as startRecognize: StartTextTranslate2Call first, then
        // StartTextTranslateCall, which omits type and useDict. The stub removes the stored
        // listener after the first result.
        val dialogId = try {
            invoke<String>(
                service,
                StartTextTranslate2Call(type, mode, text, srcLang, destLang, useDict),
                StartTextTranslateCall(mode, text, srcLang, destLang)
            )
        } catch (e: Exception) {
            onError(errorCallback, 2002, "start text translate exception: $e")
            return
        }
        if (dialogId.isNullOrEmpty()) {
            onError(errorCallback, 2002, "start text translate fail, dialogId is empty")
            return
        }
        setCallback(dialogId, textTranslateCallback)
        if (errorCallback != null) {
            setCallback(dialogId, errorCallback)
        }
    }

    /**
     * 开始语音合成
     * @param text 待播报文本
     * @param ttsCallback 语音合成回调
     * @param errorCallback 错误回调
     */
    fun startTts(
        type: Int,
        mode: Int = 0,
        text: String,
        srcLang: String,
        speaker: String,
        sampleRate: Int,
        offlineSpeechEnable: Boolean,
        ttsCallback: TtsCallback,
        errorCallback: ErrorCallback?
    ) {
        val dialogId = try {
            // StartTts2Call carries type, speaker, sample rate and the offline flag. StartTtsCall
            // is tried only after a null result and carries just mode, text and language.
            invoke<String>(
                service,
                StartTts2Call(type, mode, text, srcLang, speaker, sampleRate, offlineSpeechEnable),
                StartTtsCall(mode, text, srcLang)
            )
        } catch (e: Exception) {
            onError(errorCallback, 2002, "start tts exception: $e")
            return
        }
        if (dialogId.isNullOrEmpty()) {
            onError(errorCallback, 2002, "start tts fail, dialogId is empty")
            return
        }
        setCallback(dialogId, ttsCallback)
        if (errorCallback != null) {
            setCallback(dialogId, errorCallback)
        }
    }

    private inline fun <reified T> getCallback(dialogId: String): T? {
        // The reified type chooses the map. An empty id logs a warning and yields null, and so do
        // an id with no entry and an unlisted type.
        if (dialogId.isEmpty()) {
            Log.w(TAG, "getCallback, key is empty")
            return null
        }
        val key = dialogId

        return when (T::class) {
            TtsCallback::class -> {
                mTtsCallbackMap[key] ?: null
            }
            SpeechRecognizeCallback::class -> {
                mRecognizeCallbackMap[key] ?: null
            }
            TextTranslateCallback::class -> {
                mTextTranslateCallbackMap[key] ?: null
            }
            ErrorCallback::class -> {
                mErrorCallbackMap[key] ?: null
            }
            else -> null
        } as T?
    }

    private fun onError(callback: ErrorCallback?, code: Int, msg: String) {
        // A per-request callback takes priority and returns early, so coreCallback hears an error
        // only when callback is null.
        callback?.run {
            onError(code, msg)
            return
        }

        coreCallback?.onError(code, msg)
    }

    /**
     * 监听服务端进程死亡
     */
    fun monitorServerState(ii: IInterface?, attach: Boolean) {
        // A null interface does nothing. Link or unlink failures, such as linking a binder that
        // has already died, are logged and swallowed so connection handling carries on.
        ii?.run {
            try {
                val binder = this.asBinder()
                if (attach) {
                    binder?.linkToDeath(deathRecipient, 0)
                    Log.i(TAG, "$binder linkToDeath")
                } else {
                    binder?.unlinkToDeath(deathRecipient, 0)
                    Log.i(TAG, "$binder unlinkToDeath")
                }
            } catch (e: Exception) {
                Log.e(TAG, "monitorServerState, e: $e")
            }
        }
    }

    fun requestCtaAccredit(callback: CtaCallback) {
        // The callback is stored before the request is sent. It is cleared once onCtaResult is
        // delivered, so each request gets a single result.
        mCtaCallback = callback
        // When no service is bound, the request is not sent and the callback stays stored until
        // release.
        service?.requestCtaAccredit()
    }

    /**
     * 释放资源并解绑服务
     */
    fun release(reason: String) {
        Log.i(TAG, "release, reason: $reason")
        // Pending connect retries are removed first, so none can rebind after release. The service
        // is told to release and its callback is cleared before unbinding, while the binder is
        // still usable.
        uiHandler.removeCallbacksAndMessages(null)
        service?.release()
        service?.setCallback(null)
        disconnect(ctx, reason)

        // The callbacks are dropped after disconnect, so listeners for dialogs still in progress
        // receive nothing further.
        mCtaCallback = null
        mRecognizeCallbackMap.clear()
        mTtsCallbackMap.clear()
        mTextTranslateCallbackMap.clear()
        mErrorCallbackMap.clear()
    }

    private inline fun <reified T> doFunc(funcCode: Int, arg: String, errorCallback: ErrorCallback? = null): T? {
        return try {
            val startTime = System.currentTimeMillis()
            // Returns null without calling service.doFunc when unbound or when isFuncEnabled is
            // not true.
            if (service == null || service?.isFuncEnabled(funcCode) != true) {
                Log.i(TAG, "doFunc: ${funcTypeToString(funcCode)}, func disabled !")
                null
            } else {
                val result = service?.doFunc(funcCode, arg)
                Log.i(TAG, "doFunc: ${funcTypeToString(funcCode)}, params: $arg, result: $result, span: ${System.currentTimeMillis() - startTime}")
                // A non-null string is converted by the reified type. For Boolean, "true" in any
                // letter case gives true and anything else false. For Int, "12" gives 12, while
                // "abc" throws NumberFormatException, which the catch turns into error 2002 and
                // null.
                if (result != null) {
                    when (T::class) {
                        Boolean::class -> result.toBoolean() as T?
                        Int::class -> result.toInt() as T?
                        Long::class -> result.toLong() as T?
                        Float::class -> result.toFloat() as T?
                        Double::class -> result.toDouble() as T?
                        else -> result as T?
                    }
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            onError(errorCallback, 2002, "doFunc: ${funcTypeToString(funcCode)} exception: $e")
            null
        }
    }

    /**
     * 依次用服务接口执行各方法, 返回第一个非空结果
     * @param R 方法的返回类型
     */
    fun <R> invoke(
        sdk: ITranslateSdkInterface?,
        vararg methods: (ITranslateSdkInterface) -> Any?
    ): R? {
        sdk?.run {
            // Each block passes through SdkBlockRunner bound to the service. Because the sequence
            // is lazy, blocks run in order and stop at the first non-null output. If the first
            // yields null and the second "abc", the result is "abc". The cast to R is unchecked,
            // so a wrong R fails only where the caller uses the value.
            return methods.asSequence().mapNotNull(SdkBlockRunner(this)).firstOrNull() as R?
        }
        return null
    }

    private fun getSafelySdkInterface(sdk: ITranslateSdkInterface?): ITranslateSdkInterface? {
        sdk?.run {
            // The stub interface is stored only through this wrapper. It gets BinderDeathLogger
            // and a handler that passes the proxy's messages to onError with no request callback,
            // so they reach coreCallback as error 2002.
            return SafelySdkInterfaceProxy(this, BinderDeathLogger, { msg: String ->
                onError(null, 2002, msg)
            }).getProxy()
        } ?: let {
            return null
        }
    }
}
