/*
 * Compares captures against model.sourceBitmap and returns the first capture that differs. While
 * they match, the capture becomes the new sourceBitmap and another half screenshot is taken
 * without delay.
 */
package com.xiaomi.aiasst.vision.ui.translation.srceentranslate

import android.content.Context
import android.graphics.Bitmap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 确保图像是静态的
 */
internal class CyraRexStaticImageBlock(
    private val comparedBitmap: Bitmap?,
    private val model: CyraRexViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Bitmap {
    override suspend fun invoke(scope: CoroutineScope): Bitmap {
        var temp: Bitmap? = comparedBitmap
        // num goes from 1 to 4, so there are at most four comparisons, four new captures and three
        // waits. After the fourth round, the latest capture is returned even if it matched.
        for (num in 1 until 5) {
            // 截图与上一张不同时，直接返回当前截图
            if (!model.suspendCompareImages(model.sourceBitmap, temp)) {
                return temp!!
            }
            model.sourceBitmap = temp
            temp = model.getHalfScreenShot(context, 0L)
            if (num != 4) delay(model.CHECK_CAPTURE_CHANGE_PERIOD)
        }
        return temp!!
    }
}
