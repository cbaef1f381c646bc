/*
 * Interceptor that tells registered listeners when each request starts, when it completes over a
 * live connection, and when it fails with any throwable, which is then rethrown.
 */
package com.xiaomi.ai.capability.request.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.CopyOnWriteArrayList

class ConnectionStateInterceptor : Interceptor {
    /**
     * The copy-on-write list lets listeners be added or removed while intercept iterates it.
     */
    private val listeners = CopyOnWriteArrayList<ConnectionListener>()

    fun addListener(listener: ConnectionListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ConnectionListener) {
        listeners.remove(listener)
    }

    interface ConnectionListener {
        fun onConnecting()
        fun onConnected()
        fun onConnectionFailed(error: Throwable)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        listeners.forEach { it.onConnecting() }

        return try {
            chain.proceed(request).also {
                // In OkHttp, connection() is null for application interceptors, so onConnected
                // fires only when this is installed as a network interceptor.
                if (chain.connection() != null) {
                    listeners.forEach { it.onConnected() }
                }
            }
        } catch (e: Throwable) {
            listeners.forEach { it.onConnectionFailed(e) }
            throw e
        }
    }
}
