/*
 * A thin view model over one SpeechRepository. It forwards start, stop and language-change calls,
 * exposes the repository's mutable flows as read-only StateFlows, and releases the recognizer when
 * cleared. It also records the launching intent's "from" extra, which decides whether a voice
 * button tap is tracked as coming from the home widget.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LanguageResourcesBean
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.vision.log.Logger
import app.track.TrackEvents
import app.track2.PageState
import app.track2.TranslateFeature

class TextTranslateMicViewModel : ViewModel() {

    private val repository = SpeechRepository()
    private var fromSource: String? = null

    /**
     * Each getter wraps the repository flow with asStateFlow, so observers can read these values
     * but cannot set them.
     */
    val recognitionState: StateFlow<PresentationState>
        get() = repository.recognitionState.asStateFlow()
    val soundDecibels: StateFlow<Float?>
        get() = repository.soundDecibels.asStateFlow()
    val textResult: StateFlow<TextData>
        get() = repository.textResult.asStateFlow()
    val sourceLanguage: StateFlow<LanguageResourcesBean>
        get() = repository.sourceLanguage.asStateFlow()
    val targetLanguage: StateFlow<LanguageResourcesBean>
        get() = repository.targetLanguage.asStateFlow()
    /**
     * Returns a snapshot of the current text, not a stream.
     */
    val currentText: TextData
        get() = repository.textResult.value

    fun getSourceTranslationLang(): String {
        return repository.sourceLanguage.value.getTranslationLang()
    }

    fun getTargetTranslationLang(): String {
        return repository.targetLanguage.value.getTranslationLang()
    }

    val isFromWidget: Boolean
        get() = "miui_home_appWidget" == fromSource

    /**
     * Sends the tracking event only when the screen was opened from the widget; otherwise it does
     * nothing.
     */
    fun launchVoiceAssistant() {
        if (isFromWidget) {
            val ENTRY = PageState.FULL
            TrackEvents.trackTapFlagged(ENTRY, TranslateFeature.VOICE_BUTTON, ENTRY, true)
        }
    }

    /**
     * Stops and detaches the speech engine once the view model is no longer used.
     */
    override fun onCleared() {
        super.onCleared()
        repository.releaseRecognizer()
    }

    fun onLanguageChange() {
        repository.handleLanguageChange()
    }

    fun startRecognition() {
        repository.startRecognition()
    }

    fun stopRecognition() {
        repository.stopRecognition()
    }

    /**
     * A null intent leaves fromSource unchanged.
     */
    fun handleIntent(intent: Intent?) {
        if (intent != null) {
            fromSource = intent.getStringExtra("from")
            Logger.info(TAG, "from=$fromSource")
        }
    }

    companion object {
        private const val TAG = "TextTranslateMicViewModel"
    }
}
