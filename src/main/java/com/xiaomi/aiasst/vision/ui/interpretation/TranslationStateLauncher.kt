package com.xiaomi.aiasst.vision.ui.interpretation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TranslationStateLauncher(
    private val activity: SimultaneousInterpretationActivity,
) {

    /**
     * Each collector gets its own coroutine because collecting suspends. Sequential calls would
     * stall after the first, and cancelling the scope stops all of them.
     */
    fun launchAll(scope: CoroutineScope) {
        scope.launch { activity.collectResultList() }
        scope.launch { activity.collectSpeechResult() }
        scope.launch { activity.collectPlayStatus() }
        scope.launch { activity.collectHeadsetState() }
        scope.launch { activity.collectTtsSwitch() }
        scope.launch { activity.collectAdapterRefresh() }
        scope.launch { SourceStateCollector(activity).collect() }
    }
}
