/*
 * Wraps an Observable so that, for as long as a subscription lasts, connection-state changes from
 * the interceptor are passed to a callback as integer codes. The listener is registered when the
 * subscription starts and removed when it ends.
 */
package com.xiaomi.ai.capability.request.transformer

import com.xiaomi.ai.capability.request.interceptor.ConnectionStateInterceptor
import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * 网络变换，用于检测链接状态
 */
class NetworkTransformer<T : Any>(
    private val connectionInterceptor: ConnectionStateInterceptor,
    private val onConnectStateChanged: (Int) -> Unit
) {
    /**
     * Maps interceptor events to codes: connecting 0, connected 1, failed 2. The failure's
     * Throwable is not passed on.
     */
    private val listener = object : ConnectionStateInterceptor.ConnectionListener {
        override fun onConnected() {
            onConnectStateChanged.invoke(1)
        }

        override fun onConnectionFailed(e: Throwable) {
            onConnectStateChanged.invoke(2)
        }

        override fun onConnecting() {
            onConnectStateChanged.invoke(0)
        }
    }

    /**
     * doFinally runs on completion, error or disposal, so the listener is only registered while
     * the stream is subscribed.
     */
    fun apply(upstream: Observable<T>): ObservableSource<T> = upstream
        .doOnSubscribe {
            connectionInterceptor.addListener(listener)
        }
        .doFinally {
            connectionInterceptor.removeListener(listener)
        }
}
