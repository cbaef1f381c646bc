/*
 * Maps errors from network calls to AppException, giving each recognised failure an integer code
 * and a short message. An AppException passed in comes back unchanged, so mapping an error twice
 * is harmless.
 */
package com.xiaomi.ai.capability.request.exception

import retrofit2.HttpException

import android.net.ParseException

import io.reactivex.exceptions.CompositeException

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException

import com.xiaomi.ai.capability.request.exception.ExceptionHandlerKt.isConnectionEstablished

import org.json.JSONException

object ExceptionHandler {
    fun handleException(e: Throwable): Throwable {
        // Holds the code and message; every branch except the two early returns assigns it.
        val httpException: Pair<Int, String>
        if (e is UnknownHostException) {
            httpException = Pair(4, "dns lookup failed")
        } else if (e is ConnectException) {
            httpException = Pair(2, "connect failed")
        } else if (e is SocketTimeoutException) {
            // isConnectionEstablished decides which timeout this was: true yields code 9, false
            // code 8.
            httpException = if (isConnectionEstablished(e)) {
                Pair(9, "upload timeout")
            } else {
                Pair(8, "socket timeout")
            }
        } else if (e is SSLHandshakeException) {
            // This shares code 2 with ConnectException, so callers cannot tell the two apart by
            // code alone.
            httpException = Pair(2, "certificate verification failed")
        } else if (e is HttpException) {
            // Code 3 embeds the HTTP status; for example, a 404 gives "http exception[404]: "
            // followed by the response message.
            httpException =
                Pair(3, "http exception[${e.code()}]: ${e.message()}")
        } else if (e is JSONException || e is ParseException) {
            httpException = Pair(1, "parse failed")
        } else if (e is CompositeException) {
            val exceptions = e.exceptions
            val first = exceptions.firstOrNull()
            if (first != null) {
                return handleException(first)
            } else {
                httpException = Pair(0, "composite exception: ${e.message}")
            }
        } else if (e is AppException) {
            return e
        } else {
            httpException = Pair(0, "unknown exception: ${e.message}")
        }
        return AppException(httpException.first, httpException.second)
    }
}
