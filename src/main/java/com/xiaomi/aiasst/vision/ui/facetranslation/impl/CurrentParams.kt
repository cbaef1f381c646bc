/*
 * Keeps process-wide face-translation session state in one singleton: recording, recognizing,
 * playing and language-rotation flags, a TTS cache count and the out-screen language code. The
 * three auto-mode switches read AiPrefs on each access instead of caching a value. Speaker
 * language codes come from a new LangSelectManager that maps a language name to its code.
 * isTtsReady joins the TTS cache with the last recognition bean, and onActivityDestroy restores
 * the initial values.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.impl

import android.content.Context
import androidx.annotation.StringDef
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.aiasst.vision.ui.facetranslation.bean.TtsCacheListBean
import com.xiaomi.aiasst.vision.ui.facetranslation.controller.LangSelectManager
import com.xiaomi.aiasst.vision.ui.facetranslation.controller.TtsCacheUtils
import com.xiaomi.aiasst.vision.ui.facetranslation.data.LorleLinBean
import com.xiaomi.aiasst.vision.ui.facetranslation.monitor.LorleLinMonitor
import app.util.AiPrefs

object CurrentParams {

    const val TAG = "AiVision_CurrentParams"

    const val MODE_NORMAL = "MODE_NORMAL"

    const val MODE_FACE_LAND = "MODE_FACE_LAND"

    const val MODE_FACE_PORT = "MODE_FACE_PORT"

    const val MODE_OTHER = "MODE_OTHER"

    private var currentMode = MODE_NORMAL

    fun setCurrentMode(@ModeDef name: String) {
        currentMode = name
    }

    var isRecordingForMain = false
    var isRecordingForOther = false
    var isRecognizeIng = false
    var isPlaying = false
    var isRotateLang = false
    var isRotateLangForDouble = false
    /**
     * isTtsReady compares the TTS cache map size with this value; equal sizes mean no cache entry
     * was added since it was set.
     */
    var startRecordTtsCounts = 0
    var outScreenLangCode = "en-US"

    /** 自动同传后的录音是这个值 */
    var isAutoLangPlayByRecording = false

    val isAutoLang: Boolean get() = AiPrefs.isAutoLangRecognition(AiVisionApplication.getContext())

    // 判断是否是自动播报模式
    val isAutoPlayMode: Boolean get() = AiPrefs.isAutoPlayTranslation(AiVisionApplication.getContext())

    val isAutoTrans: Boolean get() = AiPrefs.isAutoTransMode(AiVisionApplication.getContext())

    fun isRecording() = (isRecordingForMain || isRecordingForOther)

    fun toggleRotateLang() {
        isRotateLang = !isRotateLang
    }

    fun toggleRotateLangForDouble() {
        isRotateLangForDouble = !isRotateLangForDouble
    }

    fun getAutoLangSideRecord() = R.drawable.icon_voice_auto_lang_record

    fun getGreenSideRecord() = R.drawable.voice_translation_green_side_record

    fun getBlueSideRecord() = R.drawable.voice_translation_blue_side_record

    /**
     * False whenever the other speaker's code resolves to null, since outScreenLangCode is never
     * null.
     */
    fun isFollowOtherRecord() = (outScreenLangCode == getOtherSpeakerCode())

    /**
     * Returns the latest speaker's code first and the other speaker's second; either half stays
     * null when that speaker has no language name.
     */
    fun getStartRecParams(context: Context): Pair<String?, String?> {
        val langSelectManager = LangSelectManager(context)
        var mainRecordLangCode: String? = null
        var otherLangName: String? = langSelectManager.getLatestSpeakerLang()
        if (otherLangName != null) {
            mainRecordLangCode = langSelectManager.getLangCode(context, otherLangName)
        }
        var otherRecordLangCode: String? = null
        otherLangName = langSelectManager.getOtherSpeakerLang()
        if (otherLangName != null) {
            otherRecordLangCode = langSelectManager.getLangCode(context, otherLangName)
        }
        return Pair(mainRecordLangCode, otherRecordLangCode)
    }

    /**
     * 获取对方说话人的语言code
     */
    private fun getOtherSpeakerCode(): String? {
        val context = AiVisionApplication.getContext()
        val langSelectManager = LangSelectManager(context)
        val otherLangName = langSelectManager.getOtherSpeakerLang()
        var otherSpeakerLangCode: String? = null
        if (otherLangName != null) {
            otherSpeakerLangCode = langSelectManager.getLangCode(context, otherLangName)
        }
        return otherSpeakerLangCode
    }

    fun isTtsReady(dialogId: String?, isHandleAlreadyPlay: Boolean): Boolean {
        if (!isAutoPlayMode) {
            SmartLog.e(TAG, "!isAutoPlayMode")
            return false
        }

        // An unchanged cache size means no new TTS since recording started, e.g. three entries
        // then and three now returns false.
        if (TtsCacheUtils.ins().ttsCacheMap.size == startRecordTtsCounts) {
            SmartLog.e(TAG, "tts cache insert is null for last")
            return false
        }

        val finalCache = TtsCacheUtils.ins().getCacheList(dialogId)
        val translationBeans = LorleLinMonitor.getIns().translationBeans
        if (finalCache == null || translationBeans.isEmpty() || finalCache.isEmpty()
            || translationBeans.size == 0
        ) {
            SmartLog.e(TAG, "tts or asr is null")
            return false
        }

        val asrFinal = translationBeans.last()
        // Audio counts as complete only when the cache holds segId + 1 entries and the last has
        // finished, e.g. segId 2 needs three entries with the third marked isPlayEnd.
        if (finalCache.size - 1 != asrFinal.segId ||
            !finalCache[finalCache.size - 1].isPlayEnd
        ) {
            SmartLog.e(TAG, "tts is not full audio")
            return false
        }

        // A sensitive-word hit blocks playback but is logged as a warning, not an error.
        if (asrFinal.isSensitiveWordTriggered) {
            SmartLog.w(TAG, "asr triggers sensitive words")
            return false
        }

        // With isHandleAlreadyPlay set, a last entry already marked isFinal counts as played and
        // is not offered again.
        if (isHandleAlreadyPlay && finalCache.last().isFinal) {
            SmartLog.e(TAG, "last tts data is already played" + finalCache.last().isFinal)
            return false
        }
        return true
    }

    /**
     * Restores every flag and counter to its declared initial value; currentMode keeps its value.
     */
    fun onActivityDestroy() {
        isRecordingForMain = false
        isRecordingForOther = false
        isRecognizeIng = false
        isPlaying = false
        isRotateLang = false
        isRotateLangForDouble = false
        startRecordTtsCounts = 0
        outScreenLangCode = "en-US"
        isAutoLangPlayByRecording = false
    }

    /**
     * Source retention keeps this annotation out of the compiled classes; it only guides lint.
     */
    @StringDef(value = [MODE_NORMAL, MODE_FACE_LAND, MODE_FACE_PORT, MODE_OTHER])
    @Retention(AnnotationRetention.SOURCE)
    annotation class ModeDef
}
