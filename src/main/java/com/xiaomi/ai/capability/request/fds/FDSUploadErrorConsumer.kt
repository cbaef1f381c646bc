/*
 * Handles an upload error by first reporting it to the callback and only then calling cancel with
 * the same requestId.
 */
package com.xiaomi.ai.capability.request.fds

import io.reactivex.functions.Consumer

class FDSUploadErrorConsumer(
    private val callback: FDSUploadCallback,
    private val fdsUploader: FDSUploader,
    private val requestId: String
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        callback.onUploadFailed(t)
        fdsUploader.cancel(requestId)
    }
}
