package com.xiaomi.aiasst.vision.ui.interpretation

import kotlinx.coroutines.CoroutineScope

/** Collects the speech result flow of the view model into a [SpeechResultEmitter]. */
internal class SpeechResultCollection(private val activity: SimultaneousInterpretationActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends for as long as statusFlow keeps emitting; the scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.statusFlow.collect(SpeechResultEmitter(activity))
    }
}
