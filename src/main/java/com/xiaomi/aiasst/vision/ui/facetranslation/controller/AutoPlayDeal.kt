/*
 * Decides whether the newest translation's synthesized speech should play by itself, and starts
 * that playback. handlerAutoPlay checks shared flags in CurrentParams. It then either plays a
 * pending final segment through isFinalTts, or falls through to playTts. playTts merges the cached
 * PCM segments of the last bean in the LorleLinMonitor list and passes them to TtsCacheUtils. In
 * auto-language mode the optional ITtsFinishRefreshUi is refreshed before playback.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.controller

import android.text.TextUtils

import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.aiasst.vision.ui.facetranslation.data.LorleLinBean
import com.xiaomi.aiasst.vision.ui.facetranslation.impl.CurrentParams
import com.xiaomi.aiasst.vision.ui.facetranslation.monitor.LorleLinMonitor

/**
 * Des:自动播放tts
 */
class AutoPlayDeal private constructor() {
    private val TAG = "AiVision_AutoPlayDeal"

    fun handlerAutoPlay(id: String, iTtsFinishRefreshUi: ITtsFinishRefreshUi?) {
        // && binds tighter than ||, so this stops when auto-play is off, when the TTS for id is
        // not ready, or when recognition is running outside auto-language mode.
        if (!CurrentParams.isAutoPlayMode || CurrentParams.isRecognizeIng && !CurrentParams.isAutoLang || !CurrentParams.isTtsReady(id, true)) {
            SmartLog.e(TAG, "tts finished handlerAutoPlay tts play fail")
            return
        }
        if (CurrentParams.isPlaying) {
            SmartLog.e(TAG, "handlerAutoPlay fail , tts is playing")
            return
        }
        // A true result means isFinalTts already started playback, so no merge is done.
        if (isFinalTts(id)) {
            SmartLog.e(TAG, "handlerAutoPlay final tts success,ready play")
            return
        }
        playTts(iTtsFinishRefreshUi)
    }

    fun playTts(iTtsFinishRefreshUi: ITtsFinishRefreshUi?) {
        val transData = LorleLinMonitor.getIns().getTranslationBeans()
        if (transData.isNotEmpty()) {
            // Only the newest bean is checked, and its isPlayEnd flag keeps the same entry from
            // being played twice.
            val lastData: LorleLinBean = transData[transData.size - 1]
            if (lastData.isPlayEnd) {
                SmartLog.e(TAG, "last tts data is already played")
                return
            }
            if (lastData.isSensitiveWordTriggered) {
                SmartLog.w(TAG, "asr triggers sensitive words")
                return
            }

            val cache = TtsCacheUtils.ins().getCacheList(lastData.realDialogId)
            val data = TtsCacheUtils.ins().getAllFileData(cache)
            // The finish callback fires before the empty check, so it runs even when there is
            // nothing to play.
            VoiceTransEngineCapability.getInstance().onTtsPlayFinishCallBack()
            if (data == null || data.isEmpty()) {
                return
            }

            // In auto-language mode playback waits until ASR has finished.
            if (CurrentParams.isAutoLang) {
                if (!VoiceTransEngineCapability.getInstance().isAsrFinished) {
                    SmartLog.e(TAG, "handlerAutoPlay fail asr is recognizing")
                    return
                }
                iTtsFinishRefreshUi?.refresh()
            }
            cache?.let {
                // The event id comes from the first cached segment; if it is null, the bean is not
                // marked played and nothing is merged.
                val eventId = it[0]?.eventId
                eventId?.let {
                    lastData.isPlayEnd = true
                    TtsCacheUtils.ins().setTtsFinal(eventId, cache.size - 1) // 设置最后一段tts
                    // transData.size - 1 is the index of lastData, which is the position that
                    // playback is tied to.
                    TtsCacheUtils.ins().mergePCMFilesPlay(data, eventId, cache[0].sampleRate, transData.size - 1, true)
                }
            }
        } else {
            SmartLog.w(TAG, "translation data is empty")
            return
        }
    }

    /**
     * 是否是最后一条tts，有则补tts
     */
    private fun isFinalTts(eventId: String?): Boolean {
        val lastTts = TtsCacheUtils.ins().checkLastTtsFinal(eventId)
        // A final segment plays unless all three hold: nothing is playing, auto-language is on and
        // auto-translate is on. For example, with isPlaying false and both auto flags true, this
        // returns false.
        if (!TextUtils.isEmpty(lastTts) && !(!CurrentParams.isPlaying && CurrentParams.isAutoLang && CurrentParams.isAutoTrans)) {
            lastTts?.let {
                VoiceTransEngineCapability.getInstance().onTtsPlayFinishCallBack()
                FaceTransTtsManager.getInstance()
                    .playFile(
                        it, eventId,
                        16000, LorleLinMonitor.getIns()
                            .getTranslationBeans().size - 1, false
                    )
            }
        } else {
            return false
        }
        return true
    }

    interface ITtsFinishRefreshUi {
        fun refresh()
    }

    companion object {

        /**
         * Created lazily by the first getInstance call.
         */
        private var instance: AutoPlayDeal? = null

        @JvmStatic
        fun getInstance(): AutoPlayDeal {
            if (instance == null) {
                instance = AutoPlayDeal()
            }
            return instance!!
        }
    }


}
