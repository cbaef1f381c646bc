/*
 * Declares the Retrofit endpoint that asks the server whether an id is whitelisted for a given
 * source and device, returning the parsed reply as an RxJava Observable.
 */
package com.xiaomi.aiasst.vision.picksound.retrofit

import com.xiaomi.aiasst.vision.picksound.whitelist.CheckWhitelistResult
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface PickSoundApi {
    /**
     * 白名单校验
     */
    @GET("/api/access/oauth/whitelist/check")
    fun checkWhitelist(
        @Header("Authorization") authorization: String,
        @Query("id") id: String,
        @Query("source") source: String,
        @Query("requestId") requestId: String,
        @Query("device") device: String
    ): Observable<CheckWhitelistResult>
}
