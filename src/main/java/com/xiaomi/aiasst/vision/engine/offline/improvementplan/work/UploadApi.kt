package com.xiaomi.aiasst.vision.engine.offline.improvementplan.work

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The improvement plan's upload of a zipped recording (multipart: file, deviceId, requestId).
 */
interface UploadApi {
    @POST("/api/improvement-plan/upload")
    fun upload(@Header("Authorization") authorization: String, @Body body: RequestBody): Call<UploadResult>
}
