/*
 * Uploads a local file to an FDS bucket using multipart upload, reports the outcome through
 * callbacks, and returns a request id that can cancel the upload. uploadFile builds one Rx chain:
 * it loads a signer from the fds.properties asset, checks that the file exists, derives an object
 * name and opens a multipart upload to get an uploadId. It then passes the uploadId, object name
 * and file, together with the part size, to MultipartUploadFunction. The init, part and complete
 * requests are each signed by getToken over the full URL plus the Date and content-type headers,
 * and each is sent through the lazily built Retrofit api. The signer must be set by initFDSSigner
 * before any request is built, and the chain does this in its first step.
 */
package com.xiaomi.ai.capability.request.fds

import android.content.Context
import com.google.gson.Gson
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.request.OkHttpFactory
import com.xiaomi.ai.capability.request.exception.ExceptionHandler
import com.xiaomi.ai.capability.request.ext.logLifeCycle
import com.xiaomi.ai.capability.request.ext.retryWithDelay as retryWithDelayExt
import com.xiaomi.ai.capability.request.fds.api.FDSApi
import com.xiaomi.ai.capability.request.fds.api.call
import com.xiaomi.ai.capability.utils.DeviceUtil
import com.xiaomi.ai.capability.utils.DomainCrypto
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Properties

class FDSUploader {
    companion object {
        private const val TAG = "FDSUploader"
        private const val CONTENT_TYPE_JSON = "application/json"
        private const val CONTENT_TYPE_OCTET_STREAM = "application/octet-stream"
        /**
         * Default part size: 5 * 1024 * 1024 = 5,242,880 bytes. It is used by both overloads that
         * take no partSize.
         */
        private const val PART_SIZE = 5 * 1024 * 1024L // 5MB
        private const val METHOD_PUT = "PUT"

        // FDS配置
        private const val END_POINT = "MB0VHz5TcG4qMSELQU8EDR9HFQk2HEhbVTcECEEuBjJu"
        private const val BUCKET_NAME = "simu-inter"

        private const val MAX_PART_NUMBER = 10000
    }

    /**
     * Assigned only in initFDSSigner. Building any request or token before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var signer: FDSSigner
    private val gson = Gson()
    /**
     * Maps each request id returned by uploadFile to its subscription, so cancel can dispose it.
     */
    private val disposables = mutableMapOf<String, Disposable>()

    /**
     * Computed once per instance and joined directly to "bucket/object" with no separator added.
     */
    private val endPoint = DomainCrypto.decrypt(END_POINT)

    /**
     * Wraps the lambda in a FileIdUploadCallback bound to this uploader and uses the default part
     * size.
     */
    fun uploadFile(
        context: Context,
        filePath: String,
        onFileId: (String) -> Unit
    ): String {
        return uploadFile(context, filePath, PART_SIZE, FileIdUploadCallback(onFileId, this))
    }

    fun uploadFile(
        context: Context,
        filePath: String,
        callback: FDSUploadCallback
    ): String {
        return uploadFile(context, filePath, PART_SIZE, callback)
    }

