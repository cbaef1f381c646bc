/*
 * Interceptor that reissues a request until a response is successful, retrying after non-2xx
 * responses and socket timeouts, and blocking the thread for a doubling wait after each failed
 * attempt.
 */
package com.xiaomi.ai.capability.request.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.net.SocketTimeoutException

class RetryInterceptor(
    private val maxRetries: Int = 3
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var lastException: IOException? = null
        var lastResponse: Response? = null

        // The range is inclusive, so the default of 3 allows up to four attempts.
        for (i in 0..maxRetries) {
            try {
                // The earlier unsuccessful response is closed before proceeding again so its
                // resources are released.
                lastResponse?.close()
                lastResponse = null
                lastResponse = chain.proceed(request)
                if (lastResponse.isSuccessful) {
                    return lastResponse
                }
            } catch (e: SocketTimeoutException) {
                lastException = e
            }

            // Exponential backoff: 2s, 4s, 8s, ...
            val delay = 1000L * (1 shl (i + 1))
            Thread.sleep(delay)
        }

        return lastResponse ?: throw lastException ?: IOException("Max retries exceeded")
    }
}
