/*
 * Drives the start/stop controls and the recognition animation from the view model's recognition
 * state. On START it swaps the start button for the stop button, shrinks the recognition view and
 * begins its animation. On STOP it reverses that and asks the activity to open the details screen
 * with the captured text.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import android.view.View
import com.xiaomi.aiasst.vision.view.AsrRecognizeView
import kotlinx.coroutines.CoroutineScope
import app.vision.log.Logger

internal class RecognitionStateCollectJob(
    private val activity: TextTranslateMicActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.recognitionState.collect { state ->
            Logger.d("TextTranslateMicActivity", "  recognitionState  : $state")
            // Any emitted state other than START or STOP matches no branch and leaves the views as
            // they are.
            when (state) {
                PresentationState.START -> {
                    activity.binding.startView.visibility = View.INVISIBLE
                    activity.binding.stopView.visibility = View.VISIBLE
                    activity.binding.recognizeView.setSize(AsrRecognizeView.Size.SMALL, false)
                    activity.binding.recognizeView.startRecognizing()
                    // Posting delays the reset to a later main-thread message, so it runs after
                    // the size change and startRecognizing above have been handled.
                    activity.binding.recognizeView.post {
                        activity.binding.recognizeView.reset()
                    }
                }

                PresentationState.STOP -> {
                    activity.binding.stopView.visibility = View.INVISIBLE
                    activity.binding.recognizeView.stopRecognizing()
                    activity.binding.startView.visibility = View.VISIBLE
                    activity.openDetails()
                }
            }
        }
    }
}
