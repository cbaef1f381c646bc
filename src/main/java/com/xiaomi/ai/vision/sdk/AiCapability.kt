package com.xiaomi.ai.vision.sdk

import android.content.Context
import android.os.RemoteException
import android.util.Log
import com.xiaomi.ai.vision.sdk.callback.CoreCallback
import com.xiaomi.ai.vision.sdk.callback.CtaCallback
import com.xiaomi.ai.vision.sdk.callback.DownloadModelCallback
import com.xiaomi.ai.vision.sdk.callback.ErrorCallback
import com.xiaomi.ai.vision.sdk.callback.SpeechRecognizeCallback
import com.xiaomi.ai.vision.sdk.callback.TextTranslateCallback
import com.xiaomi.ai.vision.sdk.callback.TtsCallback
import com.xiaomi.ai.vision.sdk.utils.AiCapabilityUtils
import com.xiaomi.ai.vision.sdk.utils.UiThreadProxy

class AiCapability(
    context: Context,
    eventListener: ((code: Int, msg: String) -> Unit)? = null,
    errorListener: ((code: Int, msg: String) -> Unit)? = null
) : CoreCallback {
    companion object {
        const val TAG = "AiCapability"

        /**
         * Static check through AiCapabilityUtils; it needs no instance and no connection.
         */
        fun isEnable(context: Context): Boolean {
            return AiCapabilityUtils.isEnable(context)
        }
    }

    /**
     * The core reports back through this instance as its CoreCallback, so onAvailableChanged,
     * onError, onEvent and onInterrupt arrive here.
     */
    private val core = AiCore(context, this)
    /**
     * Listeners are wrapped once at construction; when a listener is null the matching event or
     * error is dropped.
     */
    private val eventCallback = eventListener?.getUiThreadCallback()
    private val errorCallback = errorListener?.getUiThreadCallback()
    private var mAvailable = false
    private val mCacheTaskList = mutableListOf<Runnable>()

    //外部API //////////////////////////////////////////////////////////////////////////////////
    /**
     * 功能：启动Ai功能服务
     */
    fun start() {
        core.connect()
    }

    /**
     * 功能：停止识别
     * 参数：dialogId 识别会话的id
     */
    fun stopRecognize(dialogId: String) {
        // Also bypasses the queue, so a stop issued before connection is not replayed.
        core.stopRecognize(dialogId)
    }

    /**
     * 功能：发送Ai数据
     * 参数：pcm 数据
     * 参数：isMultiChannel 是否是多通道数据
     * 参数：dialogId 识别会话的id
     */
    @Throws(RemoteException::class)
    fun postData(pcm: ByteArray, isMultiChannel: Boolean = false, dialogId: String): Boolean {
        // Calls the core directly without doTask, so data posted before the connection is up is
        // not queued and not replayed.
        return core.postData(pcm, isMultiChannel, dialogId)
    }

    /**
     * 功能：释放Ai功能服务
     */
    fun destroy() {
        // Releases the core first, then drops queued tasks that have not run, so none of them
        // replay after destroy.
        core.release("destroy")
        mCacheTaskList.clear()
    }

    /**
     * 语音合成：TextToSpeech
     * @param type 能力类型，可以参考[CapabilityType]
     * @param text 待合成的文本内容
     * @param srcLang 语因选择，可以参考[LanguageType]
     * @param speaker 发言人，默认为 "Male"
     * @param speed 语速，默认为 4
     * @param needResult 是否需要返回合成后的音频
     * @param ttsCallback 语音合成的回调
     * @param errorCallback 错误回调
     */
    fun startTts(
        type: Int = -1,
        text: String,
        srcLang: String,
        speaker: String = "Male",
        speed: Int = 4,
        needResult: Boolean = false,
        ttsCallback: TtsCallback,
        errorCallback: ErrorCallback? = null
    ) {
        doTask {
            // The second argument, 0, is the subType; TTS always sends 0.
            core.startTts(
                type,
                0,
                text,
                srcLang,
                speaker,
                speed,
                needResult,
                ttsCallback.getUiThreadCallback(),
                errorCallback?.getUiThreadCallback()
            )
        }
    }

    /**
     * 语音合成：TextToSpeech
     * @param type 能力类型，可以参考[CapabilityType]
     * @param text 待合成的文本内容
     * @param srcLang 语因选择，可以参考[LanguageType]
     * @param needResult 是否需要返回合成后的音频
     * @param ttsCallback 语音合成的回调
     * @param errorCallback 错误回调
     */
    fun startTts(
        type: Int = -1,
        text: String,
        srcLang: String,
        needResult: Boolean,
        ttsCallback: TtsCallback,
        errorCallback: ErrorCallback? = null
    ) {
        // Same as the full startTts, with speaker fixed to "Male" and speed to 4.
        startTts(
            type,
            text,
            srcLang,
            "Male",
            4,
            needResult,
            ttsCallback,
            errorCallback
        )
    }

    /**
     * 语音识别：SpeechToText
     * @param type 能力类型，可以参考[CapabilityType]
     * @param useGsv 是否out-of-domain，默认为false
     * @param srcLang 语因选择，可以参考[LanguageType]
     * @param grammar 语音识别的热词词表
     * @param isPartial 优化help文本
     * @param restoreEnable 优化help文本
     * @param needResult 是否需要返回结果
     * @param recognizeCallback 语音识别的回调
     * @param ttsCallback TTS回调，用于播报多功能引擎的回答
     * @param errorCallback 错误回调
     */
    fun startRecognize(
        type: Int = -1,
        useGsv: Boolean = false,
        srcLang: String,
        grammar: String? = null,
        isPartial: Boolean = false,
        restoreEnable: Boolean = false,
        needResult: Boolean = false,
        recognizeCallback: SpeechRecognizeCallback,
        ttsCallback: TtsCallback? = null,
        errorCallback: ErrorCallback? = null
    ) {
        // Sends subType 0 with the default speaker and speed, then forwards to the channel-aware
        // overload with channelType 0.
        startRecognize(
            type,
            0,
            useGsv,
            srcLang,
            grammar,
            isPartial,
            restoreEnable,
            "Male",
            4,
            needResult,
            recognizeCallback,
            ttsCallback,
            errorCallback
        )
    }

    /**
     * 语音识别：SpeechToText
     * @param type 能力类型，可以参考[CapabilityType]
     * @param subType 能力子类型，可以参考[CapabilitySubType]
     * @param useGsv 是否out-of-domain，默认为false
     * @param srcLang 语因选择，可以参考[LanguageType]
     * @param grammar 语音识别的热词词表
     * @param partial 优化help文本
     * @param restoreEnable 优化help文本
     * @param speaker 发言人，默认为 "Male"
     * @param speed 语速，默认为 4
     * @param needResult 是否需要返回结果
     * @param recognizeCallback 语音识别的回调
     * @param ttsCallback TTS回调，用于播报多功能引擎的回答
     * @param errorCallback 错误回调
     */
    fun startRecognize(
        type: Int = -1,
        subType: Int = 0,
        useGsv: Boolean = false,
        srcLang: String,
        grammar: String? = null,
        partial: Boolean = false,
        restoreEnable: Boolean = false,
        speaker: String = "Male",
        speed: Int = 4,
        needResult: Boolean = false,
        recognizeCallback: SpeechRecognizeCallback,
        ttsCallback: TtsCallback? = null,
        errorCallback: ErrorCallback? = null
    ) {
        // Channel type 0 is passed, so this call goes through the same multichannel path as every
        // other recognition request.
        startMultichannelRecognize(
            type,
            subType,
            0,
            useGsv,
            srcLang,
            grammar,
            partial,
            restoreEnable,
            speaker,
            speed,
            needResult,
            recognizeCallback,
            ttsCallback,
            errorCallback
        )
    }

    /**
     * 语音识别：SpeechToText
     * @param type 能力类型，可以参考[CapabilityType]
     * @param channelType 通道类型
     * @param useGsv 是否out-of-domain，默认为false
     * @param srcLang 语因选择，可以参考[LanguageType]
     * @param grammar 语音识别的热词词表
     * @param isPartial 优化help文本
     * @param restoreEnable 优化help文本
     * @param needResult 是否需要返回结果
     * @param recognizeCallback 语音识别的回调
     * @param ttsCallback TTS回调，用于播报多功能引擎的回答
     * @param errorCallback 错误回调
     */
    fun startMultichannelRecognize(
        type: Int = -1,
        channelType: Int,
        useGsv: Boolean = false,
        srcLang: String,
        grammar: String? = null,
        isPartial: Boolean = false,
        restoreEnable: Boolean = false,
        needResult: Boolean,
        recognizeCallback: SpeechRecognizeCallback,
        ttsCallback: TtsCallback? = null,
        errorCallback: ErrorCallback? = null
    ) {
        // Forwards with subType 0, speaker "Male" and speed 4.
        startMultichannelRecognize(
            type,
            0,
            channelType,
            useGsv,
            srcLang,
            grammar,
            isPartial,
            restoreEnable,
            "Male",
            4,
            needResult,
            recognizeCallback,
            ttsCallback,
            errorCallback
        )
    }

    /**
     * 语音识别：SpeechToText
     * @param type 能力类型，可以参考[CapabilityType]
     * @param subType 能力类型，可以参考[CapabilitySubType]
     * @param channelType 通道类型
     * @param useGsv 是否out-of-domain，默认为false
     * @param srcLang 语因选择，可以参考[LanguageType]
     * @param grammar 语音识别的热词词表
     * @param isPartial 优化help文本
     * @param restoreEnable 优化help文本
     * @param speaker 发言人，默认为 "Male"
     * @param speed 语速，默认为 4
     * @param needResult 是否需要返回结果
     * @param recognizeCallback 语音识别的回调
     * @param ttsCallback TTS回调，用于播报多功能引擎的回答
     * @param errorCallback 错误回调
     */
    fun startMultichannelRecognize(
        type: Int = -1,
        subType: Int = 0,
        channelType: Int,
        useGsv: Boolean = false,
        srcLang: String,
        grammar: String? = null,
        isPartial: Boolean = false,
        restoreEnable: Boolean = false,
        speaker: String = "Male",
        speed: Int = 4,
        needResult: Boolean = false,
        recognizeCallback: SpeechRecognizeCallback,
        ttsCallback: TtsCallback? = null,
        errorCallback: ErrorCallback? = null
    ) {
        // useGsv is sent to the core as 1 for true and 0 for false. Every callback is wrapped at
        // the moment the task runs, not when it is queued.
        doTask {
            core.startRecognize(
                type,
                subType,
                if (useGsv) 1 else 0,
                channelType,
                srcLang,
                grammar,
                isPartial,
                restoreEnable,
                speaker,
                speed,
                needResult,
                recognizeCallback.getUiThreadCallback(),
                ttsCallback?.getUiThreadCallback(),
                errorCallback?.getUiThreadCallback()
            )
        }
    }

    /**
     * 纯文本翻译：TextTranslate
     * @param type 能力类型，可以参考[CapabilityType]
     * @param text 待翻译的文本内容
     * @param srcLang 源语因选择，可以参考[LanguageType]
     * @param destLang 目标语因选择，可以参考[LanguageType]
     * @param needResult 是否需要返回结果
     * @param textTranslateCallback 纯文本翻译的回调
     * @param errorCallback 错误回调
     */
    fun startTextTranslate(
        type: Int = -1,
        text: String,
        srcLang: String,
        destLang: String,
        needResult: Boolean,
        textTranslateCallback: TextTranslateCallback,
        errorCallback: ErrorCallback? = null
    ) {
        doTask {
            // Text translation also always sends subType 0.
            core.startTextTranslate(
                type,
                0,
                text,
                srcLang,
                destLang,
                needResult,
                textTranslateCallback.getUiThreadCallback(),
                errorCallback?.getUiThreadCallback()
            )
        }
    }

    /**
     * 检查离线模型是否存在
     * @param onExist 是否存在的回调
     */
    private fun checkModelExist(onExist: (Boolean) -> Unit) {
        // This check is fixed to the language "zh-CN", whatever language the caller works in.
        doTask { onExist(core.checkModelExist("zh-CN")) }
    }

    /**
     * 功能：下载离线模型
     * 参数：isForce 是否强制下载
     * 参数：downloadModelCallback 下载回调
     * 参数：errorCallback 错误回调
     */
    private fun startDownloadModel(
        isForce: Boolean = false,
        downloadModelCallback: DownloadModelCallback,
        errorCallback: ErrorCallback? = null
    ) {
        doTask {
            // The download is fixed to "zh-CN" and passes null for the third argument.
            core.startDownloadModel(
                isForce,
                "zh-CN",
                null,
                downloadModelCallback.getUiThreadCallback(),
                errorCallback?.getUiThreadCallback()
            )
        }
    }

    /**
     * 功能：取消下载离线模型
     */
    private fun cancelDownloadModel() {
        // Cancels only the "zh-CN" download, matching the language used by startDownloadModel.
        doTask { core.cancelDownloadModel("zh-CN") }
    }

    /**
     * 功能：检查是否支持离线识别
     * onSupport: 是否支持本地识别的 true/false callback
     */
    private fun isSupportOfflineRecognize(onSupport: (Boolean) -> Unit) {
        doTask { onSupport(core.isSupportOfflineRecognize()) }
    }

    /**
     * 离线语音识别：SpeechToTextOffLine
     * @param type 能力类型，可以参考[CapabilityType]
     * @param srcLang 语因选择，可以参考[LanguageType]
     * @param grammar 语音识别的热词词表
     * @param recognizeCallback 语音识别的回调
     * @param errorCallback 错误回调
     */
    fun startOfflineRecognize(
        type: Int = -1,
        srcLang: String,
        grammar: String? = null,
        recognizeCallback: SpeechRecognizeCallback,
        errorCallback: ErrorCallback? = null
    ) {
        // subType 1 selects offline recognition
        startRecognize(
            type,
            1,
            srcLang = srcLang,
            grammar = grammar,
            recognizeCallback = recognizeCallback,
            errorCallback = errorCallback
        )
    }

    /**
     * CTA认证：CTA accredit
     * @param callback CAT认证结果的回调
     */
    fun requestCtaAccredit(callback: CtaCallback) {
        doTask { core.requestCtaAccredit(callback.getUiThreadCallback()) }
    }

    /**
     * CTA授权：CTA allow
     * @param onAllowed CAT授权结果的回调
     */
    fun checkIfCtaAllowed(onAllowed: (Boolean) -> Unit) {
        // The result goes to onAllowed on whichever thread runs the task, either the caller's
        // thread or the one delivering onAvailableChanged, because this lambda is not wrapped for
        // the UI thread.
        doTask { onAllowed(core.checkIfCtaAllowed()) }
    }

    //内部缓存操作类////////////////////////////////////////////////////////////////////////////////
    private fun doCacheTask() {
        synchronized(this) {
            mCacheTaskList.forEach { it.run() }
            mCacheTaskList.clear()
        }
    }

    /**
     * Lambda overload: wraps the block in a Runnable so queued and immediate tasks share one path
     * through the Runnable overload.
     */
    private fun doTask(task: () -> Unit) {
        doTask(Runnable(task))
    }

    /**
     * Runs the task at once while the service is available; otherwise queues it and calls start(),
     * so the task replays from doCacheTask() when onAvailableChanged reports true. If the service
     * never becomes available, queued tasks never run; destroy() discards them.
     */
    private fun doTask(task: Runnable) {
        // mAvailable is read under the same lock that doCacheTask() drains with, so a queued task
        // is either drained by it or run directly here.
        val queued = synchronized(this) {
            if (!mAvailable) mCacheTaskList.add(task) else false
        }
        if (queued) {
            // start() runs on every queued task, so several calls made before the connection is up
            // each call core.connect().
            start()
        } else {
            task.run()
        }
    }

    //内部接口回调实现//////////////////////////////////////////////////////////////////////////////////
    override fun onAvailableChanged(available: Boolean, reason: String) {
        // Only a real transition acts; a repeated true or false report is logged but neither
        // replays the queue nor fires an event.
        val isChanged = mAvailable != available
        Log.i(
            TAG,
            "onAvailableChanged: $available, reason: $reason, isAvailableChanged: $isChanged"
        )
        if (isChanged) {
            mAvailable = available
            // The queue is drained before the 1001 event, so queued requests are already issued by
            // the time the listener hears the service is connected.
            if (available) {
                doCacheTask()
                eventCallback?.invoke(1001, "server connected!")
            } else {
                eventCallback?.invoke(1002, "server disconnected!")
            }
        }
    }

    override fun onError(errorType: Int, msg: String) {
        Log.i(TAG, "onError, code: $errorType, msg: $msg")
        errorCallback?.invoke(errorType, msg)
    }

    override fun onEvent(eventId: Int, msg: String) {
        eventCallback?.invoke(eventId, msg)
    }

    /**
     * An interrupt releases the core but leaves mAvailable untouched; only onAvailableChanged
     * changes it, so tasks keep running directly until a false report arrives.
     */
    override fun onInterrupt(reason: String) {
        Log.i(TAG, "onInterrupt: $reason")
        core.release("onInterrupt: $reason")
        // Event 1000 carries the interrupt reason; 1001 and 1002 are the connected and
        // disconnected events sent from onAvailableChanged.
        eventCallback?.invoke(1000, reason)
    }

    /**
     * Wraps any callback in a UiThreadProxy and returns its proxy typed as the original, so call
     * sites keep their callback types unchanged.
     */
    private fun <T : Any> T.getUiThreadCallback(): T = UiThreadProxy(this).getProxy()

}
