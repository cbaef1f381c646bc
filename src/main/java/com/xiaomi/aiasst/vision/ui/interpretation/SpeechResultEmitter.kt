/*
 * Shows each incoming speech result. Results with an empty dialog id are ignored. Otherwise the
 * first result tracks a result-page exposure, the speech text and init views fade out, the result
 * list fades in if it is hidden, and the adapter adds or updates the entry. Each fade uses the
 * activity's animation duration, and end actions set the faded views to GONE.
 */
package com.xiaomi.aiasst.vision.ui.interpretation

import android.view.View
import android.widget.TextView
import app.track.TrackEvents
import app.track2.ActionType
import app.track2.TrackingEvent
import com.xiaomi.aiasst.vision.ui.interpretation.service.SpeechResultData
import kotlinx.coroutines.flow.FlowCollector

internal class SpeechResultEmitter(private val activity: SimultaneousInterpretationActivity) : FlowCollector<SpeechResultData> {
    override suspend fun emit(value: SpeechResultData) {
        handleSpeechResult(value)
    }

    private fun hideTextView(view: TextView) {
        view.alpha = 0f
        view.visibility = View.GONE
    }

    private fun hideInitView(activity: SimultaneousInterpretationActivity) {
        activity.binding.ltInitView.visibility = View.GONE
    }

    private suspend fun handleSpeechResult(data: SpeechResultData) {
        if (data.dialogId.isEmpty()) {
            return
        }
        // An empty adapter means this is the first result shown, so the exposure is tracked once
        // each time the list fills from empty.
        if (activity.adapter.getItems().isEmpty()) {
            TrackEvents.trackEventWithTip(
                ActionType.EXPOSE,
                TrackingEvent.TIP_SIMULTANEOUS_INTERPRETATION_RESULT_PAGE_EXPOSE
            )
        }
        val speechTextView = activity.binding.speechTextView
        if (speechTextView.visibility == View.VISIBLE) {
            speechTextView.animate()
                .alpha(0f)
                .setDuration(activity.animationDuration)
                .withEndAction {
                    hideTextView(speechTextView)
                }
                .start()
        }
        if (activity.binding.ltInitView.visibility == View.VISIBLE) {
            // Visibility goes to GONE at once, the fade still drives alpha to 0, and the end
            // action sets GONE again.
            activity.binding.ltInitView.visibility = View.GONE
            activity.binding.ltInitView.animate()
                .alpha(0f)
                .setDuration(activity.animationDuration)
                .withEndAction {
                    hideInitView(activity)
                }
                .start()
        } else {
            // An init view that is already hidden just gets zero alpha, with no animation.
            activity.binding.ltInitView.alpha = 0f
        }

        if (activity.binding.rcView.visibility == View.VISIBLE) {
            activity.binding.rcView.alpha = 1f
        } else {
            activity.binding.rcView.visibility = View.VISIBLE
            // Alpha is reset to 0 only when needed, so the fade always runs from transparent to
            // opaque.
            if (activity.binding.rcView.alpha != 0f) {
                activity.binding.rcView.alpha = 0f
            }
            activity.binding.rcView.animate()
                .alpha(1f)
                .setDuration(activity.animationDuration)
                .start()
        }

        // The adapter is updated last, once view visibility is settled.
        activity.adapter.addOrUpdateResult(data)
    }
}
