/*
 * Runs one whole multipart upload for an (uploadId, objectName, file) triple. Observable.using
 * opens a fresh FileInputStream per subscription, UploadPartsFunction emits one PartETag per part,
 * toList waits for every part, and CompleteUploadFunction then finishes the upload;
 * FileStreamCloser closes the stream once the parts stream terminates or is disposed.
 */
package com.xiaomi.ai.capability.request.fds

import io.reactivex.functions.Function

import java.io.File
import java.io.FileInputStream

import io.reactivex.Observable
import io.reactivex.ObservableSource

class MultipartUploadFunction(
    private val partSize: Long,
    private val fdsUploader: FDSUploader
) : Function<Triple<String, String, File>, ObservableSource<CompleteMultipartUploadResult>> {
    // first: uploadId, second: objectName, third: file
    override fun apply(t: Triple<String, String, File>): ObservableSource<CompleteMultipartUploadResult> {
        val uploadId = t.first
        val objectName = t.second
        val file = t.third

        return Observable.using(
            { FileInputStream(file) },
            UploadPartsFunction(
                file = file,
                partSize = partSize,
                fdsUploader = fdsUploader,
                objectName = objectName,
                uploadId = uploadId
            ),
            FileStreamCloser
        )
            .toList() // <List<PartETag>>
            .flatMapObservable(CompleteUploadFunction(fdsUploader, objectName, uploadId))
    }
}
