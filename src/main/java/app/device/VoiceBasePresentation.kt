/*
 * Defines how a host drives a voice-translation screen on another display. Subclasses must
 * implement showTranslation, showLanguage and onAutoRecordingStarted. Every other hook does
 * nothing by default, so a subclass overrides only what its layout uses.
 */
package app.device

import android.app.Presentation
import android.content.Context
import android.view.Display
import com.xiaomi.aiasst.vision.picksound.ui.RecordingWaveView
import translation.model.TranslationBean

/** Base presentation for the voice-translation secondary display. */
abstract class VoiceBasePresentation(context: Context, display: Display) :
    Presentation(context, display) {

    open fun updateRecordVisibility() {}

    open fun setListener(l: TranslationCallback?) {}

    abstract fun showTranslation(bean: TranslationBean?)

    abstract fun onAutoRecordingStarted(pickupVolumeUtil: RecordingWaveView?)

    open fun onManualRecordingStarted(pickVolumeUtil2: RecordingWaveView?, autoRecord: Boolean) {}

    open fun onRecordingStopped() {}

    abstract fun showLanguage(lang: String?)

    open fun onStateRefresh() {}

    open fun onRecordingIdle() {}
}
