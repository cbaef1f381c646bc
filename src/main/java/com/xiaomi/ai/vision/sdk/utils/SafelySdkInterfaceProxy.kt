/*
 * Wraps an ITranslateSdkInterface binder object in a dynamic proxy so that calls made through it
 * never throw to the caller. Each call first checks that the binder is alive and then forwards to
 * the target. If the binder is dead, or anything is thrown, the matching callback is told and a
 * default value for the return type is returned instead.
 */
package com.xiaomi.ai.vision.sdk.utils

import android.util.Log

import com.xiaomi.aiasst.vision.sdk.ITranslateSdkInterface

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class SafelySdkInterfaceProxy(
    private val target: ITranslateSdkInterface,
    private val onBinderDied: (methodName: String) -> Unit,
    private val onException: (method: String) -> Unit,
) : InvocationHandler {

    companion object {
        const val TAG = "SafelySdkInterfaceProxy"
    }

    fun getProxy(): ITranslateSdkInterface {
        return Proxy.newProxyInstance(
            target::class.java.classLoader,
            target::class.java.interfaces,
            this
        ) as ITranslateSdkInterface
    }

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        return try {
            val binderAlive = target.asBinder().isBinderAlive
            if (!binderAlive) {
                onBinderDied(method.name)
                defaultValue(method)
            } else {
                // Exceptions thrown by the target arrive wrapped in InvocationTargetException and
                // are handled by the catch below.
                method.invoke(target, *(args ?: arrayOf()))
            }
        } catch (e: Throwable) {
            // Despite the parameter name, onException receives a message that includes the
            // exception, not just the method name.
            onException("${method.name} exception: $e")
            Log.e(TAG, "invoke, e: $e")
            defaultValue(method)
        }
    }

    private fun defaultValue(method: Method): Any? {
        val clazz = method.returnType
        // String returns "", primitives return zero or false, other types return null. A void
        // method takes the inner else branch and gets Unit, which the proxy discards.
        return when {
            clazz == String::class.java -> ""
            clazz.isPrimitive -> when (clazz) {
                Boolean::class.javaPrimitiveType -> false

                Byte::class.java -> 0.toByte()

                Char::class.java -> '\u0000'

                Short::class.java -> 0.toShort()

                Int::class.java -> 0

                Long::class.java -> 0L

                Float::class.java -> 0f

                Double::class.java -> 0.0

                else -> {}
            }

            else -> null
        }
    }
}
