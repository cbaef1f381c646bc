package com.xiaomi.ai.capability.utils

import android.os.Handler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy

/**
 * Wraps a callback interface so that each call of it runs on the handler's thread; calls are
 * posted and return at once (a non-void method returns null, or false for boolean).
 */
class ThreadProxy<T>(private val target: T, private val handler: Handler) {
    @Suppress("UNCHECKED_CAST")
    val proxy: T
        get() {
            val type = target!!::class.java
            return Proxy.newProxyInstance(type.classLoader, type.interfaces) { _, method, args ->
                handler.post {
                    try {
                        method.invoke(target, *(args ?: emptyArray()))
                    } catch (e: InvocationTargetException) {
                        throw e.targetException
                    }
                }
                if (method.returnType == java.lang.Boolean.TYPE) false else null
            } as T
        }
}
