/*
 * Adds a call helper to FDSApi that maps callRaw's HTTP response to an object of cls via Gson, and
 * fails the Observable on an error status.
 */
package com.xiaomi.ai.capability.request.fds.api

import com.google.gson.Gson
import okhttp3.RequestBody
import io.reactivex.Observable

fun <T> FDSApi.call(
    url: String,
    contentType: String,
    token: String,
    date: String,
    requestBody: RequestBody,
    cls: Class<T>,
    gson: Gson = Gson()
): Observable<T> {
    return callRaw(url, contentType, token, date, requestBody).map { response ->
        if (response.isSuccessful) {
            // A null body throws, so the stream emits an error instead of a null value.
            gson.fromJson(response.body()?.string() ?: throw RuntimeException("Empty response body"), cls)
        } else {
            throw RuntimeException("server response error code: ${response.code()}, message: ${response.message()}")
        }
    }
}
