/*
 * Suspend function object that wraps ImageUtils.compareImages for two bitmaps, either of which may
 * be null, so the comparison can run as a suspending block taking a CoroutineScope.
 */
package com.xiaomi.aiasst.vision.ui.translation.srceentranslate

import android.graphics.Bitmap

import com.xiaomi.aiasst.vision.utils.ImageUtils

import kotlinx.coroutines.CoroutineScope

/**
 * 比较两个位图
 */
internal class CyraRexCompareBlock(
    private val img1: Bitmap?,
    private val img2: Bitmap?
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return ImageUtils.compareImages(img1, img2)
    }
}
