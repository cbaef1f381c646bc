/*
 * Drives a speech-translation session on top of an AiCapability engine. startRecognize opens
 * recognition, onRecognizeStart begins recording, and onAudioData forwards recorded buffers to the
 * engine under the current event id. Results arrive through the SpeechRecognizeCallback methods
 * and go to the SpeechEngineListener as TranslationBean objects. Each result re-arms or cancels
 * the timed tasks run by the AutoPlayScheduler base. TTS audio is streamed into TtsCacheManager
 * and then played, or chained to the next translation, through AutoPlayDeal. One shared instance
 * holds the engine, the wave views and the event id, so initCapability must run before
 * recognition, and release tears all of it down.
 */
package app.tts

import callback.Callback
import app.voice.result.AsrManager
import app.callback.AudioDataListener
import app.callback.AutoPlayScheduler
import app.callback.CurrentParams
import app.callback.TtsReportHelper
import app.debugsettings.DebugSettings
import app.device2.FeatureCheck
import app.vision.log.Logger
import app.request.RequestParameterManager
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils
import app.track.TrackEvents
import app.util.NetworkTypeUtil
import app.util.ToastUtils
import app.view.styleable.AppContextHolder
import app.lorlelin.DialogueTranslationSettingUtil
import com.xiaomi.ai.capability.AiCapability
import com.xiaomi.ai.capability.AiConfig
import com.xiaomi.ai.capability.callback.SpeechRecognizeCallback
import com.xiaomi.ai.capability.callback.TtsCallback
import com.xiaomi.ai.capability.model.RecognizeResult
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.cloud.tactics.SpeakTactic
import com.xiaomi.aiasst.vision.picksound.ui.RecordingWaveView
import translation.model.TranslationBean

/**
 * 语音翻译能力
 */
class VoiceTransEngineCapability private constructor() : AutoPlayScheduler(), SpeechRecognizeCallback, TtsCallback, AudioDataListener {

    /**
     * Null until initCapability and again after release; while it is null, startRecognize only
     * rebuilds it and does not start recognition.
     */
    private var aiCapability: AiCapability? = null
    var listener: SpeechEngineListener? = null

    private var waveView: RecordingWaveView? = null
    private var secondWaveView: RecordingWaveView? = null

    /**
     * hasContent becomes true only when a partial result with text arrives while recording is
     * active, and handleFinalResult uses it to decide whether to report onAsrFinish; both flags
     * reset on every startRecognize.
     */
    private var hasContent = false
    private var hasFinalContent = false

    private val tag = "VoiceTransEngineCapability"
    /**
     * Empty until the engine reports onRecognizeStart; onAudioData drops buffers while it is
     * empty, and stopRecognize and the timed tasks all report against it.
     */
    private var currentEventId = ""

    /** 自动语言识别，无内容执行任务 */
    private val autoLangNoContentRunnable = Runnable {
        // Marks the scheduler active again; processRecognizeResult clears this flag whenever a
        // partial result arrives.
        isActive = true
        val isAutoPlayMode = CurrentParams.instance.isTtsPlaybackAllowed()
        Logger.debug(tag, "asrAutoLangNoContentRunnable mEventId==$currentEventId -- isAutoPlayMode=$isAutoPlayMode")
        // 自动播报模式
        if (isAutoPlayMode) {
            listener?.onStopActively(currentEventId)
        } else {
            // 自动识别切换模式
            notifyEngineIdle()
        }
    }

    private val autoLangFallbackRunnable = Runnable {
        isActive = true
        // 兜底，补发一条
        notifyEngineIdle()
    }

    /** 手动模式，无内容执行任务 */
    private val manualNoContentRunnable = Runnable {
        Logger.debug(tag, "asrManualNoContentRunnable mEventId==$currentEventId")
        listener?.onManualRecognizeEnd(currentEventId)
    }

    /** 恢复录音状态 */
    private val micEnableRunnable = Runnable {
        AsrManager.getInstance().isRecognizing = true
    }

    /** 自动播放兜底任务 */
    private val autoPlayFallbackRunnable = Runnable {
        autoPlayFallback()
    }

    /**
     * Binds each runnable above to a task slot of the AutoPlayScheduler base; the delays below are
     * getters, so each access reads the current value from SpeakTactic by key.
     */
    override val playTask: Runnable = autoLangNoContentRunnable

    override val autoPlayTask: Runnable = autoLangFallbackRunnable

    override val speakTask: Runnable = manualNoContentRunnable

    override val recordTask: Runnable = micEnableRunnable

    override val checkTask: Runnable = autoPlayFallbackRunnable

    override val playDelay: Int get() = SpeakTactic.getDefaultDuration("autoLanguageDetectSpeaking")

