/*
 * Creates a dynamic proxy for T whose calls run later on the handler's thread, which is the main
 * looper by default. The equals, hashCode and toString methods are instead answered at once from
 * the proxy's identity. Exceptions from the target are logged and dropped.
 */
package com.xiaomi.ai.vision.sdk.utils

import android.os.Handler
import android.os.Looper
import android.util.Log

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Every interface call is posted to the handler's thread and returns immediately. This suits only interfaces
 * whose methods return Unit.
 */
class UiThreadProxy<T : Any>(
    private val target: T,
    private val uiHandler: Handler = Handler(Looper.getMainLooper())
) : InvocationHandler {

    companion object {
        const val TAG = "UiThreadProxy"
    }

    fun getProxy(): T {
        return Proxy.newProxyInstance(
            target::class.java.classLoader,
            target::class.java.interfaces,
            this
        ) as T
    }

    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any {
        // These are answered synchronously because the caller needs their result. Posting them
        // would return Unit, which cannot be cast to Boolean, Int or String.
        if (method.declaringClass == Any::class.java) {
            return when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                else -> "$TAG@" + Integer.toHexString(System.identityHashCode(proxy))
            }
        }
        // The handler runs posted calls in the order they were posted, so the target sees calls in
        // the caller's order.
        uiHandler.post {
            try {
                method.invoke(target, *(args ?: emptyArray()))
            } catch (e: Exception) {
                Log.e(TAG, "invoke, e: $e")
            }
        }
        return Unit
    }
}
