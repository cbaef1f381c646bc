/*
 * Maps any Throwable from the fast-transcribe stream to an Observable that fails with
 * ExceptionHandler.handleException's result. Its shape matches what RxJava's onErrorResumeNext
 * accepts, so the chain keeps erroring with the handled exception.
 */
package com.xiaomi.ai.capability.request

import io.reactivex.functions.Function
import com.xiaomi.ai.capability.request.exception.ExceptionHandler
import com.xiaomi.ai.capability.request.model.TransReqResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object FastTranscribeExceptionMapper : Function<Throwable, ObservableSource<out TransReqResponse>> {
    override fun apply(it: Throwable): ObservableSource<out TransReqResponse> =
        Observable.error(ExceptionHandler.handleException(it))
}
