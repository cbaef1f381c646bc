/*
 * Decides whether the newest translation's speech plays automatically, and starts it.
 * handleAutoPlay checks the CurrentParams gates, then tries a single ready file for the event
 * through tryPlayCachedTts. If that fails, it falls back to playNextTranslation, which merges the
 * cached PCM files of the last translation bean and plays them. Both paths read the shared
 * AsrManager bean list and TtsCacheManager and reset the engine before playback. In the merge path
 * the played bean is marked final, so later calls skip it.
 */
package app.tts

import android.text.TextUtils
import app.callback.CurrentParams
import app.vision.log.Logger
import app.voice.result.AsrManager

class AutoPlayDeal private constructor() {
    private val tag = "AutoPlayDeal"

    interface AutoPlayListener {
        fun onReadyToPlay()
    }

    companion object {
        private var instance: AutoPlayDeal? = null

        /**
         * Created on the first call and shared afterwards.
         */
        fun getInstance(): AutoPlayDeal {
            if (instance == null) {
                instance = AutoPlayDeal()
            }
            return instance!!
        }
    }

    /**
     * Returns false without playing when no ready name is polled, when translation has not started
     * while recording and voice output are allowed, or when there are no beans. Otherwise it plays
     * the file at the last bean position, so 3 beans give index 2, and returns true.
     */
    private fun tryPlayCachedTts(eventId: String): Boolean {
        val ttsFileNames =
            TtsCacheManager.getInstance().pollReadyFileName(eventId)
        val fileNameIsEmpty = TextUtils.isEmpty(ttsFileNames)
        val asrInfoIsEmpty = (!CurrentParams.isTranslationStarted && CurrentParams.isRecordAllowed() && CurrentParams.isVoiceOutputAllowed())
        val finalTranslationBean =
            AsrManager.getInstance().translationBeans.lastOrNull()

        if (fileNameIsEmpty || asrInfoIsEmpty || finalTranslationBean == null) {
            return false
        }
        if (ttsFileNames != null) {
            VoiceTransEngineCapability.getInstance().resetEngine()
            FaceTransManager.getInstance().playFile(
                ttsFileNames,
                eventId,
                16000,
                AsrManager.getInstance().getTranslationBeans().size - 1,
                false,
                VoiceTransEngineCapability.Companion.resolveScreenMode(finalTranslationBean.getType())
            )
        }
        return true
    }

    /**
     * The gates run in order: playback allowed, not ended without recording, shouldAutoPlay for
     * this id, then nothing already playing. A ready cached file wins over merging.
     */
    fun handleAutoPlay(id: String, listener: AutoPlayListener?) {
        if (!CurrentParams.isTtsPlaybackAllowed() || (CurrentParams.isAsrEnded && !CurrentParams.isRecordAllowed()) || !CurrentParams.shouldAutoPlay(
                id,
                true
            )
        ) {
            Logger.debug(tag, "tts finished handlerAutoPlay tts play fail")
            return
        }
        if (CurrentParams.isTranslationStarted) {
            Logger.debug(tag, "handlerAutoPlay fail , tts is playing")
            return
        }
        if (tryPlayCachedTts(id)) {
            Logger.debug(tag, "handlerAutoPlay final tts success,ready play")
            return
        }
        playNextTranslation(listener)
    }

    /**
     * 将最新到来的一句翻译的所有对应tts数据进行合并播放
     */
    fun playNextTranslation(listener: AutoPlayListener?) {
        if (!CurrentParams.isTtsFinished) {
            Logger.warn(tag, "Do not play tts isFrontVoiceTrans=false")
            return
        }
        val messageData = AsrManager.getInstance().translationBeans
        if (messageData.isEmpty()) {
            Logger.error(tag, "translation data is empty")
            return
        }
        val lastTranslationBean =
            messageData.last()
        // A final bean has already been played, so only the newest non-final bean is played, and
        // only once.
        if (lastTranslationBean.isFinal()) {
            Logger.debug(tag, "last tts data is already played")
            return
        }
    
        if (lastTranslationBean.isSensitiveWordTriggered()){
            Logger.error(tag, "asr triggers sensitive words")
            return
        }
    
        val ttsCacheManager = TtsCacheManager.getInstance()
        val cacheData =
            ttsCacheManager.getCacheList(lastTranslationBean.realDialogId)
        val path =
            ttsCacheManager.getFileNames(lastTranslationBean.position, lastTranslationBean.segId, cacheData)
        // The engine is reset even when no files are found.
        VoiceTransEngineCapability.getInstance().resetEngine()
        val pcmFiles = if (path != null && path.isNotEmpty()) path else null
        
        if (pcmFiles != null) {
            // When recording is allowed, playback needs an active engine, and the listener is told
            // before playback starts.
            if (CurrentParams.isRecordAllowed()) {
                if (!VoiceTransEngineCapability.getInstance().isActive) {
                    Logger.debug(tag, "handlerAutoPlay fail asr is recognizing")
                    return
                }
                listener?.onReadyToPlay()
            }
            // These checks return before the bean is marked final, so a bean whose cache list,
            // first entry or eventId is missing stays playable on a later call.
            if (cacheData == null) return
            val ttsCacheBean = cacheData[0] ?: return
            val eventId = ttsCacheBean.eventId ?: return
            // The bean is marked final before playing, so a repeated trigger stops at the isFinal
            // check. markFinal flags the last cache entry, so 4 entries give index 3.
            lastTranslationBean.setFinal(true)
            //将tts缓存end置为true
            ttsCacheManager.markFinal(eventId, cacheData.size - 1)
            ttsCacheManager.mergePcmFilesPlay(
                pcmFiles,
                eventId,
                ttsCacheBean.sampleRate,
                messageData.size - 1,
                true,
                VoiceTransEngineCapability.Companion.resolveScreenMode(lastTranslationBean.type)
            )
        }
    }
}
