/*
 * Maps any Throwable from the LLM polish stream to an Observable that fails with
 * ExceptionHandler.handleException's result. Its shape matches what RxJava's onErrorResumeNext
 * accepts, so downstream sees the handled exception.
 */
package com.xiaomi.ai.capability.request

import io.reactivex.functions.Function
import com.xiaomi.ai.capability.request.exception.ExceptionHandler
import com.xiaomi.ai.capability.request.model.LlmPolishResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object LlmPolishExceptionMapper : Function<Throwable, ObservableSource<out LlmPolishResponse>> {
    override fun apply(it: Throwable): ObservableSource<out LlmPolishResponse> =
        Observable.error(ExceptionHandler.handleException(it))
}
