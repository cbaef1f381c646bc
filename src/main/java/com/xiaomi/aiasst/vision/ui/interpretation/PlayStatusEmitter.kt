/*
 * Reacts to the recognition state flow and acts only on PAUSED. It cancels the pending hide and
 * updates the view state, then either clears the content-visible flag or deselects an activated
 * mic button.
 */
package com.xiaomi.aiasst.vision.ui.interpretation

import app.translate.dialog2.RecognitionState
import kotlinx.coroutines.flow.FlowCollector

internal class PlayStatusEmitter(private val activity: SimultaneousInterpretationActivity) : FlowCollector<RecognitionState> {
    override suspend fun emit(value: RecognitionState) {
        handlePlayState(value)
    }

    private suspend fun handlePlayState(state: RecognitionState) {
        if (state === RecognitionState.PAUSED) {
            activity.viewModel.cancelHide()
            // third flag keeps its default value
            activity.viewModel.updateViewState(true, false)
            if (activity.contentVisible) {
                // When content was visible, only the flag is cleared and the button keeps its
                // selection.
                activity.contentVisible = false
                return
            }
            if (activity.binding.ivBtn.isActivated) {
                activity.binding.ivBtn.isSelected = false
            }
        }
    }
}
