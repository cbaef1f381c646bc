/*
 * Turns headset connection changes from the view model into UI feedback. An open popup is synced
 * first. Then, unless the interpreting flag is set, a toast reports the new state, and whether TTS
 * auto-play is on, and a tracking event is logged. The interpreting flag is used up: one change is
 * skipped and the flag cleared, so the next change is handled in full.
 */
package com.xiaomi.aiasst.vision.ui.interpretation

import app.track.TrackEvents
import app.track2.ConnectionStatus
import app.track2.TrackingEvent
import app.translate.dialog2.StateValue
import app.util.ToastUtils
import com.xiaomi.aiasst.vision.R
import kotlinx.coroutines.flow.FlowCollector

internal class HeadsetStateEmitter(private val activity: SimultaneousInterpretationActivity) : FlowCollector<StateValue> {
    override suspend fun emit(value: StateValue) {
        handleHeadsetState(value)
    }

    private suspend fun handleHeadsetState(stateValue: StateValue) {
        // A null connection value means the state is unknown, so nothing is touched.
        val state = stateValue.isConnect ?: return

        if (activity.popupWindow?.isShowing() == true) {
            activity.popupWindow?.updateEnabledState(state)
        }

        // While interpreting, exactly one change is swallowed and the flag is reset. The popup
        // update above still runs for it.
        if (activity.viewModel.interpreting) {
            activity.viewModel.interpreting = false
            return
        }

        val isTtsEnabled = InterpretationViewModel.isAutoPlayEnabled()
        if (state) {
            activity.viewModel.setSessionEnabled(isTtsEnabled)
            if (isTtsEnabled) {
                ToastUtils.show(R.string.headset_connect_open_tts_toast, 1)
            } else {
                ToastUtils.show(R.string.headset_connect_toast, 1)
            }
        } else if (isTtsEnabled) {
            ToastUtils.show(R.string.headset_connect_disconnected_close_tts_toast, 1)
        } else {
            ToastUtils.show(R.string.headset_connect_disconnected_toast, 1)
        }

        TrackEvents.exposeRemind(
            TrackingEvent.TIP_SIMULTANEOUS_INTERPRETATION_HEADSET_CONNECT_EXPOSE,
            if (state) ConnectionStatus.CONNECTION_STAT else ConnectionStatus.BREAK_STATE
        )
    }
}
