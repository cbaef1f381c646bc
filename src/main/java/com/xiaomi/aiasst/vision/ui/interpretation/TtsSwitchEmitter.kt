/*
 * On each TTS switch emission, re-reads the stored auto-play setting and applies it to the
 * session. The session follows the stored setting, not the emitted Boolean.
 */
package com.xiaomi.aiasst.vision.ui.interpretation

import kotlinx.coroutines.flow.FlowCollector

internal class TtsSwitchEmitter(private val activity: SimultaneousInterpretationActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleTtsSwitch(value)
    }

    private suspend fun handleTtsSwitch(isEnabled: Boolean) {
        activity.viewModel.setSessionEnabled(InterpretationViewModel.isAutoPlayEnabled())
    }
}
