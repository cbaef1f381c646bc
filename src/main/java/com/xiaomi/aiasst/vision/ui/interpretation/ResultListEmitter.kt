/*
 * Applies a session's item list to the screen. Speech results replace the adapter items, and an
 * exposure event is tracked for the result page or the empty page. The mic button and views are
 * then set from whether the view model has an active session.
 */
package com.xiaomi.aiasst.vision.ui.interpretation

import android.view.View
import app.track.TrackEvents
import app.track2.ActionType
import app.track2.TrackingEvent
import com.xiaomi.aiasst.vision.ui.interpretation.service.SpeechResultData
import kotlinx.coroutines.flow.FlowCollector

internal class ResultListEmitter(private val activity: SimultaneousInterpretationActivity) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) {
        handleResultList(value)
    }

    private suspend fun handleResultList(list: List<Any>) {
        if (list.isNotEmpty()) {
            // Items of any other type are dropped. An empty list leaves the adapter untouched.
            activity.adapter.replaceItems(list.filterIsInstance<SpeechResultData>())

            TrackEvents.trackEventWithTip(
                ActionType.EXPOSE,
                TrackingEvent.TIP_SIMULTANEOUS_INTERPRETATION_RESULT_PAGE_EXPOSE
            )
        } else {

            TrackEvents.trackEventWithTip(
                ActionType.EXPOSE,
                TrackingEvent.TIP_SIMULTANEOUS_INTERPRETATION_EXPOSE
            )
        }

        if (activity.viewModel.hasActiveSession()) {
            val micButton = activity.binding.ivBtn
            micButton.isActivated = true
            micButton.isSelected = true
            // second flag keeps its default value
            activity.viewModel.updateViewState(false, runAnimator = false)
            if (activity.binding.ltInitView.visibility == View.VISIBLE) {
                activity.binding.ltInitView.visibility = View.GONE
                activity.binding.ltInitView.alpha = 0f
            }
            if (activity.binding.rcView.visibility != View.VISIBLE) {
                // The list is made visible but fully transparent, so it stays unseen until its
                // alpha is raised.
                activity.binding.rcView.visibility = View.VISIBLE
                activity.binding.rcView.alpha = 0f
            }
        } else {
            val micButton = activity.binding.ivBtn
            // Without an active session, the button stays activated only when results exist. For
            // example, an empty list leaves it inactive and unselected.
            micButton.isActivated = list.isNotEmpty()
            micButton.isSelected = false
            activity.viewModel.updateViewState(true, false, false)
        }
    }
}
