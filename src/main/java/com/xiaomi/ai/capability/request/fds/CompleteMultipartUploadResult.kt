package com.xiaomi.ai.capability.request.fds

import com.google.gson.annotations.SerializedName

/**
 * 完成分片上传结果数据类
 */
data class CompleteMultipartUploadResult(
    @SerializedName("objectId")
    val objectId: String?,
    
    @SerializedName("bucketName")
    val bucketName: String?,
    
    @SerializedName("objectName")
    val objectName: String?,
    
    @SerializedName("signature")
    val signature: String?,
    
    @SerializedName("accessKeyId")
    val accessKeyId: String?,
    
    @SerializedName("expires")
    val expires: String?
)