    /**
     * The chain is subscribed here, so the upload starts at once. Work runs on an io thread, and
     * both consumers run on the main thread.
     */
    fun uploadFile(
        context: Context,
        filePath: String,
        partSize: Long,
        callback: FDSUploadCallback
    ): String {
        val requestId = generateRequestId()
        val disposable = Observable.just(filePath)
            .doOnNext { initFDSSigner(context) }
            .flatMap { file ->
                getFile(file)
            }
            .map {
                // The File travels with its object name because the later steps need both.
                Pair(generateObjectName(context, it), it)
            }
            .flatMap { (objectName, file) ->
                initMultipartUpload(objectName)
                    .map {
                        Triple(it, objectName, file)
                    }
                    .retryWithDelay(3, 3000)
            }
            .flatMap(MultipartUploadFunction(partSize, this))
            .logLifeCycle("FDSUploader", "uploadFile[$filePath]")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                FDSUploadSuccessConsumer(callback, this, requestId),
                FDSUploadErrorConsumer(callback, this, requestId)
            )
        // The id key lets cancel dispose this chain later.
        disposables[requestId] = disposable
        return requestId
    }

    /**
     * 完成分片上传
     */
    internal fun completeMultipartUpload(
        objectName: String,
        uploadId: String,
        partList: List<PartETag>
    ): Observable<CompleteMultipartUploadResult> {
        // The uploadId query selects the multipart session opened by initMultipartUpload.
        val uriWithoutHost = "$BUCKET_NAME/$objectName?uploadId=$uploadId"
        val url = endPoint + uriWithoutHost

        // The same date value goes into the signed headers and to api.call, so the signature and
        // the request agree on the time.
        val date = signer.generateDateHeader()
        val headers = buildHeaders(date, CONTENT_TYPE_OCTET_STREAM)
        val requestModel = CompleteMultipartUploadRequest(partList)
        val requestBodyString = gson.toJson(requestModel)
        // The part list is serialized to JSON and sent as UTF-8 bytes, but it is labelled
        // application/octet-stream. That matches the content-type in the signed headers.
        val requestBody = requestBodyString.toByteArray(StandardCharsets.UTF_8).toRequestBody(CONTENT_TYPE_OCTET_STREAM.toMediaTypeOrNull())

        // 获取token并调用API
        return getToken(url, headers)
            .flatMap { token ->
                api.call(
                    url,
                    CONTENT_TYPE_OCTET_STREAM,
                    token,
                    date,
                    requestBody,
                    CompleteMultipartUploadResult::class.java,
                    gson
                )
            }
            .onErrorResumeNext { error: Throwable ->
                Observable.error(
                    ExceptionHandler.handleException(error)
                )
            }
            .subscribeOn(Schedulers.io())
            .logLifeCycle("FDSUploader", "completeMultipartUpload")
    }

    /**
     * Produces "yyyy-MM-dd/deviceId/requestId.suffix". A fresh DeviceUtil request id keeps names
     * unique per upload.
     */
    private fun generateObjectName(
        context: Context,
        file: File
    ): String {
        // The date is formatted in the device's default locale.
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        val deviceId = DeviceUtil.getDeviceId(context)
        val requestId = DeviceUtil.generateRequestId()
        val fileName = file.name
        val lastDotIndex = fileName.lastIndexOf('.')
        // For "clip.wav" (dot at 4) the suffix is ".wav". For ".hidden" (dot at 0), "name."
        // (trailing dot) or "name" (no dot, -1) it is ".bin".
        val suffix =
            if (lastDotIndex > 0 && lastDotIndex < fileName.length - 1) fileName.substring(
                lastDotIndex
            ) else ".bin"
        val objectName = "$date/$deviceId/$requestId$suffix"
        SmartLog.i(
            TAG,
            "generateObjectName: $objectName"
        )
        return objectName
    }

    private fun generateRequestId(): String {
        return DeviceUtil.generateRequestId()
    }

    /**
     * Opens a multipart session with an empty JSON-typed body on the "?uploads" query. It emits
     * only the uploadId.
     */
    private fun initMultipartUpload(objectName: String): Observable<String> {
        val uriWithoutHost = "$BUCKET_NAME/$objectName?uploads"
        val url = endPoint + uriWithoutHost

        val date = signer.generateDateHeader()
        val headers = buildHeaders(date, CONTENT_TYPE_JSON)
        val requestBody = ByteArray(0).toRequestBody(CONTENT_TYPE_JSON.toMediaTypeOrNull())

        return getToken(url, headers)
            .flatMap { token ->
                api.call(
                    url,
                    CONTENT_TYPE_JSON,
                    token,
                    date,
                    requestBody,
                    InitMultipartUploadResult::class.java,
                    gson
                )
            }
            .flatMap { response ->
                response.uploadId?.let {
                    // A response without an uploadId becomes an error here, so downstream steps
                    // never see null.
                    Observable.just(it)
                } ?: Observable.error(Throwable("initMultipartUpload failed, uploadId is null"))
            }
            .onErrorResumeNext { error: Throwable ->
                Observable.error(
                    ExceptionHandler.handleException(error)
                )
            }
            .subscribeOn(Schedulers.io())
            .logLifeCycle("FDSUploader", "initMultipartUpload")
    }

    /**
     * Uploads one part and parses the response body directly as its PartETag. Errors go through
     * UploadPartExceptionMapper rather than ExceptionHandler.
     */
    internal fun uploadPart(
        objectName: String,
        uploadId: String,
        partNumber: Int,
        partData: ByteArray
    ): Observable<PartETag> {
        // partNumber is passed through as given; readPartData treats it as 1-based.
        val uriWithoutHost = "$BUCKET_NAME/$objectName?uploadId=$uploadId&partNumber=$partNumber"
        val url = endPoint + uriWithoutHost

        val date = signer.generateDateHeader()
        val headers = buildHeaders(date, CONTENT_TYPE_OCTET_STREAM)
        val requestBody =
            partData.toRequestBody(CONTENT_TYPE_OCTET_STREAM.toMediaTypeOrNull())

        return getToken(url, headers)
            .flatMap { token ->
                api.call(
                    url,
                    CONTENT_TYPE_OCTET_STREAM,
                    token,
                    date,
                    requestBody,
                    PartETag::class.java,
                    gson
                )
            }
            .onErrorResumeNext(UploadPartExceptionMapper)
            .subscribeOn(Schedulers.io())
            .logLifeCycle("FDSUploader", "uploadPart $partNumber")
    }

    /**
     * The signer covers exactly these two headers, so any header added here changes the signature
     * input.
     */
    fun buildHeaders(date: String, contentType: String): Map<String, String> {
        val headers = mutableMapOf<String, String>()
        headers["Date"] = date
        headers["content-type"] = contentType
        return headers
    }

    /**
     * Disposes the upload only if it is still live, and removes the entry in either case. An
     * unknown id does nothing.
     */
    fun cancel(requestId: String) {
        disposables[requestId]?.let {
            if (!it.isDisposed) {
                it.dispose()
                SmartLog.i(TAG, "cancel upload, requestId: $requestId")
            }
            disposables.remove(requestId)
        }
    }

    /**
     * Built on first use, which happens on an io thread inside a request chain. Each call still
     * receives the full URL.
     */
    private val api: FDSApi by lazy {
        Retrofit.Builder()
            .baseUrl(endPoint)
            .client(OkHttpFactory.fdsClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(FDSApi::class.java)
    }

    /**
     * Checks only that the path exists. A missing path is emitted as FileNotFoundException rather
     * than thrown.
     */
    fun getFile(filePath: String): Observable<File> {
        val uri = File(filePath)
        return if (uri.exists()) {
            Observable.just(uri)
        } else {
            Observable.error(FileNotFoundException("file not found: $filePath"))
        }
    }

    /**
     * Builds a query-signed download URL from the access key id, expiry and signature returned by
     * the completion result.
     */
    fun getFileUrl(result: CompleteMultipartUploadResult): String {
        return "$endPoint$BUCKET_NAME/${result.objectName}?GalaxyAccessKeyId=${result.accessKeyId}&Expires=${result.expires}&Signature=${result.signature}"
    }

    /**
     * Signs a PUT over the full URL and headers. A null signature becomes an error that carries
     * the uri and headers.
     */
    fun getToken(
        uri: String,
        headers: Map<String, String>
    ): Observable<String> {
        val token = signer.generateAuthorizationHeader(METHOD_PUT, uri, headers)
        return token?.let { Observable.just(it) } ?: Observable.error(Throwable("getToken failed, uri: $uri, headers: $headers"))
    }

    /**
     * Re-reads the asset on every call and replaces the signer. A missing key raises
     * IllegalStateException, which is logged and rethrown along with load errors.
     */
    fun initFDSSigner(context: Context) {
        try {
            val properties = Properties()
            context.assets.open("fds.properties").use { inputStream ->
                properties.load(inputStream)
            }
            val accessKey = properties.getProperty("fds.access_key") ?: throw IllegalStateException("accessKey not found in fds.properties")
            val secretKey = properties.getProperty("fds.secret_key") ?: throw IllegalStateException("secretKey not found in fds.properties")
            signer = FDSSigner(accessKey, secretKey)
            SmartLog.i(TAG, "init fds signer success")
        } catch (e: Exception) {
            SmartLog.e(TAG, "Failed to read fds.properties or initialize FDSSigner: $e")
            throw e
        }
    }

    /**
     * partNumber is 1-based and must stay within the file. If startPosition reaches fileSize, size
     * turns zero or negative.
     */
    fun readPartData(
        fis: FileInputStream,
        fileSize: Long,
        partNumber: Int,
        partSize: Long
    ): ByteArray {
        // With a 12 MiB file (12,582,912 bytes) and 5 MiB parts, part 3 starts at 10,485,760 and
        // reads min(5,242,880, 2,097,152) = 2,097,152 bytes.
        val startPosition = (partNumber - 1) * partSize
        val size =
            minOf(partSize, fileSize - startPosition).toInt()
        val partData = ByteArray(size)

        // Seeking the channel moves the stream's read position, so parts can be read in any order
        // from one shared stream.
        fis.channel.position(startPosition)
        var bytesRead = 0
        // A single read may return fewer bytes than asked, so the loop continues until the part is
        // full. Hitting end of stream first raises an error.
        while (bytesRead < size) {
            val read = fis.read(partData, bytesRead, size - bytesRead)
            if (read == -1) {
                throw IOException("Unexpected end of stream when reading part $partNumber")
            }
            bytesRead += read
        }

        if (bytesRead != size) {
            throw IOException("read file part failed, partNumber: $partNumber, expected part size: $partSize, 实际大小: $bytesRead")
        }
        return partData
    }

    // Retries with a fixed delay; by default every error is retried
    fun <T : Any> Observable<T>.retryWithDelay(
        maxRetries: Int,
        delayMillis: Long,
        predicate: Predicate<Throwable> = Predicate<Throwable> { true }
    ): Observable<T> {
        // Because this is a member extension, it is callable only with an FDSUploader in scope. It
        // delegates to the shared helper, tagged with TAG.
        return retryWithDelayExt(TAG, maxRetries, delayMillis, predicate)
    }

}
