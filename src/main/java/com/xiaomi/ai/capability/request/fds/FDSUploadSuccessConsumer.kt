/*
 * Success counterpart of FDSUploadErrorConsumer: it hands the completion result to the callback,
 * then calls cancel with requestId, so success and error both end with the same cancel call.
 */
package com.xiaomi.ai.capability.request.fds

import io.reactivex.functions.Consumer

class FDSUploadSuccessConsumer(
    private val callback: FDSUploadCallback,
    private val fdsUploader: FDSUploader,
    private val requestId: String
) : Consumer<CompleteMultipartUploadResult> {
    override fun accept(cmur: CompleteMultipartUploadResult) {
        callback.onUploadSuccess(cmur)
        fdsUploader.cancel(requestId)
    }
}
