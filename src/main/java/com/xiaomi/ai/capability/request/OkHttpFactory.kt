/*
 * Three lazily built OkHttp clients share the same logging interceptor setup and differ only in
 * timeouts. The first uses 30 s for connect, read and write. The second uses 30 s to connect and 5
 * min to read and write. The third uses 15 s for all three.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.interceptor.NetworkLoggingInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object OkHttpFactory {

    /**
     * The client is built on first access, and Kotlin's default lazy makes that first build
     * synchronized. Each client gets its own NetworkLoggingInterceptor instance.
     */
    val fdsClient: OkHttpClient by lazy {
        OkHttpClient.Builder().addInterceptor(NetworkLoggingInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Connecting still fails after 30 s, but an open transfer may sit idle for up to five minutes
     * before the read or write times out.
     */
    val largeFileTransferClient: OkHttpClient by lazy {
        OkHttpClient.Builder().addInterceptor(NetworkLoggingInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.MINUTES)
            .writeTimeout(5, TimeUnit.MINUTES)
            .build()
    }

    /**
     * 网络请求用
     */
    val normalClient: OkHttpClient by lazy {
        OkHttpClient.Builder().addInterceptor(NetworkLoggingInterceptor())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build()
    }
}
