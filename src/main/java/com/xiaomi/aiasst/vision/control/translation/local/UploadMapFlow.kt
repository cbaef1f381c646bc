/*
 * Maps a flow of files to upload results. Each collect re-collects the source, and each file is
 * uploaded and its result emitted before the next file is taken.
 */
package com.xiaomi.aiasst.vision.control.translation.local

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UploadMapFlow(
    private val source: Flow<File?>,
    private val uploader: AiTranslateDataUploader,
    private val api: AiTranslateDataUploader.Api,
) : Flow<AiTranslateDataUploader.Result> {
    override suspend fun collect(collector: FlowCollector<AiTranslateDataUploader.Result>) {
        source.collect(UploadMapCollector(collector, uploader, api))
    }
}
