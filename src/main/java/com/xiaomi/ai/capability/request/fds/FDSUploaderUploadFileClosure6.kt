package com.xiaomi.ai.capability.request.fds

import c7.c_2

class FDSUploaderUploadFileClosure6(
    private val callback: FDSUploadCallback,
    private val fdsUploader: FDSUploader,
    private val requestId: String
) : c_2<CompleteMultipartUploadResult> {
    /**
     * Reports success first, then drops the request by its requestId.
     */
    override fun accept(cmur: CompleteMultipartUploadResult) {
        callback.onUploadSuccess(cmur)
        fdsUploader.cancel(requestId)
    }
}
