package com.xiaomi.ai.capability.request.fds

import com.google.gson.annotations.SerializedName

/**
 * 文件分片请求结果
 *
 * @param partNumber 分片序号
 * @param etag 分片文件的etag
 * @param partSize 分片文件的大小
 */
data class PartETag(
    @SerializedName("partNumber") val partNumber: Int,
    @SerializedName("etag") val etag: String,
    @SerializedName("partSize") val partSize: Int
)
