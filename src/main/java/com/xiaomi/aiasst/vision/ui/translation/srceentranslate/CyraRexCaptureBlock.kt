/*
 * Suspend function object that can first wait, then logs the capture time under the model's
 * TIME_LOG tag and returns a half-screen screenshot taken through ScreenCaptureUtil.
 */
package com.xiaomi.aiasst.vision.ui.translation.srceentranslate

import android.content.Context
import android.graphics.Bitmap

import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.aiasst.vision.utils.ScreenCaptureUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 捕获半屏截图
 */
internal class CyraRexCaptureBlock(
    private val delayMs: Long,
    private val model: CyraRexViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Bitmap {
    override suspend fun invoke(scope: CoroutineScope): Bitmap {
        // A zero delay skips suspension, so the capture happens at once; for example, delayMs of
        // 300 suspends 300 ms before capturing.
        if (delayMs != 0L) {
            delay(delayMs)
        }
        SmartLog.i(model.TIME_LOG, "do capture ${System.currentTimeMillis()}")
        return ScreenCaptureUtil.getHalfScreenshot(context)
    }
}
