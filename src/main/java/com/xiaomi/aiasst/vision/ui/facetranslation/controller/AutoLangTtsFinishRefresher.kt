/*
 * Forwards each TTS-finish refresh to the capability's recognize listener, and does nothing while
 * that listener is null.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.controller

class AutoLangTtsFinishRefresher(private val capability: VoiceTransEngineCapability) : AutoPlayDeal.ITtsFinishRefreshUi {

    override fun refresh() {
        capability.mTranslationRecognizeListener?.onAutoLangTtsFinishRefreshUi()
    }
}
