package com.xiaomi.aiasst.vision.ui.interpretation

import kotlinx.coroutines.CoroutineScope

/** Collects the adapter refresh flow of the view model into an [AdapterRefreshEmitter]. */
internal class AdapterRefreshCollection(private val activity: SimultaneousInterpretationActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends for as long as bilingualFlow keeps emitting; the scope argument is not used.
        activity.viewModel.bilingualFlow.collect(AdapterRefreshEmitter(activity))
    }
}
