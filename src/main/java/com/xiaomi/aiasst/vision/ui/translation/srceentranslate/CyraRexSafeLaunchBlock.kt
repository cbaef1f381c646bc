/*
 * Runs a suspending block and catches any Throwable from it. The error message is logged under the
 * model's TAG instead of reaching the launching coroutine.
 */
package com.xiaomi.aiasst.vision.ui.translation.srceentranslate

import com.xiaomi.ai.capability.log.SmartLog

import kotlinx.coroutines.CoroutineScope

/**
 * 启动块
 */
internal class CyraRexSafeLaunchBlock(
    private val block: suspend () -> Unit,
    private val model: CyraRexViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            block()
        } catch (e: Throwable) {
            SmartLog.e(model.TAG, "error in launch scope ${e.message}${e.printStackTrace()}")
        }
    }
}
