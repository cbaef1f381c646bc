/*
 * Interceptor that times each request through the rest of the chain and logs the elapsed
 * milliseconds with the URL at debug level.
 */
package com.xiaomi.ai.capability.request.interceptor

import com.xiaomi.ai.capability.log.SmartLog
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

class NetworkLoggingInterceptor : Interceptor {
    companion object {
        private const val TAG = "NetworkLoggingInterceptor-[AC]"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val startTime = System.nanoTime()

        val response = chain.proceed(request)

        val elapsedTime = System.nanoTime() - startTime
        // Conversion truncates, so 1,999,999 ns logs as 1 ms.
        val tookMs = TimeUnit.NANOSECONDS.toMillis(elapsedTime)

        SmartLog.d(TAG, "Request ${request.url} took $tookMs ms")

        return response
    }

}
