/*
 * Declares the Retrofit endpoints for transcription results, polish results, sharing and fast
 * transcription, plus the base URL they are resolved against. Every method sends the Authorization
 * header it is given. Each returns an Observable that makes its request only when subscribed. The
 * two result fetches pass their identifiers as query parameters and decode into the same response
 * type. Share and polish post model objects as the body, while the fast-transcribe calls post a
 * RequestBody built by the caller. Url.getBaseUrl picks one stored host constant from the global
 * flag, environment and inner flag, and returns it only after it passes through
 * DomainCrypto.decrypt.
 */
package com.xiaomi.ai.capability.request.api

import com.xiaomi.ai.capability.request.model.LlmPolishRequest
import com.xiaomi.ai.capability.request.model.LlmPolishResponse
import com.xiaomi.ai.capability.request.model.ShareResponse
import com.xiaomi.ai.capability.request.model.TransReqResponse
import com.xiaomi.ai.capability.request.model.TransResResponse
import com.xiaomi.ai.capability.request.model.TranscribeShareRequest
import com.xiaomi.ai.capability.utils.DomainCrypto
import com.xiaomi.ai.capability.utils.RegionUtils

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

import okhttp3.RequestBody

import io.reactivex.Observable

interface TranscribeApi {

    /**
     * Takes the same six values as fetchPolishResult and decodes into the same TransResResponse
     * type; only the path differs.
     */
    @GET(Url.API_FETCH_TRANSCRIBE_RESULT)
    fun fetchTranscribeResult(
        @Header("Authorization") authorization: String,
        @Query("request_id") requestId: String,
        @Query("device_id") deviceId: String,
        @Query("task_id") taskId: String,
        @Query("app_id") appId: String,
        @Query("request_origin") requestOrigin: String
    ): Observable<TransResResponse>

    /**
     * 获取AI语音转写润色内容
     */
    @GET(Url.API_FETCH_POLISH_RESULT)
    fun fetchPolishResult(
        @Header("Authorization") authorization: String,
        @Query("request_id") requestId: String,
        @Query("device_id") deviceId: String,
        @Query("task_id") taskId: String,
        @Query("app_id") appId: String,
        @Query("request_origin") requestOrigin: String
    ): Observable<TransResResponse>

    @POST(Url.API_TRANSCRIBE_SHARE)
    fun transcribeShareRequest(
        @Header("Authorization") authorization: String,
        @Body request: TranscribeShareRequest
    ): Observable<ShareResponse>

    @POST(Url.API_LLM_POLISH)
    fun llmPolish(
        @Header("Authorization") authorization: String,
        @Body request: LlmPolishRequest
    ): Observable<LlmPolishResponse>

    /**
     * The body is sent as the caller built it, so the caller sets its content type; V1 and V2
     * differ only by path and share the response type.
     */
    @POST(Url.API_FAST_TRANSCRIBE)
    fun fastTranscribeRequest(
        @Header("Authorization") authorization: String,
        @Body body: RequestBody,
    ): Observable<TransReqResponse>

    /**
     * 快速转写请求
     */
    @POST(Url.API_FAST_TRANSCRIBE_V2)
    fun fastTranscribeRequestV2(
        @Header("Authorization") authorization: String,
        @Body body: RequestBody,
    ): Observable<TransReqResponse>

    object Url {
        // These host values are stored encoded and are usable only after getBaseUrl passes them
        // through DomainCrypto.decrypt; nothing else reads them.
        private const val PROD = "MB0VHz5TcG4oLypPCAgDBgEADBA+XVFbGjsGDA=="
        private const val PREV = "MB0VHz5TcG4oLypMABMHHwUMA1c+Wx5KXTkGDAZjCjAs"
        private const val PROD_INNER = "MB0VH3dGcCA5Nm0AGU8RGxo="
        private const val PREV_INNER = "MB0VH3dGcCA5Nm4RAgQUAAkeWhg2HENAQg=="
        private const val PROD_GLOBAL_SGP = "MB0VHz5TcG46ODNMERELRw0AWgE2U19fXXYKDgI="
        private const val PROD_GLOBAL_IN = "MB0VHz5TcG4gMW4AAAhMCAVHDBA+XV1bGjsGDA=="
        private const val PROD_GLOBAL_RU = "MB0VHz5TcG47Km4AAAhMCAVHDBA+XV1bGjsGDA=="
        private const val PROD_GLOBAL_EU = "MB0VHz5TcG4sKm4AAAhMCAVHDBA+XV1bGjsGDA=="
        private const val PREV_GLOBAL_SGP = "MB0VH3dGcDIuL24AAAhPGR4MAhA6RR5TXXYaExk="
        private const val P4T_INNER = "MB0VH3dGcCA5Nm4RAgQUAAkeQA06QUQcVTFHEh07"
        private const val P4T = "MB0VHz5TcG4oLypMABMHHwUMA00rV0NGGjkATxckCDAsIHEgDh0="
        // These paths begin with a slash, so Retrofit resolves them from the root of the base
        // URL's host and drops any path the base URL carries.
        const val API_TRANSCRIBE_SHARE = "/api/rpcproxy/shareLink"
        const val API_LLM_POLISH = "/api/rpcproxy/llmPolish"
        const val API_FETCH_TRANSCRIBE_RESULT = "/api/rpcproxy/fetchtranscriberesult"
        const val API_FETCH_POLISH_RESULT = "/api/rpcproxy/asrPolishResult"
        const val API_FAST_TRANSCRIBE = "/api/rpcproxy/fasttranscribe"
        const val API_FAST_TRANSCRIBE_V2 = "/api/rpcproxy/fasttranscribeV2"

        /**
         * 根据地区和环境获取对应的baseURL
         * @param isGlobal 是否是Global版
         * @param env 环境
         * @param isInner 是否是内测版
         */
        fun getBaseUrl(isGlobal: Boolean, env: Int, isInner: Boolean = false): String {
            // Every branch below assigns url exactly once, so it is always set before the decrypt
            // call.
            var url: String
            // In the global branch isInner is ignored: env 0 picks a production host by device
            // region, and any other env, including 3, gets PREV_GLOBAL_SGP.
            if (isGlobal) {
                when (env) {
                    0 -> {
                        url =
                            when (RegionUtils.INSTANCE.deviceRegion) {
                                2 -> PROD_GLOBAL_EU
                                1 -> PROD_GLOBAL_RU
                                0 -> PROD_GLOBAL_IN
                                else -> PROD_GLOBAL_SGP
                            }
                    }

                    else -> {
                        url = PREV_GLOBAL_SGP
                    }
                }
            } else {
                // Domestic hosts: env 1 picks the PREV pair, 0 the PROD pair and 3 the P4T pair,
                // each split by isInner; for example, env 1 with isInner true yields PREV_INNER.
                when (env) {
                    1 -> {
                        if (isInner) {
                            url = PREV_INNER
                        } else {
                            url = PREV
                        }
                    }

                    0 -> {
                        if (isInner) {
                            url = PROD_INNER
                        } else {
                            url = PROD
                        }
                    }

                    3 -> {
                        // 内测通道固定 url
                        if (isInner) {
                            url = P4T_INNER
                        } else {
                            url = P4T
                        }
                    }

                    else -> {
                        // Unrecognised env values, such as 2, fall back to PROD even when isInner
                        // is true.
                        url = PROD
                    }
                }
            }
            // Nothing is cached, so every call decrypts the chosen constant again.
            return DomainCrypto.decrypt(url)
        }
    }
}
