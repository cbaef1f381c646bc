/*
 * Collects the activity view model's viewStateFlow, feeding each emitted state to a
 * ViewUpdateCollector.
 */
package com.xiaomi.aiasst.vision.ui.interpretation

internal class SourceStateCollector(
    private val activity: SimultaneousInterpretationActivity,
) {

    suspend fun collect() {
        activity.viewModel.viewStateFlow.collect(ViewUpdateCollector(activity))
    }
}
