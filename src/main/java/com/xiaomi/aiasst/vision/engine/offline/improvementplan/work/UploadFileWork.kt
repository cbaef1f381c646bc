/*
 * Uploads one file, named by the input key file, as a multipart form together with deviceId and
 * requestId. The authorization token comes from the input data or, failing that, from
 * IAuthorizationService. doWork checks the size, resolves the token, calls upload synchronously
 * and maps the reply to a WorkManager result. The file is deleted when the job ends for good: on
 * success, on a net-limit reply, on an oversize file, or once retries run out. Retries are counted
 * in the SharedPreferences file pref_worker under one key shared by every run of this worker, and
 * the count is cleared on success or final failure.
 */
package com.xiaomi.aiasst.vision.engine.offline.improvementplan.work

import android.content.Context
import android.content.SharedPreferences
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.vision.log.Logger
import com.xiaomi.aiasst.vision.transaction.Interface.IAuthorizationService
import com.xiaomi.aiasst.vision.transaction.runtime.ServiceManager
import com.xiaomi.aiasst.vision.utils.FileUtils
import network.RetrofitClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class UploadFileWork(private val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    companion object {
        private const val TAG = "UploadFileWork"

        private const val RETRY_TIMES_KEY = "upload_file_retry_times"
        private const val RETRY_MAX_TIMES = 3

        /**
         * This is 100 MiB, or 104,857,600 bytes. The L suffix keeps the product a Long so it
         * compares directly with File.length.
         */
        private const val MAX_FILE_SIZE = 100 * 1024 * 1024L
    }

    override fun doWork(): Result {
        Logger.info(
            TAG, "start UploadFileWork"
        )
        // An oversize file is dropped at once with no retry, since a retry would send the same
        // file again.
        if (!checkFileSize()) {
            deleteFile("check file size fail")
            return Result.failure()
        }
        val auth = getAuthorization()
        if (auth.isNullOrEmpty()) {
            return retryOrFailure("auth is null or empty")
        }
        return try {
            val result = upload(auth)
            Logger.info(
                TAG, "doWork, upload result: $result"
            )
            when {
                // A null result falls through both checks to the retry branch. Retrofit gives a
                // null body for non-2xx replies.
                result?.isSuccess() == true -> {
                    getPreferences().edit().remove(RETRY_TIMES_KEY).apply()
                    deleteFile("upload success")
                    Result.success()
                }

                result?.isNetLimit() == true -> {
                    deleteFile("net limit")
                    Result.failure()
                }

                else -> retryOrFailure("upload fail")
            }
        } catch (e: Exception) {
            Logger.error(
                TAG, "doWork, upload Exception: $e"
            )
            retryOrFailure("upload exception")
        }
    }

    private fun checkFileSize(): Boolean {
        val filePath = inputData.getString("file") ?: ""
        // File.length returns 0 for a missing file, so a missing path passes this check and is
        // left to addFile.
        val fileSize = File(filePath).length()
        if (fileSize > MAX_FILE_SIZE) {
            Logger.warn(
                TAG, "checkFileSize fail, file: $filePath, size: $fileSize"
            )
            return false
        }
        return true
    }

    private fun deleteFile(reason: String?) {
        val file = inputData.getString("file") ?: ""
        FileUtils.deleteFile(file)
        Logger.info(
            TAG, "delete file: $file, reason: $reason"
        )
    }

    private fun getAuthorization(): String? {
        // A token passed in the input data wins. The service is asked only when that key is absent
        // or empty, and only the token's length is ever logged.
        val auth = inputData.getString("auth") ?: ""
        if (auth.isNotEmpty()) {
            return auth
        }
        val authService = ServiceManager.getService(IAuthorizationService::class.java)
        if (authService == null) {
            Logger.warn(
                TAG, "getAuthorization, service is null"
            )
            return null
        }
        val token: String = authService.authorization
        Logger.debug(
            TAG, "getAuthorization, auth length: ${token.length}"
        )
        return token
    }

    private fun getPreferences(): SharedPreferences {
        return context.getSharedPreferences("pref_worker", Context.MODE_PRIVATE)
    }

    private fun upload(authorization: String): UploadResult? {
        Logger.info(
            TAG, "upload, auth length: ${authorization.length}"
        )
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val file = inputData.getString("file") ?: ""
        addFile(builder, file)
        val deviceId = inputData.getString("deviceId") ?: ""
        builder.addFormDataPart("deviceId", deviceId)
        val requestId = inputData.getString("requestId") ?: ""
        builder.addFormDataPart("requestId", requestId)
        val body = builder.build()
        // execute runs the call on the worker thread and throws on network errors. doWork catches
        // those and turns them into a retry.
        return (RetrofitClient().create(UploadApi::class.java) as UploadApi).upload(
            authorization, body
        ).execute().body()
    }

    private fun addFile(builder: MultipartBody.Builder, path: String?): MultipartBody.Builder {
        // A missing or empty path leaves the form without a file part. The request is still sent,
        // with only deviceId and requestId.
        if (path.isNullOrEmpty()) {
            Logger.warn(
                TAG, "addFile, path is empty"
            )
            return builder
        }
        val file = File(path)
        if (!file.exists()) {
            Logger.warn(
                TAG, "addFile, file is not exist"
            )
            return builder
        }
        val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        return builder.addFormDataPart(
            "file", file.name, requestFile
        )
    }

    // Retries up to RETRY_MAX_TIMES, then deletes the file and fails.
    private fun retryOrFailure(reason: String): Result {
        val preferences: SharedPreferences = getPreferences()
        var retryTimes = preferences.getInt(RETRY_TIMES_KEY, 0)
        Logger.info(
            TAG, "retryOrFailure, reason: $reason"
        )
        // With the stored count at 0, the first three failures in a row return retry and raise it
        // to 1, 2 and 3. The fourth failure finds 3, clears the key, deletes the file and fails.
        return if (retryTimes < RETRY_MAX_TIMES) {
            preferences.edit().putInt(RETRY_TIMES_KEY, ++retryTimes).apply()
            Result.retry()
        } else {
            preferences.edit().remove(RETRY_TIMES_KEY).apply()
            deleteFile(reason)
            Result.failure()
        }
    }
}
