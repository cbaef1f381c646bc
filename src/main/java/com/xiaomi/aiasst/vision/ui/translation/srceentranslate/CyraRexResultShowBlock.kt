/*
 * Applies one translation result to the view model. A failed parse only raises networkOccurError.
 * Otherwise the code checks, under translatePictureLock, whether a newer picture is already shown.
 * A newer result updates the shown picture, its request time and the detected source language.
 * Then it replaces targetTranslatedRes with the result's regions, hides the loading view if it is
 * visible and resets screenCaptureNoChangeTime to zero.
 */
package com.xiaomi.aiasst.vision.ui.translation.srceentranslate

import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.aiasst.vision.ui.translation.srceentranslate.bean.CyraRexBean

import kotlinx.coroutines.CoroutineScope

/**
 * 应用翻译结果
 */
internal class CyraRexResultShowBlock(
    private val translateResult: CyraRexBean.CyraRexResultInBitMap,
    private val model: CyraRexViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!translateResult.resParseSuccess) {
            model.networkOccurError.value = true
            return
        }
        synchronized(model.translatePictureLock) {
            //需要比对，如果本条数据的请求时间比当前显示的时间要早，那么该条数据需要抛弃
            if (model.currentShowPicReqTime > translateResult.requestTime!!) {
                SmartLog.i(model.TAG, "drop the old date image")
                // Returning here leaves invoke, so stale results also leave the regions, the
                // loading view and the no-change counter untouched.
                return
            }
            model.currentShowPicReqTime = translateResult.requestTime
            model.translatedPic.value = translateResult.bitMapPic
            model.detectSrcLanguageCode.value = translateResult.langFromCode
            SmartLog.i(model.TAG, "refresh show image!")
            SmartLog.i(model.TIME_LOG, "refresh show image! ${System.currentTimeMillis()}")
        }
        // Runs after the lock is released, and resParseSuccess implies resRegions is non-null, or
        // the !! throws.
        model.targetTranslatedRes.clear()
        model.targetTranslatedRes.addAll(translateResult.resRegions!!)
        if (model.shouldShowLoadingView.value == true) model.shouldShowLoadingView.value = false
        model.screenCaptureNoChangeTime.value = 0
    }
}
