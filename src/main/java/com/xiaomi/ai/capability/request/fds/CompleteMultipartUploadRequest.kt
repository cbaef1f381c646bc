package com.xiaomi.ai.capability.request.fds

import com.google.gson.annotations.SerializedName

/**
 * 完成分片上传请求数据类
 */
data class CompleteMultipartUploadRequest(
    @SerializedName("uploadPartResultList")
    val uploadPartResultList: List<PartETag>?
)
