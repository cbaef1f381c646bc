package com.xiaomi.ai.capability.request.fds

import c7.d_2

import z6.j_2

class CompleteUploadFunction(
    private val fdsUploader: FDSUploader,
    private val objectName: String,
    private val uploadId: String
) : d_2<List<PartETag>, j_2<CompleteMultipartUploadResult>> {
    override fun apply(partETags: List<PartETag>): j_2<CompleteMultipartUploadResult> {
        val upload = fdsUploader.completeMultipartUpload(objectName, uploadId, partETags)
        // retryWithDelay is an extension declared inside FDSUploader
        return with(fdsUploader) {
            // Retries the completion call up to 3 times with a 3000 ms delay, after all part ETags
            // are collected.
            upload.retryWithDelay(3, 3000L)
        }
    }
}
