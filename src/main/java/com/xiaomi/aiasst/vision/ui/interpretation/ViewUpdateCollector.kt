/*
 * Drives the activity's empty-state text, pause symbol and overlay from each emitted ShowViewData.
 * While the adapter has no items, tvRecording is shown when show is false and hidden when it is
 * true; once items exist, it is hidden regardless. The pause symbol and overlay are shown exactly
 * when show is true. runAnimator chooses a fade over activity.animationDuration instead of setting
 * alpha and visibility at once, and fade-outs switch to GONE only in their end action. Views are
 * touched directly, so collection must run on the main thread.
 */
package com.xiaomi.aiasst.vision.ui.interpretation

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.translate.dialog2.ShowViewData
import kotlinx.coroutines.flow.FlowCollector

internal class ViewUpdateCollector(
    private val activity: SimultaneousInterpretationActivity,
) : FlowCollector<ShowViewData> {

    /**
     * Each emission is handled synchronously, and emit returns before any started fades finish.
     */
    override suspend fun emit(value: ShowViewData) {
        handleState(value)
    }

    private fun handleState(state: ShowViewData) {
        with(activity) {
            // Example: with no items, show false and runAnimator true, tvRecording becomes visible
            // at alpha 0 when the animation starts and then fades to 1.
            if (adapter.getItems().isEmpty()) {
                val statusTextView = binding.tvRecording
                if (!state.show) {
                    if (state.runAnimator) {
                        statusTextView.animate()
                            .alpha(1f)
                            .setDuration(activity.animationDuration)
                            .withStartAction {
                                showTextView(statusTextView)
                            }
                            .start()
                    } else {
                        statusTextView.visibility = View.VISIBLE
                        statusTextView.alpha = 1f
                    }
                } else {
                    if (state.runAnimator) {
                        statusTextView.animate()
                            .alpha(0f)
                            .setDuration(activity.animationDuration)
                            .withEndAction {
                                hideTextView(statusTextView)
                            }
                            .start()
                    } else {
                        statusTextView.visibility = View.GONE
                        statusTextView.alpha = 0f
                    }
                }
            } else {
                // With items present, this branch ignores show; `this` here is the activity from
                // the with block.
                if (state.runAnimator) {
                    binding.tvRecording.animate()
                        .alpha(0f)
                        .setDuration(activity.animationDuration)
                        .withEndAction {
                            hideRecordingView(this)
                        }.start()
                } else {
                    binding.tvRecording.visibility = View.GONE
                    binding.tvRecording.alpha = 0f
                }
            }

            if (state.show) {
                // 更新 pauseSymbol 的可见性
                val pauseSymbol = binding.pauseLayout.pauseSymbol
                pauseSymbol.visibility = View.VISIBLE
                if (state.runAnimator) {
                    // Forces the fade-in to begin from transparent, so even an already opaque
                    // symbol replays the full fade.
                    if (pauseSymbol.alpha != 0f) {
                        pauseSymbol.alpha = 0f
                    }
                    pauseSymbol.animate()
                        .alpha(1f)
                        .setDuration(activity.animationDuration)
                        .start()
                } else {
                    pauseSymbol.alpha = 1f
                }

                // 更新 overlayView 的可见性
                val overlayView = binding.overlayView
                overlayView.visibility = View.VISIBLE
                if (state.runAnimator) {
                    // Same restart from transparent as for the pause symbol.
                    if (overlayView.alpha != 0f) {
                        overlayView.alpha = 0f
                    }
                    overlayView.animate()
                        .alpha(1f)
                        .setDuration(activity.animationDuration)
                        .start()
                } else {
                    overlayView.alpha = 1f
                }
            } else {
                // 更新 pauseSymbol 的可见性
                val pauseSymbol = binding.pauseLayout.pauseSymbol
                // Fading out first and setting GONE only at the end keeps the symbol laid out
                // until it is invisible.
                if (state.runAnimator) {
                    pauseSymbol.animate()
                        .alpha(0f)
                        .setDuration(activity.animationDuration)
                        .withEndAction {
                            hideLinearLayout(pauseSymbol)
                        }.start()
                } else {
                    // Alpha is zeroed together with GONE, matching the state a finished fade
                    // leaves.
                    pauseSymbol.visibility = View.GONE
                    pauseSymbol.alpha = 0f
                }

                // 更新 overlayView 的可见性
                val overlayView = binding.overlayView
                if (state.runAnimator) {
                    overlayView.animate()
                        .alpha(0f)
                        .setDuration(activity.animationDuration)
                        .withEndAction {
                            hideFrameLayout(overlayView)
                        }
                        .start()
                } else {
                    overlayView.visibility = View.GONE
                    overlayView.alpha = 0f
                }
            }
        }
    }

    /**
     * Makes the text visible but transparent at the moment the fade-in starts.
     */
    private fun showTextView(textView: TextView) {
        textView.run {
            visibility = View.VISIBLE
            alpha = 0f
        }
    }

    private fun hideTextView(textView: TextView) {
        textView.visibility = View.GONE
    }

    private fun hideRecordingView(activity: SimultaneousInterpretationActivity) {
        activity.binding.tvRecording.visibility = View.GONE
    }

    private fun hideLinearLayout(linearLayout: LinearLayout) {
        linearLayout.visibility = View.GONE
    }

    private fun hideFrameLayout(view: FrameLayout) {
        view.visibility = View.GONE
    }
}
