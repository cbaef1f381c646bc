/*
 * Gson model of the JSON field uploadId, which is null when absent.
 */
package com.xiaomi.ai.capability.request.fds

import com.google.gson.annotations.SerializedName

data class InitMultipartUploadResult(
    @SerializedName("uploadId") val uploadId: String?
)
