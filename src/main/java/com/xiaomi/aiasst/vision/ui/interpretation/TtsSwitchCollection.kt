package com.xiaomi.aiasst.vision.ui.interpretation

import kotlinx.coroutines.CoroutineScope

/** Collects the TTS switch flow of the view model into a [TtsSwitchEmitter]. */
internal class TtsSwitchCollection(private val activity: SimultaneousInterpretationActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends for as long as autoPlayFlow keeps emitting; the scope argument is not used.
        activity.viewModel.autoPlayFlow.collect(TtsSwitchEmitter(activity))
    }
}
