/*
 * Runs a face-to-face voice translation session on top of an AiCapability engine held by a lazily
 * created singleton. startRecognize picks the language direction from which speaker is talking and
 * asks the engine to recognize. onRecognizeStart then stores the session id and starts the
 * microphone, whose chunks come back through sendRecordData. Partial results go to the single
 * TranslationRecognizeListener as LorleLinBean objects, and final results may trigger onAsrFinish.
 * Timer runnables from VoiceTransAsrTtsParent end a turn on silence or timeout, and TTS audio is
 * cached through TtsCacheUtils with auto-play handled when playback finishes.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.controller

import android.widget.Toast
import com.xiaomi.ai.vision.sdk.AiCapability
import com.xiaomi.ai.vision.sdk.callback.SpeechRecognizeCallback
import com.xiaomi.ai.vision.sdk.callback.TtsCallback
import com.xiaomi.ai.vision.sdk.model.RecognizeResult
import com.xiaomi.aiasst.vision.AiVisionApplication
import app.view.styleable.AppContextHolder
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.cloud.tactics.AiLorleLinSpeakTactics
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.aiasst.vision.control.translation.onetrack.OneTrackHelper
import com.xiaomi.aiasst.vision.picksound.ui.RecordingWaveView
import com.xiaomi.aiasst.vision.ui.facetranslation.data.LorleLinBean
import com.xiaomi.aiasst.vision.ui.facetranslation.impl.CurrentParams
import com.xiaomi.aiasst.vision.ui.facetranslation.impl.IFaceTransSyncListener
import com.xiaomi.aiasst.vision.ui.facetranslation.impl.VoiceTransAsrTtsParent
import com.xiaomi.aiasst.vision.ui.facetranslation.impl.VoiceTransDataTrackManager
import com.xiaomi.aiasst.vision.ui.facetranslation.monitor.LorleLinMonitor
import app.lorlelin.DialogueTranslationSettingUtil
import app.util.NetworkTypeUtil
import com.xiaomi.aiasst.vision.utils.ToastManager
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadPoolManager

class VoiceTransEngineCapability private constructor() : VoiceTransAsrTtsParent(), SpeechRecognizeCallback, TtsCallback, IFaceTransSyncListener {
    /**
     * Marks the cached TTS entry for this id as finished, then lets AutoPlayDeal decide what plays
     * next; its refresh callback reaches the listener only if one is set.
     */
    override fun onPlayFinish(id: String) {
        SmartLog.d(TAG,"onPlayFinish=="+id)
        TtsCacheUtils.ins().setTtsFinished(id)
        AutoPlayDeal.getInstance().handlerAutoPlay(id, object : AutoPlayDeal.ITtsFinishRefreshUi {
            override fun refresh() {
                if (mTranslationRecognizeListener != null) {
                    mTranslationRecognizeListener!!.onAutoLangTtsFinishRefreshUi()
                }
            }

        })
    }

    /**
     * Stays null until initEngine builds it; release sets it back to null, so the next initEngine
     * creates a fresh engine.
     */
    private var aiCapability: AiCapability? = null
    private val TAG = "AiVision_VoiceTransEngineCapability"
    /**
     * Session id stored by onRecognizeStart and used for stopping and posting audio; while it is
     * empty, sendRecordData drops every chunk.
     */
    private var mEventId = ""
    private var waveView1: RecordingWaveView? = null
    private var waveView2: RecordingWaveView? = null
    /**
     * These two flags are cleared on each startRecognize; onAsrFinish fires only when both are
     * true in the same turn.
     */
    private var isOnResultExecuted = false
    private var isOnAsrFinishExecuted = false


    /**
     * 初始化Capability
     */
    fun initEngine() {
        // The engine is built only once, but start() runs on every call, including when the engine
        // already exists.
        if (aiCapability == null) {
            val errorHandler = VoiceTransErrorHandler()
            aiCapability = AiCapability(
                AppContextHolder.getContext(),
                { code, message ->
                    SmartLog.e(TAG, "onEvent: code: $code message: $message")
                },
                { what, message ->

                    errorHandler.handleError(what, message) {
                        // Runs only when VoiceTransErrorHandler invokes this block; it ends the
                        // session and asks the UI to refresh.
                        stopRecognize(true)
                    }
                }
            )
        }
        aiCapability?.start()
    }

    /**
     * 启动识别
     * @param type
     * @param isMainSpeaker
     * @param waveView1
     * @param waveView2
     */
    fun startRecognize(type: Int, isMainSpeaker: Boolean, waveView1: RecordingWaveView?, waveView2: RecordingWaveView? = null) {
        // When offline, shows a toast and stops with a UI refresh instead of starting a session.
        if (!NetworkTypeUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastManager.getInstance().show(AiVisionApplication.getContext(), R.string.screen_translate_network_error, Toast.LENGTH_LONG)
            stopRecognize(true)
            return
        }
        aiCapability?.let {
            super.AsrTransParent()
            this.waveView1 = waveView1
            this.waveView2 = waveView2
            isOnResultExecuted = false
            isOnAsrFinishExecuted = false

            val startRecParams = CurrentParams.getStartRecParams(AppContextHolder.getContext())
            // Snapshots how many TTS entries were cached when this recording begins.
            CurrentParams.startRecordTtsCounts = TtsCacheUtils.ins().ttsCacheMap.size
            val isAutoLang = CurrentParams.isAutoLang
            // The main speaker uses the pair as (first, second) and the other speaker swaps it;
            // with a pair of (zh, en), the main speaker translates zh to en and the guest en to
            // zh.
            val langFrom = if (isMainSpeaker) startRecParams.first else startRecParams.second
            val langTo = if (isMainSpeaker) startRecParams.second else startRecParams.first
            val vcn = DialogueTranslationSettingUtil.getGenderCode()
            val speed = DialogueTranslationSettingUtil.getVoiceSpeed()
            // If the source language is null, no tracking event or recognition request is sent,
            // but the sync listener below is still registered.
            langFrom?.let {
                OneTrackHelper.recordVoiceTransRequest(
                    VoiceTransDataTrackManager.getViewModeValue(),
                    VoiceTransDataTrackManager.getLangPairValue(isMainSpeaker)
                )
                // This object is passed as both the recognition and the TTS callback, so results
                // arrive in onRecognize* and audio in onPlayStart and onReceiveData.
                aiCapability?.startRecognize(
                    type, 0, true, langFrom, langTo, isAutoLang,
                    false, vcn, speed, true, this, this, null
                )
            }
            FaceTransAudioManager.getInstance().setFaceTransSyncListener(this)
        } ?: run {
            stopAsrAudioRecord()
            initEngine()
        }
    }

    /**
     * Flags recognition as active and clears earlier monitor results; any playing TTS track is
     * destroyed before recording, and the second wave view decides which recorder overload is
     * used.
     */
    private fun startRecord(eventId: String, mWaveView: RecordingWaveView?, mWaveView2: RecordingWaveView?) {
        CurrentParams.isRecognizeIng = true
        LorleLinMonitor.getIns().resultMap.clear()
        if (CurrentParams.isPlaying) {
            FaceTransTtsManager.getInstance().destroyAudioTrack()
        }
        if (mWaveView2 == null) {
            FaceTransAudioManager.getInstance().startRecord(eventId, mWaveView)
        } else {
            FaceTransAudioManager.getInstance().startRecord(eventId, mWaveView, mWaveView2)
        }
    }

    /**
     * Capability-销毁
     */
    fun release() {
        // Tears down the engine, the microphone and the TTS track, then clears the state inherited
        // from the parent; the singleton instance itself is kept.
        SmartLog.d(TAG, "release")
        aiCapability?.destroy()
        aiCapability = null
        FaceTransAudioManager.getInstance().stopRecord()
        FaceTransTtsManager.getInstance().destroyAudioTrack()
        cleanVars()
    }

    fun startTtsContentRecognize(text: String, srcLang: String, position: Int) {
        // Runs on a pool thread with its own callback: chunks go into the temp cache, and on
        // finish the final file is played at 16000 Hz for the given list position.
        ThreadPoolManager.executeOnFixedThreadPool {
            val vcn = DialogueTranslationSettingUtil.getGenderCode()
            val speed = DialogueTranslationSettingUtil.getVoiceSpeed()
            aiCapability?.startTts(
                1, text, srcLang, vcn, speed, false,
                object : TtsCallback {
                    override fun onPlayFinish(sessionId: String) {
                        FaceTransTtsManager.getInstance()
                            .playFile(TtsCacheUtils.FINAL_PLAY_FILE, sessionId, 16000, position, false)
                    }

                    override fun onPlayStart(sessionId: String, sampleRate: Int) {
                        TtsCacheUtils.ins().initFile()
                    }

                    override fun onReceiveData(sessionId: String, data: ByteArray) {
                        TtsCacheUtils.ins().addToTemp(data, sessionId)
                    }
                },
                null
            )
        }
    }

    /**
     * Capability-停止识别
     * @param isRefreshUI 是否刷新界面
     */
    fun stopRecognize(isRefreshUI: Boolean) {
        // The listener is told first, then the microphone stops, recognizing is cleared, the
        // timers stop and the engine ends the current session.
        if (isRefreshUI) {
            stopRecognizeForTtsPlaying()
        }
        stopAsrAudioRecord()
        aiCapability?.stopRecognize(this.mEventId)
    }

    /**
     * Posted by the parent's manual-mode timer; it tells the listener to stop the current session.
     */
    override var asrManualNoContentRunnable: Runnable? = Runnable {
        SmartLog.d(TAG, "asrManualNoContentRunnable mEventId==$mEventId")
        mTranslationRecognizeListener?.onStopActivelyForManual(mEventId)
    }

    override var asrAutoLangNoContentRunnable: Runnable? = Runnable {
        // Marks the turn finished; in auto-play mode the listener handles stopping for TTS,
        // otherwise the plain auto-language stop path runs.
        setFinished(true)
        val autoPlayMode = CurrentParams.isAutoPlayMode
        SmartLog.d(TAG, "asrAutoLangNoContentRunnable mEventId==$mEventId -- isAutoPlayMode=$autoPlayMode")
        if (autoPlayMode) {
            if (mTranslationRecognizeListener != null) {
                mTranslationRecognizeListener!!.onStopActivelyForAutoLangTts(mEventId)
            }
        } else {
            handleStopForAutoLang()
        }
    }

    override var asrAutoLangStopRecognizeRunnable: Runnable? = Runnable {
        setFinished(true)
        handleStopForAutoLang()
    }

    override var asrSplitRunnable: Runnable? = Runnable {
        // Only raises a flag on the monitor; other code reads it.
        LorleLinMonitor.getIns().isAsrSplit = true
    }

    override var ttsPlayTimeOutRunnable: Runnable? = Runnable {
        // Acts only in auto-play mode: it ends the turn and asks AutoPlayDeal to play TTS,
        // refreshing the UI through AutoLangTtsFinishRefresher.
        if (CurrentParams.isAutoPlayMode) {
            setFinished(true)
            AutoPlayDeal.getInstance().playTts(AutoLangTtsFinishRefresher(this))
        }
    }

    /**
     * 停止麦克风录音
     */
    private fun stopAsrAudioRecord() {
        // Clears isRecognizeIng, which processRecognizeResult checks before it sets
        // isOnResultExecuted.
        FaceTransAudioManager.getInstance().stopRecord()
        CurrentParams.isRecognizeIng = false
        stopRecognitionBasedOnLangMode()
    }

    override fun onRecognizeResult(sessionId: String, resultData: RecognizeResult) {
        SmartLog.d(TAG, "onRecognizeResult==$sessionId")
        //1.  stop计时接下来都是结果转换
        processResultBasedOnLangMode()
        if (resultData.isFinal) {
            finalizeRecognition(sessionId, resultData)
        } else {
            processRecognizeResult(sessionId, resultData)
        }
    }

    override fun onRecognizeStart(sessionId: String) {
        SmartLog.d(TAG, "onRecognizeStart==$sessionId")
        startRecognitionBasedOnLangMode()
        // The session id is stored before recording begins, so the first audio chunks are not
        // dropped by sendRecordData.
        mEventId = sessionId
        startRecord(sessionId, waveView1, waveView2)
    }

    override fun onRecognizeStop(sessionId: String) {
        SmartLog.d(TAG, "onRecognizeStop==$sessionId")
        stopRecognitionBasedOnLangMode()
    }


    override fun onPlayStart(sessionId: String, sampleRate: Int) {
        SmartLog.d(TAG, "onPlayStart==$sessionId--$sampleRate")
        // Opens the cache file for this session at the engine's sample rate before onReceiveData
        // appends chunks.
        TtsCacheUtils.ins().initFile(sessionId, sampleRate)
    }

    override fun onReceiveData(sessionId: String, data: ByteArray) {
        TtsCacheUtils.ins().addToTemp(data, sessionId)
    }

    //手动模式-麦克风第一次静音检测时长 n秒钟进行接续
    override fun getManualFirstAsrTimeOut(): Int {
        // Each timeout is read from AiLorleLinSpeakTactics by key; the parent's timers use these
        // values.
        return AiLorleLinSpeakTactics.getTime("manualFirstMicMute")
    }

    //手动模式-麦克风第非一次静音检测时长 n秒钟进行接续
    override fun getManualAsrAfterTimeOut(): Int {
        return AiLorleLinSpeakTactics.getTime("manualModeAfterSpeaking")
    }

    //自动模式-麦克风静音检测时长 n秒钟进行接续
    override fun getAutoLangDetectMuteTimeOut(): Int {
        return AiLorleLinSpeakTactics.getTime("autoLanguageDetectMute")
    }

    //自动模式-麦克风识别开始后的时间 n秒钟进行接续
    override fun getAutoLangDetectSpeakingTimeOut(): Int {
        return AiLorleLinSpeakTactics.getTime("autoLanguageDetectSpeaking")
    }

    //tts播放结束开始录音-录音时间 n秒钟进行接续
    override fun getAsrSplitTimeOut(): Int {
        return AiLorleLinSpeakTactics.getTime("autoLangNoPlayTts")
    }

    //tts播放等待时间 n秒钟进行接续
    override fun geTtsPlayTimeOut(): Int {
        return AiLorleLinSpeakTactics.getTime("ttsPlayTimeout")
    }


    override fun sendRecordData(readBuffer: ByteArray, read: Int, eventId: String) {
        if (mEventId.length == 0) {
            return
        }
        // Posts the whole buffer under mEventId rather than under the eventId argument.
        aiCapability?.postData(readBuffer, false, mEventId)
    }

    private fun handleStopForAutoLang() {
        mTranslationRecognizeListener?.onStopForAutoLang(mEventId)
    }

    /**
     * Stops the timers; text is only flagged finished when non-empty. If a partial result arrived
     * after recording stopped, isOnResultExecuted is already true and onAsrFinish fires; otherwise
     * it is withheld.
     */
    private fun finalizeRecognition(sessionId: String, resultData: RecognizeResult) {
        stopRecognitionBasedOnLangMode()
        //语音转文本结束就打断
        if (resultData.srcStr.isNotEmpty()) {
            isOnAsrFinishExecuted = true
            if (isOnResultExecuted) {
                mTranslationRecognizeListener?.onAsrFinish(sessionId)
            }
        }
    }

    private fun processRecognizeResult(sessionId: String, resultData: RecognizeResult) {
        // Resets the finished flag and calls the parent's TTS-start hook before building the
        // result.
        setFinished(false)  //重置
        onTtsPlayStart()
        //判断是主还是访
        val startRecParams = CurrentParams.getStartRecParams(AiVisionApplication.getContext())
        // The side is chosen by matching the detected language against the first language of the
        // pair; with (zh, en) and srcLang en, isMainTextResults is false and type is 0.
        val isMainTextResults = startRecParams.first == resultData.srcLang
        val type = if (isMainTextResults) 1 else 0
        val result = LorleLinBean(resultData, isMainTextResults, sessionId, type)
        SmartLog.d(TAG, "processRecognizeResult type=$type------startRecParams=$startRecParams---bean=$result")
        mTranslationRecognizeListener?.onResult(sessionId, result)
        // 添加条件，只有在结果有效时才执行
        if (!CurrentParams.isRecognizeIng && resultData.srcStr.isNotEmpty()) {
            isOnResultExecuted = true
        }
    }

    /**
     * Holds one listener; setting a new one replaces it, and null silences all UI callbacks.
     */
    internal var mTranslationRecognizeListener: TranslationRecognizeListener? = null

    fun setOnTranslationRecognizeListener(listener: TranslationRecognizeListener?) {
        this.mTranslationRecognizeListener = listener
    }

    fun stopRecognizeForTtsPlaying() {
        if (mTranslationRecognizeListener != null) {
            mTranslationRecognizeListener!!.onStopActivelyForTtsPlaying()
        }
    }

    fun onTtsPlayFinishCallBack() {
        // Forwards to the parent's onTtsPlayFinish.
        onTtsPlayFinish()
    }

    companion object {
        private var instance: VoiceTransEngineCapability? = null

        @JvmStatic
        fun getInstance(): VoiceTransEngineCapability {
            if (instance == null) {
                instance = VoiceTransEngineCapability()
            }
            return instance!!
        }
    }
}
