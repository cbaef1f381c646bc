package app.device

import android.app.Activity
import com.xiaomi.aiasst.vision.picksound.ui.RecordingWaveView
import com.xiaomi.aiasst.vision.presentation.DisPlayUtils
import translation.model.TranslationBean

/**
 * The double-screen dialogue page's side on the second display: one [LorleLinPresentation], shown
 * on the presentation display and driven by LorleLinFragment.
 */
class PresentationDisplay private constructor() {

    private var presentation: LorleLinPresentation? = null

    /** Shows the presentation on the second display; without one nothing is shown. */
    fun show(activity: Activity?) {
        if (activity == null) return
        if (presentation == null) {
            val display = DisPlayUtils.getPresentationDisplay(activity) ?: return
            presentation = LorleLinPresentation(activity, display)
        }
        presentation?.show()
    }

    fun dismiss() {
        presentation?.dismiss()
        presentation = null
    }

    fun refreshPresentation() {
        presentation?.onStateRefresh()
        presentation?.updateRecordVisibility()
    }

    fun updateState(callback: TranslationCallback?) {
        presentation?.setListener(callback)
    }

    fun showText(text: String?) {
        presentation?.showLanguage(text)
    }

    fun showTranslation(bean: TranslationBean?) {
        presentation?.showTranslation(bean)
    }

    fun showLatestTranslation(beans: List<TranslationBean>) {
        if (beans.isNotEmpty()) {
            showTranslation(beans[beans.size - 1])
        }
    }

    fun showRecordingWave(waveView: RecordingWaveView?) {
        presentation?.onAutoRecordingStarted(waveView)
    }

    fun startRecording() {
        presentation?.onAutoRecordingStarted(null)
    }

    fun startAutoRecording() {
        presentation?.onRecordingIdle()
    }

    fun updateRecordingWave(waveView: RecordingWaveView?, isMain: Boolean) {
        presentation?.onManualRecordingStarted(waveView, isMain)
    }

    fun stopRecording() {
        presentation?.onRecordingStopped()
    }

    companion object {
        private val singleton: PresentationDisplay by lazy { PresentationDisplay() }

        @JvmStatic
        fun getInstance(): PresentationDisplay = singleton
    }
}
