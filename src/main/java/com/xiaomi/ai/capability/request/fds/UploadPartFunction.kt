/*
 * Maps a 1-based part number to that part's upload. It reads the bytes from the shared stream,
 * uploads them with up to 3 retries 3000 ms apart, and logs progress for each PartETag.
 */
package com.xiaomi.ai.capability.request.fds

import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.io.FileInputStream

internal class UploadPartFunction(
    val uploader: FDSUploader,
    val fis: FileInputStream,
    val fileSize: Long,
    val partSize: Long,
    val objectName: String,
    val uploadId: String,
    val totalParts: Int
) : Function<Int, ObservableSource<PartETag>> {

    override fun apply(partNumber: Int): ObservableSource<PartETag> {
        // The part is read eagerly when apply runs, before subscription, so retries resend these
        // same bytes without re-reading the file.
        val data = uploader.readPartData(fis, fileSize, partNumber, partSize)

        // with(uploader) brings the member extension retryWithDelay into scope.
        return with(uploader) {
            uploader.uploadPart(objectName, uploadId, partNumber, data)
                .retryWithDelay(3, 3000)
        }.doOnNext(PartProgressConsumer(partNumber, totalParts))
    }
}
