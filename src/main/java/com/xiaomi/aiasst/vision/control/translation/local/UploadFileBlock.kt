/*
 * Uploads one file as a multipart form and returns a Result. The call goes through Retrofit's
 * execute, so it blocks the calling thread until the response arrives. A non-2xx response or an
 * empty body becomes a Result built from the HTTP status code and message, with a null payload.
 */
package com.xiaomi.aiasst.vision.control.translation.local

import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.engine.online.aivs.IdentifierManager
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.vision.log.Logger
import retrofit2.Response

internal class UploadFileBlock(
    private val target: File,
    private val uploader: AiTranslateDataUploader,
    private val api: AiTranslateDataUploader.Api,
) : suspend (CoroutineScope) -> AiTranslateDataUploader.Result {

    override suspend fun invoke(scope: CoroutineScope): AiTranslateDataUploader.Result {
        // A new UUID is made on each call and goes both into the form and into the log line, so a
        // logged upload can be matched to its request.
        val requestId = UUID.randomUUID().toString()
        Logger.i("AiTranslateDataUploader", "开始上传：${target.path}, requestId=$requestId")

        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", target.name, RequestBody.create(MediaType.parse("text/plain"), target))
            .addFormDataPart("source", "guobu2025")
            .addFormDataPart("oaid", IdentifierManager.getOAID(AiVisionApplication.getAppContext()))
            .addFormDataPart("type", "byte")
            .addFormDataPart("requestId", requestId)
            .build()

        // The timestamp is in seconds. The same value is signed and sent with the request.
        val timestamp = System.currentTimeMillis() / 1000
        val sign = uploader.generateSign(null, "YOUR_APP_KEY", timestamp)
        val uploadResult: Response<AiTranslateDataUploader.Result> = api.uploadFile(
            "https://upload.example/aiPhotoCloud/api/file/upload",
            sign,
            timestamp,
            requestBody,
        ).execute()

        // Success needs both a 2xx status and a body. A 500 response, for example, gives
        // Result(500, message, null, "").
        return if (uploadResult.isSuccessful && uploadResult.body() != null) {
            uploadResult.body()!!
        } else {
            val resultCnt = uploadResult.code()
            val message = uploadResult.message()
            AiTranslateDataUploader.Result(resultCnt, message, null, "")
        }
    }

}
