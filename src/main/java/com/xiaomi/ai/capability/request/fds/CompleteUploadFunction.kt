/*
 * Turns a finished list of part ETags into the call that completes a multipart upload for one
 * fixed object name and upload id.
 */
package com.xiaomi.ai.capability.request.fds

import io.reactivex.functions.Function

import io.reactivex.ObservableSource

class CompleteUploadFunction(
    private val fdsUploader: FDSUploader,
    private val objectName: String,
    private val uploadId: String
) : Function<List<PartETag>, ObservableSource<CompleteMultipartUploadResult>> {
    override fun apply(partETags: List<PartETag>): ObservableSource<CompleteMultipartUploadResult> {
        val upload = fdsUploader.completeMultipartUpload(objectName, uploadId, partETags)
        // retryWithDelay is an extension declared inside FDSUploader
        return with(fdsUploader) {
            // with makes fdsUploader the receiver, which calling its member extension requires.
            upload.retryWithDelay(3, 3000L)
        }
    }
}
