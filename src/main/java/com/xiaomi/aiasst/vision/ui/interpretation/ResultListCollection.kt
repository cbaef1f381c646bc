package com.xiaomi.aiasst.vision.ui.interpretation

import kotlinx.coroutines.CoroutineScope

/** Collects the result list flow of the view model into a [ResultListEmitter]. */
internal class ResultListCollection(private val activity: SimultaneousInterpretationActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends for as long as sessionFlow keeps emitting; the scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.sessionFlow.collect(ResultListEmitter(activity))
    }
}
