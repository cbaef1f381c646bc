/*
 * Acts as a terminal collector for upload results. It deletes the uploaded file of each successful
 * result and logs whether the deletion worked, and failed results leave the file untouched.
 */
package com.xiaomi.aiasst.vision.control.translation.local

import kotlinx.coroutines.flow.FlowCollector
import app.vision.log.Logger

internal object UploadedFileDeleter : FlowCollector<AiTranslateDataUploader.Result> {
    override suspend fun emit(value: AiTranslateDataUploader.Result) {
        if (value.success) {
            val deleted = value.uploadFile.delete() // 删除上传成功后的文件
            Logger.i("AiTranslateDataUploader", "${value.uploadFile.path}上传成功: $value, 删除文件$deleted")
        }
    }
}
