package com.xiaomi.aiasst.vision.ui.interpretation

import kotlinx.coroutines.CoroutineScope

/** Collects the headset state flow of the view model into a [HeadsetStateEmitter]. */
internal class HeadsetStateCollection(private val activity: SimultaneousInterpretationActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends for as long as bluetoothStateFlow keeps emitting; the scope argument is not
        // used.
        activity.viewModel.bluetoothStateFlow.collect(HeadsetStateEmitter(activity))
    }
}
