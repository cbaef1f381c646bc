/*
 * Starts one coroutine per state collector in the given scope, so all seven collections run side
 * by side and stop together when the scope is cancelled.
 */
package com.xiaomi.aiasst.vision.ui.interpretation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TranslationStateLauncher(
    private val activity: SimultaneousInterpretationActivity,
) {

    fun launchAll(scope: CoroutineScope) {
        scope.launch(block = ResultListCollection(activity))
        scope.launch(block = SpeechResultCollection(activity))
        scope.launch(block = PlayStatusCollection(activity))
        scope.launch(block = HeadsetStateCollection(activity))
        scope.launch(block = TtsSwitchCollection(activity))
        scope.launch(block = AdapterRefreshCollection(activity))
        // Wrapped in a lambda because collect is a suspend member function rather than a block
        // object like the others.
        scope.launch { SourceStateCollector(activity).collect() }
    }
}
