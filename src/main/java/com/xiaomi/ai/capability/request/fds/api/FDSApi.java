/*
 * Retrofit interface that sends one raw PUT to a caller-supplied absolute URL, with content type,
 * Authorization signature and Date headers, and returns the full HTTP response as an RxJava
 * Observable.
 */
package com.xiaomi.ai.capability.request.fds.api;


import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Url;
import retrofit2.http.PUT;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

public interface FDSApi {
    /**
     * Because the result is wrapped in Response, callers read the status code themselves.
     */
    @PUT
    @NotNull
    Observable<Response<ResponseBody>> callRaw(
            @Url @NotNull String url,
            @Header("Content-Type") @NotNull String contentType,
            @Header("Authorization") @NotNull String signature,
            @Header("Date") @NotNull String date,
            @Body @NotNull RequestBody body
    );
}