    override val autoPlayDelay: Int get() = SpeakTactic.getDefaultDuration("autoLanguageDetectMute")

    override val speakDelay: Int get() = SpeakTactic.getDefaultDuration("manualModeAfterSpeaking")

    override val recordDelay: Int get() = SpeakTactic.getDefaultDuration("autoLangNoPlayTts")

    override val fallbackDelay: Int get() = SpeakTactic.getDefaultDuration("manualFirstMicMute")
    override val checkDelay: Int get() = SpeakTactic.getDefaultDuration("ttsPlayTimeout")

    /** 构建 AiConfig */
    private fun buildConfig(): AiConfig {
        val environmentMode = getEnvironmentMode()
        // The key string depends on whether Logger reports the context as overseas.
        val key: String = if (Logger.isOverseas(AppContextHolder.getContext())) {
            "YOUR_API_KEY_GLOBAL"
        } else {
            "YOUR_API_KEY"
        }
        // getUserAgent must return a non-null value, because the !! below throws otherwise.
        val userAgent = RequestParameterManager.getUserAgent()
        return AiConfig(
            FeatureCheck.isEnabled(),
            environmentMode,
            false,
            "YOUR_APP_ID",
            "YOUR_APP_KEY",
            key,
            userAgent!!,
            15,
            200
        )
    }

    /** 获取环境模式 */
    fun getEnvironmentMode(): Int {
        val devEnv = DebugSettings.getDevEnv()
        // Maps the debug environment name: "preview" gives 1, "preview4test" gives 3, and any
        // other value gives 0.
        if (devEnv == "preview") {
            return 1
        }
        return if (devEnv == "preview4test") 3 else 0
    }

    /** 初始化能力 */
    fun initCapability() {
        // The engine is built only when absent, so repeated calls keep the same one; one
        // VoiceTransErrorHandler serves all its errors, and auth events are only logged.
        if (aiCapability == null) {
            val aiCfg = buildConfig()
            val authError: (Int, String) -> Unit = { code, message ->
                logEngineEvent(code, message)
            }
            val errorHandler = VoiceTransErrorHandler()
            val errorCallback: (Int, String) -> Unit = { code, message ->
                handleEngineError(errorHandler, code, message)
            }
            val context = AppContextHolder.getContext()
            aiCapability = AiCapability(context, aiCfg, null, authError, errorCallback)
        }
    }

    /** 开始识别 */
    fun startRecognize(lang: Int, isReverse: Boolean, view: RecordingWaveView?, secondView: RecordingWaveView?) {
        // Without network the session ends at once, and the listener is told it stopped.
        if (!NetworkTypeUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastUtils.showToast(R.string.screen_translate_network_error, 1)
            stopRecognize(true)
            return
        }
        aiCapability?.let {
            // Starts the scheduler base before any engine callback can arrive; release calls its
            // stop().
            start()
            waveView = view
            secondWaveView = secondView
            hasContent = false
            hasFinalContent = false

            val instance = CurrentParams.instance
            val context = AppContextHolder.getContext()
            val predicate = instance.getLanguagePair(context)
            instance.setLastInsertCacheSize(TtsCacheManager.getSharedInstance().cacheMap.size)
            val isRecordAllowed: Boolean = instance.isRecordAllowed() // 是否开启语种检测
            // 源语言
            var sourceLang = if (isReverse) {
                predicate.first
            } else {
                predicate.second
            }
            // 翻译语言
            var transLang = if (isReverse) {
                predicate.second
            } else {
                predicate.first
            }
            // 音色和语速
            val voiceGender = DialogueTranslationSettingUtil.getGenderCode()
            val voiceSpeed = DialogueTranslationSettingUtil.getVoiceSpeed()

            // With no source language the engine is not started, yet the audio callback below is
            // still registered.
            if (sourceLang != null) {
                val ttsReportHelper = TtsReportHelper
                TrackEvents.setParam(ttsReportHelper.getScreenLayout(), ttsReportHelper.buildLanguagePairLabel(isReverse))
                // This object is passed twice, as the recognize callback and the TTS callback, so
                // results and synthesized audio come back to the overrides below.
                it.startRecognize(lang, "", true, sourceLang, transLang, isRecordAllowed, false,
                    voiceGender!!, voiceSpeed, true, this, this, null)
            }
            FaceToFaceAudioManager.getInstance().callback = this
        } ?: run {
            // When the engine is missing, recording is cleaned up and the engine is built, but
            // recognition does not start; the caller must call startRecognize again.
            cleanupRecording()
            initCapability()
        }
    }

    /** 停止识别 */
    fun stopRecognize(shouldNotifyListener: Boolean) {
        if (shouldNotifyListener) {
            notifyListenerStop()
        }
        // Recording stops and the timed tasks are cancelled before the engine is told to stop the
        // current event.
        cleanupRecording()
        aiCapability?.stopRecognize(currentEventId)
    }

