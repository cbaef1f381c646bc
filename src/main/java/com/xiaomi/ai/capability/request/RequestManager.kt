/*
 * Sends transcription, polish, share and text-check requests through Retrofit with RxJava and
 * reports each result to the caller's callback. Every public request method makes a request id,
 * runs a local parameter check where one exists, and then waits for getToken to supply a token
 * before it builds the call. Work runs on the io scheduler and results arrive on the main thread,
 * through per-call forwarder, consumer and error-response objects built from the request id. Each
 * subscription is stored under its request id, so cancel and release can reach it later.
 */
package com.xiaomi.ai.capability.request

import com.google.gson.Gson
import com.xiaomi.ai.capability.AiConfig
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.request.api.TranscribeApi
import com.xiaomi.ai.capability.request.api.CheckTextInputApi
import com.xiaomi.ai.capability.request.exception.AppException
import com.xiaomi.ai.capability.request.exception.ExceptionHandler
import com.xiaomi.ai.capability.request.model.CheckTextInputParams
import com.xiaomi.ai.capability.request.model.CheckTextInputRequest
import com.xiaomi.ai.capability.request.model.CheckTextInputResponse
import com.xiaomi.ai.capability.request.model.LlmPolishRequest
import com.xiaomi.ai.capability.request.model.PolishReqParams
import com.xiaomi.ai.capability.request.model.ShareReqParams
import com.xiaomi.ai.capability.request.model.TransReqParams
import com.xiaomi.ai.capability.request.model.TransResParams
import com.xiaomi.ai.capability.request.model.TranscribeShareRequest
import com.xiaomi.ai.capability.utils.DeviceUtil
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * getToken is asynchronous: a request only starts when it invokes the passed lambda with a token,
 * so if it never calls back, nothing is sent or stored.
 */
