package com.xiaomi.aiasst.vision.ui.interpretation

import kotlinx.coroutines.CoroutineScope

/** Collects the play status flow of the view model into a [PlayStatusEmitter]. */
internal class PlayStatusCollection(private val activity: SimultaneousInterpretationActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends for as long as resultFlow keeps emitting; the scope argument is not used.
        activity.viewModel.resultFlow.collect(PlayStatusEmitter(activity))
    }
}