    /** 语音播报 */
    fun speakText(text: String, srcLang: String, speechMode: Int, speechFrom: Int) {
        // Synthesis starts on a ThreadUtils background thread, so callers return at once.
        ThreadUtils.execute(Runnable {
            startTtsPlayback(text, srcLang, speechMode, speechFrom)
        })
    }

    /** 开始语音播报 */
    private fun startTtsPlayback(text: String, lang: String, speechMode: Int, speechFrom: Int) {
        val voiceGender = DialogueTranslationSettingUtil.getGenderCode()
        val voiceSpeed = DialogueTranslationSettingUtil.getVoiceSpeed()
        val ttsType = 1
        // A dedicated callback serves this utterance: onPlayStart resets the cache stream,
        // onReceiveData appends PCM, and onPlayFinish hands the cached file to FaceTransManager,
        // so that file holds only this utterance's audio.
        aiCapability?.startTts(ttsType, text, lang, voiceGender!!, voiceSpeed, false, object : TtsCallback {
                override fun onPlayFinish(id: String) {
                    val cacheFilePath = TtsCacheManager.cacheFilePath
                    FaceTransManager.getInstance().playTtsFile(cacheFilePath, id, 16000, speechMode, false, speechFrom)
                }

                override fun onPlayStart(id: String, i: Int) {
                    TtsCacheManager.getSharedInstance().resetFileStream()
                }

                override fun onReceiveData(id: String, data: ByteArray) {
                    TtsCacheManager.getSharedInstance().appendPcm(data, id)
                }
            }, null)
    }

    /** 释放资源 */
    fun release() {
        Logger.debug(tag, "release")

        // 清理波形视图引用
        waveView = null
        secondWaveView = null

        // 销毁能力实例
        aiCapability?.destroy()
        // Clearing the field lets a later initCapability build a fresh engine.
        aiCapability = null

        FaceToFaceAudioManager.getInstance().stopRecord()

        FaceTransManager.getInstance().stop()

        stop()
    }

    /** 取消检测任务 */
    fun resetEngine() {
        cancelCheckTask()
    }

    /** 通知监听停止 */
    fun notifyListenerStop() {
        listener?.onEngineStopped()
    }

    /** 处理语音识别结果 */
    private fun processRecognizeResult(eventId: String, result: RecognizeResult) {
        // 只要有结果就停止兜底
        isActive = false
        // A partial result also arms the check task after clearing isActive.
        scheduleCheckTask()
        val instance = CurrentParams.instance
        val context = AiVisionApplication.getContext()
        val startRecParams = instance.getLanguagePair(context)
        // 判断转写音频是否和开始识别的参数对应，影响播放逻辑
        val type = if (startRecParams.first == result.srcLang) 1 else 0
        val translationBean = TranslationBean(result, type != 0, eventId, type)
        Logger.debug(tag, "processRecognizeResult type=$type------startRecParams=$startRecParams---bean=$translationBean")
        // 实时转写结果
        listener?.onTranslateResult(eventId, translationBean)
        // Partials count as content only while recording is active; startWaveforms sets that state
        // and cleanupRecording clears it.
        if (instance.isAsrEnded && result.srcStr.isNotEmpty()) {
            hasContent = true
        }
    }

    /** 处理最终识别结果 */
    private fun handleFinalResult(id: String, result: RecognizeResult) {
        // A final result cancels every pending timed task, including those that onRecognizeResult
        // has just scheduled.
        cancelTasks()
        if (result.srcStr.isNotEmpty()) {
            hasFinalContent = true
            // onAsrFinish is reported only if a non-empty partial also arrived during recording; a
            // final text alone does not trigger it.
            if (hasContent) {
                // 如果有实时结果
                listener?.onAsrFinish(id)
            }
        }
    }

    /** 清理录音资源 */
    private fun cleanupRecording() {
        FaceToFaceAudioManager.getInstance().stopRecord()
        CurrentParams.instance.isAsrEnded = false
        cancelTasks()
    }

    /** 自动播放兜底 */
    private fun autoPlayFallback() {
        // Acts only when TTS playback is allowed; the listener gets onTtsPlayStart once
        // AutoPlayDeal reports that the next item is ready.
        if (CurrentParams.instance.isTtsPlaybackAllowed()) {
            isActive = true
            AutoPlayDeal.getInstance().playNextTranslation(object : AutoPlayDeal.AutoPlayListener {
                override fun onReadyToPlay() {
                    listener?.onTtsPlayStart()
                }
            })
        }
    }

