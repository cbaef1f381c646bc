/*
 * Maps any Throwable from the transcription-result stream to an Observable that fails with
 * ExceptionHandler.handleException's result. Its shape matches what RxJava's onErrorResumeNext
 * accepts, so the chain errors with the handled exception.
 */
package com.xiaomi.ai.capability.request

import io.reactivex.functions.Function
import com.xiaomi.ai.capability.request.exception.ExceptionHandler
import com.xiaomi.ai.capability.request.model.TransResResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object FetchTranscribeResultExceptionMapper : Function<Throwable, ObservableSource<out TransResResponse>> {
    override fun apply(it: Throwable): ObservableSource<out TransResResponse> =
        Observable.error(ExceptionHandler.handleException(it))
}
