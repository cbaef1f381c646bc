/*
 * Rewrites any error through ExceptionHandler.handleException and re-emits the result as an error;
 * the Nothing type means the returned source never emits items.
 */
package com.xiaomi.ai.capability.request.fds

import io.reactivex.functions.Function

import com.xiaomi.ai.capability.request.exception.ExceptionHandler

import io.reactivex.Observable
import io.reactivex.ObservableSource

object UploadPartExceptionMapper : Function<Throwable, ObservableSource<Nothing>> {
    override fun apply(it: Throwable): ObservableSource<Nothing> {
        return Observable.error(ExceptionHandler.handleException(it))
    }
}
