/*
 * Process-wide holder of translation-session flags and accessors for persisted switches. Screen,
 * auto-play, pause and TTS flags are in-memory fields that reset returns to defaults.
 * isRecordAllowed, isTtsPlaybackAllowed and isVoiceOutputAllowed read AiPrefs through the
 * application context on every call, and isEnabled forces the record and voice-output answers to
 * false. shouldAutoPlay combines the playback switch with TtsCacheManager and AsrManager state to
 * decide whether the latest translation's audio is complete and may be played. The two setters
 * write preferences only when the effective value differs from the requested one.
 */
package app.callback

import android.content.Context
import app.voice.result.AsrManager
import audio.AudioRecordUtils
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R
import app.vision.log.Logger
import app.tts.LanguageItem
import app.tts.TtsCacheManager
import app.util.AiPrefs

object CurrentParams {

    private const val TAG = "CurrentParams"

    /** Java and the app/ pages reach the object through this field. */
    @JvmField
    val instance: CurrentParams = this

    private var mode: String = "MODE_NORMAL"

    /**
     * Read once, when the object is first initialised; while true, record and voice output report
     * false whatever the preferences hold.
     */
    var isEnabled: Boolean = AudioRecordUtils.hasBluetoothDevice()

    var isTranslationStarted: Boolean = false

    var isAsrEnded: Boolean = false

    var isInternalScreen: Boolean = false

    var isExternalScreen: Boolean = false

    var isAutoPlayOn: Boolean = false

    var translationMode: Int = 1

    /**
     * Snapshot of the TTS cache map size; shouldAutoPlay refuses while the map still has this
     * size.
     */
    private var lastInsertCacheSize: Int = 0

    var languageTag: String = "en-US"

    @JvmStatic
    var isTtsFinished: Boolean = false

    var isTtsSpeaking: Boolean = false

    /**
     * Only toggleTranslationPaused and reset can change it.
     */
    var isTranslationPaused: Boolean = false
        private set

    fun setMode(name: String) {
        mode = name
    }

    fun setLastInsertCacheSize(size: Int) {
        lastInsertCacheSize = size
    }

    fun toggleAutoPlayOn() {
        isAutoPlayOn = !isAutoPlayOn
    }

    fun toggleTranslationPaused() {
        isTranslationPaused = !isTranslationPaused
    }

    @androidx.annotation.DrawableRes
    fun getAutoLangRecordIcon(): Int = R.drawable.icon_voice_auto_lang_record

    /** 蓝侧翻译 语音 状态 图标 */
    @androidx.annotation.DrawableRes
    fun getVoiceBlueIcon(): Int = R.drawable.voice_translation_blue_side_record

    /** 绿侧翻译 语音 状态 图标 */
    @androidx.annotation.DrawableRes
    fun getVoiceGreenIcon(): Int = R.drawable.voice_translation_green_side_record

    /**
     * Returns the target language's display name, or null when no target tag is set.
     */
    private fun resolveSelectedVoiceName(): String? {
        val languageItem = LanguageItem(AiVisionApplication.getContext())
        val targetTag = languageItem.targetLanguageTag ?: return null
        return languageItem.getDisplayName(AiVisionApplication.getContext(), targetTag)
    }

    fun getLanguagePair(context: Context): Pair<String?, String?> {
        val languageItem = LanguageItem(context)
        val sourceTag = languageItem.sourceLanguageTag
        val src = if (sourceTag != null) languageItem.getDisplayName(context, sourceTag) else null
        val targetTag = languageItem.targetLanguageTag
        val tgt = if (targetTag != null) languageItem.getDisplayName(context, targetTag) else null
        return Pair(src, tgt)
    }

    /** 是否允许开启“自动语言识别”录音 */
    fun isRecordAllowed(): Boolean {
        // isEnabled overrides the stored preference.
        if (isEnabled) return false
        return AiPrefs.isAutoLangRecognition(AiVisionApplication.getContext())
    }

    /** 是否允许“语音播放”类操作 */
    fun isTtsPlaybackAllowed(): Boolean {
        return AiPrefs.isAutoPlayTranslation(AiVisionApplication.getContext())
    }

    /** 是否允许“听译模式”（语音输出） */
    fun isVoiceOutputAllowed(): Boolean {
        if (isEnabled) return false
        return AiPrefs.isAutoTransMode(AiVisionApplication.getContext())
    }

    /** 当前目标语言是否与已选语言一致 */
    val isSameLanguage: Boolean
        get() = languageTag == resolveSelectedVoiceName()

    /** 内屏或外屏是否至少有一个开启 */
    @get:JvmName("isAnyScreenEnabled")
    val isAnyScreenEnabled: Boolean
        get() = isInternalScreen || isExternalScreen

    /**
     * Checks run in order and the first failure returns false with a log line; true only when
     * every condition passes.
     */
    fun shouldAutoPlay(lastCacheKey: String?, checkLastFinished: Boolean): Boolean {
        if (!isTtsPlaybackAllowed()) {
            Logger.info(TAG, "!isAutoPlayMode")
            return false
        }
        val cacheManager = TtsCacheManager.getInstance()
        // Example: after setLastInsertCacheSize(3), a map still holding 3 entries means nothing
        // new was cached, so auto-play is refused.
        if (cacheManager.cacheMap.size == lastInsertCacheSize) {
            Logger.info(TAG, "tts cache insert is null for last")
            return false
        }
        // A null key is looked up as the empty string.
        val cacheList = cacheManager.getCacheList(lastCacheKey ?: "")
        val translationList = AsrManager.getInstance().getTranslationList()
        if (cacheList.isNullOrEmpty() || translationList.isEmpty()) {
            Logger.info(TAG, "tts or asr is null")
            return false
        }
        // The cache must hold exactly one entry per segment up to the last translation's segId; a
        // segId of 4 needs 5 cached entries.
        if (translationList.size == 0 || cacheList.size - 1 != translationList.last().segId) {
            Logger.info(TAG, "tts is not full audio")
            return false
        }
        // The last cached chunk must be marked play-end, so partially received audio is not
        // played.
        if (!cacheList[cacheList.size - 1].isPlayEnd) {
            Logger.info(TAG, "tts is not full audio")
            return false
        }
        if (translationList.last().isSensitiveWordTriggered) {
            Logger.warn(TAG, "asr triggers sensitive words")
            return false
        }
        // With checkLastFinished set, an entry already marked final counts as played, so it is not
        // played again.
        if (checkLastFinished && cacheList.last().isFinal) {
            Logger.info(TAG, "last tts data is already played" + cacheList.last().isFinal)
            return false
        }
        return true
    }

    /**
     * isEnabled, mode, translationMode and isTtsFinished are left as they are.
     */
    fun reset() {
        isExternalScreen = false
        isInternalScreen = false
        isAsrEnded = false
        isTranslationStarted = false
        isAutoPlayOn = false
        isTranslationPaused = false
        lastInsertCacheSize = 0
        languageTag = "en-US"
        isTtsSpeaking = false
    }

    fun setRecordEnabled(enable: Boolean) {
        // Compares against the effective value, so while isEnabled is true a request to disable
        // never writes, and a request to enable always writes.
        if (isRecordAllowed() != enable) {
            AiPrefs.setAutoLangRecognition(AiVisionApplication.getContext(), enable)
        }
    }

    fun setVoiceOutputEnabled(enable: Boolean) {
        if (isVoiceOutputAllowed() != enable) {
            AiPrefs.setAutoTransMode(AiVisionApplication.getContext(), enable)
        }
    }
}
