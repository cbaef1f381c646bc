/*
 * Uploads a file as numbered parts via UploadPartFunction, every part sharing the one
 * FileInputStream passed in.
 */
package com.xiaomi.ai.capability.request.fds

import io.reactivex.functions.Function

import com.xiaomi.ai.capability.log.SmartLog

import java.io.File
import java.io.FileInputStream

import kotlin.math.ceil

import io.reactivex.Observable
import io.reactivex.ObservableSource

class UploadPartsFunction(
    private val file: File,
    private val partSize: Long,
    private val fdsUploader: FDSUploader,
    private val objectName: String,
    private val uploadId: String
) : Function<FileInputStream, ObservableSource<PartETag>> {
    override fun apply(fis: FileInputStream): ObservableSource<PartETag> {
        val fileSize = file.length()
        // Rounds up: 10,485,760 bytes in 4,194,304-byte parts is 2.5, so 3 parts; an empty file
        // gives 0.
        val totalParts = ceil(fileSize.toDouble() / partSize).toInt()

        SmartLog.d("FDSUploader", "fileSize: $fileSize bytes, totalParts $totalParts 个分片")

        // concatMap starts each part after the previous completes, so PartETags come in order and
        // the stream is never shared concurrently.
        return Observable.range(1, totalParts)
            .concatMap(
                UploadPartFunction(
                    fdsUploader,
                    fis,
                    fileSize,
                    partSize,
                    objectName,
                    uploadId,
                    totalParts
                )
            )
    }
}
