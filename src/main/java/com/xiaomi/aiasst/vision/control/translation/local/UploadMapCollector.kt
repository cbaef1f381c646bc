package com.xiaomi.aiasst.vision.control.translation.local

import java.io.File
import kotlinx.coroutines.flow.FlowCollector

/**
 * 文件上传映射收集器
 *
 * 实现FlowCollector接口，用于将File类型的数据流转换为上传结果。
 * 该收集器会自动处理文件上传，并将结果传递给下游Flow。
 *
 * @param downstream 下游Flow收集器，用于接收转换后的上传结果
 * @param uploader 上传器实例，负责执行实际的文件上传操作
 * @param api API接口实例，提供上传文件所需的API调用
 */
class UploadMapCollector(
    private val downstream: FlowCollector<AiTranslateDataUploader.Result>,
    private val uploader: AiTranslateDataUploader,
    private val api: AiTranslateDataUploader.Api,
) : FlowCollector<File?> {

    /**
     * 处理单个文件的上传并将结果发射到下游
     *
     * 调用上传器的uploadFile方法执行文件上传，并将上传结果与原始文件信息绑定后
     * 发送到下游Flow收集器。
     *
     * @param value 需要上传的文件
     */
    override suspend fun emit(value: File?) {
        // A null file throws NullPointerException here and fails the flow. Upstream must not emit
        // null.
        val result = uploader.uploadFile(value!!, api)
        // This attaches the local file to the result so the collector knows what to delete on
        // success.
        result.uploadFile = value
        downstream.emit(result)
    }
}
