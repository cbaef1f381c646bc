package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.interceptor.NetworkLoggingInterceptor
import java.util.concurrent.TimeUnit
import kb.a0_2

object OkHttpFactory {

    /**
     * Each client is built on first access and then reused for the life of the process, so
     * changing these timeouts affects every caller.
     */
    val fdsClient: a0_2 by lazy {
        a0_2.b_2().a(NetworkLoggingInterceptor())
            .c(30, TimeUnit.SECONDS)
            .h(30, TimeUnit.SECONDS)
            .j(30, TimeUnit.SECONDS)
            .b()
    }

    /**
     * Minute-scale timeouts so slow uploads or downloads of large files are not cut off.
     */
    val largeFileTransferClient: a0_2 by lazy {
        a0_2.b_2().a(NetworkLoggingInterceptor())
            .c(30, TimeUnit.SECONDS)
            .h(5, TimeUnit.MINUTES)
            .j(5, TimeUnit.MINUTES)
            .b()
    }

    /**
     * 网络请求用
     */
    val normalClient: a0_2 by lazy {
        a0_2.b_2().a(NetworkLoggingInterceptor())
            .c(15, TimeUnit.SECONDS)
            .h(15, TimeUnit.SECONDS)
            .j(15, TimeUnit.SECONDS)
            .b()
    }
}
