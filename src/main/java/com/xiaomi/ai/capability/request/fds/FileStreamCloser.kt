/*
 * Stateless disposer for the stream that MultipartUploadFunction opens through Observable.using;
 * it closes the stream and logs the outcome.
 */
package com.xiaomi.ai.capability.request.fds

import io.reactivex.functions.Consumer

import com.xiaomi.ai.capability.log.SmartLog

import java.io.FileInputStream
import java.io.IOException

object FileStreamCloser : Consumer<FileInputStream> {
    override fun accept(fis: FileInputStream) {
        try {
            fis.close()
            SmartLog.d("FDSUploader", "FileInputStream closed")
        } catch (e: IOException) {
            SmartLog.e("FDSUploader", "close FileInputStream failed : $e")
        }
    }
}
