/*
 * Callbacks for recognition results, ASR completion, several distinct stop cases and a UI refresh
 * after automatic-language TTS; all but two carry a dialog id.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.controller

import com.xiaomi.aiasst.vision.ui.facetranslation.data.LorleLinBean

interface TranslationRecognizeListener {
    fun onStopActivelyForTtsPlaying()
    fun onStopForAutoLang(dialogId: String)
    fun onAutoLangTtsFinishRefreshUi()

    fun onAsrFinish(dialogId: String)
    fun onResult(dialogId: String, recognizeResult: LorleLinBean)
    fun onStopActivelyForManual(dialogId: String)
    fun onStopActivelyForAutoLangTts(dialogId: String)
}
