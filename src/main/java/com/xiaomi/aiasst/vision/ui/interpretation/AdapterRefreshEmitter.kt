/*
 * Redraws the activity's whole adapter list each time a Boolean arrives from the view model's
 * bilingual flow, using notifyDataSetChanged.
 */
package com.xiaomi.aiasst.vision.ui.interpretation

import kotlinx.coroutines.flow.FlowCollector

internal class AdapterRefreshEmitter(private val activity: SimultaneousInterpretationActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleAdapterRefresh(value)
    }

    private suspend fun handleAdapterRefresh(shouldRefresh: Boolean) {
        activity.adapter.notifyDataSetChanged()
    }
}
