package com.xiaomi.ai.capability.request.fds

import c7.d_2

import java.io.File
import java.io.FileInputStream

import z6.g_2
import z6.j_2

class FDSUploaderUploadFileClosure5(
    private val partSize: Long,
    private val fdsUploader: FDSUploader
) : d_2<Triple<String, String, File>, j_2<CompleteMultipartUploadResult>> {
    // first: uploadId, second: objectName, third: file
    override fun apply(t: Triple<String, String, File>): j_2<CompleteMultipartUploadResult> {
        val uploadId = t.first
        val objectName = t.second
        val file = t.third

        // Opens the stream, uploads the parts, then always hands the stream to FileStreamCloser,
        // whether the parts succeed or fail.
        return g_2.N(
            { FileInputStream(file) },
            UploadPartsFunction(
                file = file,
                partSize = partSize,
                fdsUploader = fdsUploader,
                objectName = objectName,
                uploadId = uploadId
            ),
            FileStreamCloser
        )
            .L() // <List<PartETag>>
            .b(CompleteUploadFunction(fdsUploader, objectName, uploadId))
    }
}
