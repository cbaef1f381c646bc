/*
 * Maps any Throwable from the polish-result stream to an Observable that fails with
 * ExceptionHandler.handleException's result. Its shape matches what RxJava's onErrorResumeNext
 * accepts, so downstream sees the handled exception.
 */
package com.xiaomi.ai.capability.request

import io.reactivex.functions.Function
import com.xiaomi.ai.capability.request.exception.ExceptionHandler
import com.xiaomi.ai.capability.request.model.TransResResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object FetchPolishResultExceptionMapper : Function<Throwable, ObservableSource<out TransResResponse>> {
    override fun apply(it: Throwable): ObservableSource<out TransResResponse> =
        Observable.error(ExceptionHandler.handleException(it))
}
