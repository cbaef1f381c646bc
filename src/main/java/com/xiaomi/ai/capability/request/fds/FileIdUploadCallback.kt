/*
 * Adapts upload outcomes to one string-taking function: success passes the URL from getFileUrl,
 * and failure is logged and passes an empty string.
 */
package com.xiaomi.ai.capability.request.fds

import com.xiaomi.ai.capability.log.SmartLog

class FileIdUploadCallback(
    private val onFileId: (String) -> Unit,
    private val fdsUploader: FDSUploader
) : FDSUploadCallback {
    override fun onUploadSuccess(result: CompleteMultipartUploadResult) {
        onFileId(fdsUploader.getFileUrl(result))
    }

    override fun onUploadFailed(t: Throwable) {
        SmartLog.e("FDSUploader", "uploadFile failed: $t")
        onFileId("")
    }
}
