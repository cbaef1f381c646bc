/*
 * Drives a speech recognition card. It owns one SpeechRecognitionController, receives that
 * controller's callbacks, and publishes the card's state through MutableStateFlows: recording
 * state, sound level, displayed text, and the source and target languages. Start, stop and
 * language-change requests come in from the view model, while onResult, onEnd, onError and
 * onSoundDecibels arrive from the controller. Both paths overwrite textResult with a fresh
 * TextData built by the build helpers. Those helpers choose between a no-network message, a
 * no-speech hint, a please-say prompt naming the source language, and the recognized text, each
 * colored with spans.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import app.view.styleable.AppContextHolder
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LanguageResourcesBean
import kotlinx.coroutines.flow.MutableStateFlow
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager
import app.util.AiPrefs
import app.vision.log.Logger
import app.util.NetworkTypeUtil
import app.speech2.SpeechRecognitionController

class SpeechRepository : SpeechRecognitionController.RecognitionCallback {

    /**
     * Starts at STOP. Only startRecognition sets START, and stopRecognition, onEnd and onError set
     * it back to STOP.
     */
    val recognitionState: MutableStateFlow<PresentationState> =
        MutableStateFlow(PresentationState.STOP)

    /**
     * Holds the latest level passed to onSoundDecibels, starting at 0f.
     */
    val soundDecibels: MutableStateFlow<Float?> = MutableStateFlow<Float?>(0f)

    /**
     * This initializer runs before the init block, so the first prompt reads the source language
     * name directly from LanguageResourcesManager rather than from sourceLanguage.
     */
    val textResult: MutableStateFlow<TextData> = MutableStateFlow(
        TextData(this.buildPleaseSayText(), SpannableStringBuilder(""))
    )

    val sourceLanguage: MutableStateFlow<LanguageResourcesBean>

    val targetLanguage: MutableStateFlow<LanguageResourcesBean>

    /**
     * Set to null by releaseRecognizer, after which every recognizer?. call in this class does
     * nothing.
     */
    private var recognizer: SpeechRecognitionController? = null

    init {
        sourceLanguage = MutableStateFlow(
            LanguageResourcesManager.getInstance(AppContextHolder.getContext()).getCurrentFromLanguage()
        )
        targetLanguage = MutableStateFlow(
            LanguageResourcesManager.getInstance(AppContextHolder.getContext()).getCurrentToLanguage()
        )
        // Passing this registers the repository as the callback target, so the RecognitionCallback
        // overrides below receive the engine's events.
        recognizer = SpeechRecognitionController(AppContextHolder.getContext(), this)
        recognizer!!.attachEngine()
    }

    /**
     * With network it shows the no-speech hint (buildHintText treats null as empty) and an empty
     * result; without network it shows only the no-network message. In both cases the state drops
     * to STOP and the controller is stopped.
     */
    override fun onError(error: String?) {
        Logger.info(TAG, "onError")
        if (NetworkTypeUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            textResult.value =
                TextData(
                    buildHintText(null), buildResultText(
                        ""
                    )
                )
        } else {
            textResult.value =
                TextData(
                    buildNoNetworkText(),
                    SpannableStringBuilder("")
                )
        }
        recognitionState.value = PresentationState.STOP
        recognizer?.stopRecognition()
    }

    fun releaseRecognizer() {
        recognizer?.stopRecognition()
        recognizer?.detachEngine()
        recognizer = null
    }

    fun handleLanguageChange() {
        Logger.info(TAG, "onLanguageChange")
        val sourceLanguageResult: LanguageResourcesBean? =
            LanguageResourcesManager.getInstance(AppContextHolder.getContext())
                .getCurrentFromLanguage()
        val targetLanguageResult: LanguageResourcesBean? =
            LanguageResourcesManager.getInstance(AppContextHolder.getContext())
                .getCurrentToLanguage()
        // Both language getters are forced with !!, so a null language throws here before anything
        // is stored or persisted.
        sourceLanguage.value = sourceLanguageResult!!
        targetLanguage.value = targetLanguageResult!!
        AiPrefs.setFromLang(sourceLanguageResult.getTranslationLang())
        AiPrefs.setToLang(targetLanguageResult.getTranslationLang())
        // A running session is stopped and started again, so it resumes with the new languages and
        // its prompt names the new source language. An idle card just shows the hint, or the
        // no-network message when offline.
        if (recognitionState.value == PresentationState.START) {
            stopRecognition()
            startRecognition()
        } else {
            if (NetworkTypeUtil.isNetworkAvailable(AppContextHolder.getContext())) {
                textResult.value =
                    TextData(
                        buildHintText(null), SpannableStringBuilder(
                            ""
                        )
                    )
            } else {
                textResult.value =
                    TextData(
                        buildNoNetworkText(),
                        SpannableStringBuilder("")
                    )
            }
        }
    }

    fun startRecognition() {
        Logger.info(TAG, "onStartRecognition")
        // When offline only the no-network message is set; recognitionState keeps its value and
        // the controller is not started.
        if (NetworkTypeUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            textResult.value =
                TextData(
                    buildPleaseSayText(),
                    SpannableStringBuilder("")
                )
            recognitionState.value = PresentationState.START
            recognizer?.startRecognition()
        } else {
            textResult.value =
                TextData(
                    buildNoNetworkText(),
                    SpannableStringBuilder("")
                )
        }
    }

    fun stopRecognition() {
        Logger.info(TAG, "onStopRecognition")
        // Keeps the recognized text and derives the hint from it. A non-empty result such as
        // "hello" gives an empty hint, while an empty result gives the no-speech hint.
        textResult.value =
            TextData(
                buildHintText(textResult.value.textResult),
                textResult.value.textResult
            )
        recognitionState.value = PresentationState.STOP
        recognizer?.stopRecognition()
    }

    public override fun onStart3() {
        Logger.info(TAG, "startRecognitionNotifyViewRefresh")
    }

    public override fun onEnd() {
        Logger.info(TAG, "stopRecognitionNotifyViewRefresh")
        // Makes the same text and state update as stopRecognition, but does not call back into the
        // controller.
        textResult.value =
            TextData(
                buildHintText(textResult.value.textResult),
                textResult.value.textResult
            )
        recognitionState.value = PresentationState.STOP
    }

    public override fun onSoundDecibels(db: Float) {
        Logger.info(TAG, "onSoundDecibelsUpdate  " + db)
        soundDecibels.value = db
    }

    public override fun onResult(result: String?) {
        Logger.info(TAG, "onSpeechRecognitionResultText  " + result)
        // Each call replaces the whole TextData, so the latest result overwrites earlier ones. A
        // null result is shown as empty text together with the no-speech hint.
        textResult.value =
            TextData(
                buildHintText(result),
                buildResultText(result ?: "")
            )
    }

    /**
     * Colors the whole message with the muted octonary color.
     */
    fun buildNoNetworkText(): SpannableStringBuilder {
        val text =
            AppContextHolder.getContext().getString(R.string.speech_recognition_card_not_network_text)
        val builder = SpannableStringBuilder(text)
        builder.setSpan(
            ForegroundColorSpan(
                AppContextHolder.getContext().getResources()
                    .getColor(R.color.miuix_default_color_on_surface_octonary)
            ), 0, builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }

    /**
     * Returns the muted no-speech hint when result is null or empty, and an empty builder
     * otherwise, so a non-empty result is always paired with no hint.
     */
    fun buildHintText(result: CharSequence?): SpannableStringBuilder {
        if (TextUtils.isEmpty(result)) {
            val text = AppContextHolder.getContext().getString(R.string.speech_recognition_card_no_speech_text)
            val builder = SpannableStringBuilder(text)
            builder.setSpan(
                ForegroundColorSpan(
                    AppContextHolder.getContext().getResources()
                        .getColor(R.color.miuix_default_color_on_surface_octonary)
                ), 0, builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return builder
        } else {
            return SpannableStringBuilder("")
        }
    }

    /**
     * Colors the whole text with the on-surface color, unlike the muted hint and no-network texts.
     */
    fun buildResultText(text: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder(text)
        builder.setSpan(
            ForegroundColorSpan(
                AppContextHolder.getContext().getResources()
                    .getColor(R.color.miuix_default_color_on_surface)
            ), 0, builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }

    /**
     * Appends the current source language name after the prompt and makes only the name bold and
     * colored. For example, with a 4-character prompt and a 7-character name, both spans cover
     * characters 4 to 11.
     */
    fun buildPleaseSayText(): SpannableStringBuilder {
        val text = AppContextHolder.getContext().getString(R.string.speech_recognition_please_say_text)
        val builder1 = SpannableStringBuilder().append(text)
            .append(LanguageResourcesManager.getInstance(AppContextHolder.getContext()).getCurrentFromLanguage().getLanguageName())
        builder1.setSpan(
            ForegroundColorSpan(
                AppContextHolder.getContext().getColor(R.color.speech_recognition_hint_text_color)
            ),
            text.length, builder1.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder1.setSpan(
            StyleSpan(Typeface.BOLD), text.length,
            builder1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder1
    }

    companion object {
        private const val TAG = "SpeechRepository"

        /**
         * Runs once when the class is first loaded, before any instance's property initializers,
         * so the manager is asked to set its current language before textResult builds its first
         * prompt.
         */
        init {
            // Load the language resources if they are not loaded yet
            if (!LanguageResourcesManager.isInitialize()) {
                LanguageResourcesManager.getInstance(AppContextHolder.getContext()).setCurrentLanguage(
                    AppContextHolder.getContext(),
                    null
                ) {
                }
            }
        }
    }
}