    override fun onRecognizeStart(id: String) {
        Logger.debug(tag, "onRecognizeStart==$id")
        // currentEventId is set before recording starts, so the first buffers reaching onAudioData
        // are posted under this event rather than dropped or sent under an earlier id.
        scheduleFallbackTasks()
        currentEventId = id
        startWaveforms(id, waveView, secondWaveView)
    }

    /** 启动波形效果 */
    private fun startWaveforms(
        eventId: String,
        waveformView1: RecordingWaveView?,
        waveformView2: RecordingWaveView?,
    ) {
        val instance = CurrentParams.instance
        // asrEnded is set to true once recording begins; processRecognizeResult only marks
        // hasContent while it is true, and cleanupRecording resets it to false.
        instance.isAsrEnded = true
        AsrManager.getInstance().pendingAudio.clear()
        // Any translation playback still running is stopped before recording begins.
        if (instance.isTranslationStarted) {
            FaceTransManager.getInstance().stop()
        }
        // One view uses single recording; a second view switches to dual recording that drives
        // both views.
        if (waveformView2 == null) {
            FaceToFaceAudioManager.getInstance().startRecord2(eventId, waveformView1)
        } else {
            FaceToFaceAudioManager.getInstance().startRecordDual(eventId, waveformView1, waveformView2)
        }
    }

    override fun onRecognizeResult(id: String, result: RecognizeResult) {
        Logger.debug(tag, "onRecognizeResult==$id")
        // Every result re-arms the scheduler's timers before dispatch; a final result then cancels
        // them in handleFinalResult.
        scheduleTasks()
        if (result.isFinal) {
            handleFinalResult(id, result)
        } else {
            processRecognizeResult(id, result)
        }
    }

    override fun onRecognizeStop(id: String, errorCode: Int, reason: String) {
        Logger.debug(tag, "onRecognizeStop, id: $id, code: $errorCode, reason: $reason")
        // Pending tasks are cancelled, and the stop code and reason go to the listener through
        // onError.
        cancelTasks()
        reportRecognizeStop(id, errorCode, reason)
    }

    override fun onPlayStart(id: String, index: Int) {
        Logger.debug(tag, "onPlayStart==$id--$index")
        // Each playback segment reported to this shared callback is recorded in the cache by id
        // and index.
        TtsCacheManager.getSharedInstance().appendSegment(id, index)
    }

    fun reportRecognizeStop(id: String, code: Int, reason: String) {
        listener?.onError(id, code, reason)
    }

    override fun onPlayFinish(id: String) {
        Logger.debug(tag, "onPlayFinish==$id")
        // 标记播放结束
        TtsCacheManager.getSharedInstance().markPlayEnd(id)
        // 播放下一条
        AutoPlayDeal.getInstance().handleAutoPlay(id, object : AutoPlayDeal.AutoPlayListener {
            override fun onReadyToPlay() {
                listener?.onTtsPlayStart()
            }
        })
    }

    override fun onReceiveData(id: String, data: ByteArray) {
        TtsCacheManager.getSharedInstance().appendPcm(data, id)
    }

    /** 处理接收到的音频数据 */
    override fun onAudioData(readBuffer: ByteArray, length: Int, eventId: String) {
        // Buffers arriving before onRecognizeStart are discarded, and the recorder's eventId is
        // ignored in favour of currentEventId.
        if (currentEventId.isEmpty()) {
            return
        }
        aiCapability?.postData(readBuffer, false, currentEventId)
    }

    /** 处理引擎事件 */
    private fun logEngineEvent(code: Int, message: String) {
        Logger.info(tag, "onEvent: code: $code message: $message")
    }

    /** 处理引擎错误 */
    private fun handleEngineError(errorHandler: VoiceTransErrorHandler, errorCode: Int, errorMessage: String) {
        // The Callback given to the handler calls stopRecognize(true), so an error that stops the
        // session also notifies the listener.
        errorHandler.handleError(errorCode, errorMessage, Callback { stopAfterError() },)
    }

    /** 错误后停止 */
    private fun stopAfterError() {
        stopRecognize(true)
    }

    /** 通知引擎空闲 */
    private fun notifyEngineIdle() {
        listener?.onAutoRecognizeEnd(currentEventId)
    }

    companion object {

        private var instance: VoiceTransEngineCapability? = null

        @JvmStatic
        fun getInstance(): VoiceTransEngineCapability {
            // Created on first call and reused afterwards; the constructor is private, so this is
            // the only way to obtain one.
            return instance ?: VoiceTransEngineCapability().also { instance = it }
        }

        /** 面对面屏幕模式时固定返回 1 */
        fun resolveScreenMode(screenMode: Int): Int {
            // For example, a screenMode of 0 becomes 1 while AsrManager reports "face_screen", and
            // is returned unchanged otherwise.
            if (AsrManager.getInstance().screenMode == "face_screen") {
                return 1
            }
            return screenMode
        }
    }
}