class RequestManager(
    val config: AiConfig,
    val getToken: ((String) -> Unit) -> Unit,
    val getDeviceId: () -> String
) : IRequestManager {

  companion object {

    /**
     * Only checkTextInput compares against this code; any other response code there is reported as
     * an error.
     */
    private const val CODE_SUCCESS = 200

    private const val TAG = "RequestManager-[AC]"
  }

  private val appId = config.clientId

  /**
   * getDeviceId is called once, during construction, and every request reuses this value.
   */
  private val deviceId = getDeviceId()

  /**
   * Maps request id to its subscription. An entry is added only after the token arrives and
   * subscribe returns, and cancel is the only method here that removes one.
   */
  private val disposables = mutableMapOf<String, Disposable>()

  /**
   * Built on first use; transcribeApi goes through the large file transfer client because it carries audio
   * uploads.
   */
  internal val transcribeApi by lazy {
    createApi(
      TranscribeApi.Url.getBaseUrl(
        config.isGlobal,
        config.env,
        config.useInnerHost
      ), OkHttpFactory.largeFileTransferClient, TranscribeApi::class.java
    )
  }

  /**
   * Built on first use with the normal client; its base URL depends only on config.env.
   */
  private val checkTextInputApi by lazy {
    createApi(
      CheckTextInputApi.Url.INSTANCE.getBaseUrl(config.env),
      OkHttpFactory.normalClient,
      CheckTextInputApi::class.java
    )
  }

  /**
   * An AppException keeps its own code, and any other throwable gets code 0; for example, an
   * IOException with message "timeout" gives (0, "timeout").
   */
  fun parse(e: Throwable): Pair<Int, String?> {
    return when (e) {
      is AppException -> {
        e.code to e.message
      }

      else -> {
        0 to e.message
      }
    }
  }


  /**
   * Returns an empty string when the params are valid, and otherwise the first failing message.
   * request_origin is checked even when a file id is present.
   */
  private fun checkTransReqParams(params: TransReqParams): String {
    if (params.requestOrigin.isEmpty()) {
      return "request_origin empty"
    }
    // An already uploaded file id replaces the local audio file
    if (params.fileId.isNotEmpty()) {
      return ""
    }
    // An empty filePath also fails here, because that File does not exist.
    val file = File(params.filePath)
    if (!file.exists()) {
      return "audio file not exist"
    }
    // The limit is 209,715,200 bytes: a file of exactly that size passes, and one byte more is
    // rejected.
    if (file.length() > 200 * 1024 * 1024) {
      return "audio file limit 200m"
    }
    return ""
  }

  /**
   * If both fields are empty, the request_origin message is the one returned.
   */
  private fun checkTransResParams(params: TransResParams): String {
    if (params.requestOrigin.isEmpty()) {
      return "request_origin empty"
    }
    if (params.taskId.isEmpty()) {
      return "task_id empty"
    }
    return ""
  }

  private fun generateRequestId(): String {
    return DeviceUtil.generateRequestId()
  }

  /**
   * Builds a new Retrofit instance on each call; the lazy properties make sure this happens once
   * per API.
   */
  private fun <T> createApi(url: String, client: OkHttpClient, c: Class<T>) =
    Retrofit.Builder()
      .baseUrl(url)
      .client(client)
      .addConverterFactory(GsonConverterFactory.create())
      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      .build()
      .create(c)

  /**
   * Each entry becomes a text form part in map order, and mapOf keeps insertion order.
   */
  private fun MultipartBody.Builder.addFromMap(map: Map<String, String>): MultipartBody.Builder {
    for ((k, v) in map) {
      this.addFormDataPart(k, v)
    }
    return this
  }

  /**
   * A missing path or file only logs a warning and returns the builder unchanged, so the request
   * is still sent without a file part; the file could vanish after checkTransReqParams ran.
   */
  private fun MultipartBody.Builder.addFromFile(key: String, path: String?): MultipartBody.Builder {
    if (path.isNullOrEmpty()) {
      SmartLog.w(TAG, "addFile, path is empty")
      return this
    }
    val file = File(path)
    if (!file.exists()) {
      SmartLog.w(TAG, "addFile, file is not exist")
      return this
    }
    // The part is named by key and carries the file's own name as its filename.
    val body = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
    return this.addFormDataPart(key, file.name, body)
  }
  
  /**
   * Returns the request id at once; the outcome, including a local check failure, arrives only
   * through the callback.
   */
  override fun fastTranscribeRequest(
    req: TransReqParams,
    callback: TransRequestCallback
  ): String {
    val requestId = generateRequestId()
    SmartLog.i(TAG, "fastTranscribeRequest start: $requestId")
    val errResp = FastTranscribeErrorResponseFactory(requestId, req)

    val onResponse = FastTranscribeResponseForwarder(requestId, callback)

    // 10 marks a request rejected by the local check, before any token is requested.
    val errMsg = checkTransReqParams(req)
    if (errMsg.isNotEmpty()) {
      // 10: rejected by the local parameter check
      onResponse(errResp(10, errMsg))
      return requestId
    }

    // True when an already uploaded file id is given; in that case neither the audio part nor
    // is_enable_polish is sent.
    val hasFile = req.fileId.isNotEmpty()
    // Every field is sent as a string: the language list is JSON-encoded with Gson, and the
    // booleans and duration use toString.
    val pairs = mapOf(
      "request_id" to requestId,
      "device_id" to deviceId,
      "app_id" to appId,
      "asr_language_list" to Gson().toJson(req.asrLangList),
      "request_origin" to req.requestOrigin,
      "is_enable_speaker_recognition" to req.isEnableSpeakerRecognition.toString(),
      "audio_duration" to req.audioDuration.toString()
    )
    val partBuilder = MultipartBody.Builder()
      .setType(MultipartBody.FORM)
    partBuilder
      .addFromMap(pairs)
      .apply {
        if (hasFile) {
          addFormDataPart("file_id", req.fileId)
        } else {
          addFromFile("file", req.filePath).addFormDataPart("is_enable_polish", req.isEnablePolish.toString())
        }
      }

    val requestBody = partBuilder.build()

    // Built from hasFile, this manager and the finished body, then invoked with the token to
    // produce the observable.
    val requestFlow = FastTranscribeEndpointFunction(hasFile, this, requestBody)

    getToken { token ->
      val disposable = requestFlow(token)
        .onErrorResumeNext(FastTranscribeExceptionMapper)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          FastTranscribeResponseConsumer(onResponse, req, errResp),
          FastTranscribeErrorConsumer(this, onResponse, errResp)
        )
      // The id is registered only here, so a cancel made before the token arrives finds nothing to
      // dispose.
      disposables[requestId] = disposable
    }
    return requestId
  }

  /**
   * Uses the same flow as fastTranscribeRequest, but queries an existing task by taskId and sends
   * no body.
   */
  override fun fetchTranscribeResult(
    req: TransResParams,
    callback: TransResultCallback
  ): String {
    val requestId = generateRequestId()
    SmartLog.i(TAG, "fetchTranscribeResult start: $requestId")

    val errMsg = checkTransResParams(req)
    val errResp = FetchTranscribeResultErrorResponseFactory(requestId, req)
    val onResponse = FetchTranscribeResultResponseForwarder(requestId, callback)

    if (errMsg.isNotEmpty()) {
      onResponse(errResp(10, errMsg))
      return requestId
    }

    getToken { token ->
      val disposable = transcribeApi.fetchTranscribeResult(
        token,
        requestId,
        deviceId,
        req.taskId,
        appId,
        req.requestOrigin
      )
        .onErrorResumeNext(FetchTranscribeResultExceptionMapper)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          FetchTranscribeResultResponseConsumer(onResponse, errResp),
          FetchTranscribeResultErrorConsumer(this, onResponse, errResp)
        )
      disposables[requestId] = disposable
    }

    return requestId
  }

  /**
   * Validates like fetchTranscribeResult and calls the polish endpoint with the same arguments.
   */
  override fun fetchPolishResult(
    req: TransResParams,
    callback: TransResultCallback
  ): String {
    val requestId = generateRequestId()
    SmartLog.i(TAG, "fetchPolishResult start: $requestId")
    val errMsg = checkTransResParams(req)
    val errResp = FetchPolishResultErrorResponseFactory(requestId, req)
    val onResponse = FetchPolishResultResponseForwarder(requestId, callback)

    if (errMsg.isNotEmpty()) {
      onResponse(errResp(10, errMsg))
      return requestId
    }

    getToken { token ->
      val disposable = transcribeApi.fetchPolishResult(
        token,
        requestId,
        deviceId,
        req.taskId,
        appId,
        req.requestOrigin
      )
        .onErrorResumeNext(FetchPolishResultExceptionMapper)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          FetchPolishResultResponseConsumer(onResponse, errResp),
          FetchPolishResultErrorConsumer(this, onResponse, errResp)
        )
      disposables[requestId] = disposable
    }

    return requestId
  }

  /**
   * Has no local parameter check, so every call goes straight to the token step.
   */
  override fun llmPolish(
    req: PolishReqParams,
    callback: LlmPolishCallback
  ): String {
    val requestId = generateRequestId()
    SmartLog.i(TAG, "llmPolish start: $requestId")
    val errResp = LlmPolishErrorResponseFactory(requestId)
    val onResponse = LlmPolishResponseForwarder(requestId, callback)

    getToken { token ->
      val disposable = transcribeApi.llmPolish(
        token,
        LlmPolishRequest(requestId, deviceId, appId, req.channel, req.data)
      )
        .onErrorResumeNext(LlmPolishExceptionMapper)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          LlmPolishResponseConsumer(onResponse, errResp),
          LlmPolishErrorConsumer(this, onResponse, errResp)
        )
      disposables[requestId] = disposable
    }
    return requestId
  }

  /**
   * An empty id or an unknown id does nothing. A known entry is disposed if it is still live and
   * then dropped from the map.
   */
  override fun cancel(id: String) {
    if (id.isEmpty()) {
      return
    }
    disposables[id]?.let {
      if (!it.isDisposed) {
        it.dispose()
      }
      disposables.remove(id)
    }
  }

  override fun release() {
    // Hands every stored id and subscription pair to DisposableReleaser.
    disposables.forEach(DisposableReleaser)
  }

  /**
   * Has no local parameter check. Unlike the other methods, the success test and the error mapping
   * are written inline here.
   */
  override fun checkTextInput(
    req: CheckTextInputParams,
    callback: CheckTextInputCallback
  ): String {
    val requestId = generateRequestId()
    SmartLog.i(TAG, "checkTextInput start: $requestId")
    val onResponse = CheckTextInputResponseForwarder(requestId, callback)
    val errResp = CheckTextInputErrorResponseFactory(requestId)

    getToken { token ->
      val disposable = checkTextInputApi.checkTextInput(
        token,
        CheckTextInputRequest(
          requestId, req.domain, req.query,req.isLlm,req.toSpeak
        )
      )
        .onErrorResumeNext(Function<Throwable, ObservableSource<CheckTextInputResponse>> {
          // Converts any transport or parsing failure into the exception built by
          // ExceptionHandler, which the error consumer then receives.
          Observable.error(ExceptionHandler.handleException(it))
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          // A successful response is forwarded with its requestId replaced by the local id. Any
          // other code goes out as an error response carrying the server's code and msg.
          if(it.code == CODE_SUCCESS){
            onResponse(
              it.copy(
                requestId = requestId
              )
            )
          } else {
            onResponse(errResp(it.code, it.msg))
          }
        }, CheckTextInputErrorConsumer(this, onResponse, errResp))
      disposables[requestId] = disposable
    }

    return requestId
  }

  /**
   * Has no local parameter check, and it forwards the share fields to the server as given.
   */
  override fun transcribeShareRequest(req: ShareReqParams, callback: ShareRequestCallback): String {
    val requestId = generateRequestId()
    SmartLog.i(TAG, "transcribeShareRequest start: $requestId")
    val onResponse = TranscribeShareResponseForwarder(requestId, callback)
    val errResp = TranscribeShareErrorResponseFactory(requestId)

    getToken { token ->
      val disposable = transcribeApi.transcribeShareRequest(
        token, TranscribeShareRequest(requestId, deviceId, appId,
          req.transcribeText, req.summaryText, req.picUrls, req.fileId, req.audioDuration))
        .onErrorResumeNext(TranscribeShareExceptionMapper)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(TranscribeShareResponseConsumer(onResponse, errResp),
          TranscribeShareErrorConsumer(this, onResponse, errResp))
      disposables[requestId] = disposable
    }

    return requestId
  }

}
