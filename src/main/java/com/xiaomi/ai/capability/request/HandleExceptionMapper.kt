/*
 * Error-resume function that replaces any upstream error with the exception
 * request.handleException returns, re-emitted as an error Observable.
 */
package com.xiaomi.ai.capability.request

import io.reactivex.functions.Function

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class HandleExceptionMapper<T>(private val request: AsrRequest) : Function<Throwable, ObservableSource<T>> {
    override fun apply(it: Throwable): ObservableSource<T> {
        return Observable.error(request.handleException(it))
    }
}
