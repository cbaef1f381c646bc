/*
 * Acts as a flow catch handler for upload results: it logs the exception message and emits nothing
 * downstream.
 */
package com.xiaomi.aiasst.vision.control.translation.local

import kotlinx.coroutines.flow.FlowCollector
import app.vision.log.Logger

internal class UploadErrorLogger :
    suspend (FlowCollector<AiTranslateDataUploader.Result>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<AiTranslateDataUploader.Result>, e: Throwable) {
        Logger.e("AiTranslateDataUploader", "${e.message}")
    }
}
