package com.xiaomi.ai.capability.request

import io.reactivex.functions.Function
import com.xiaomi.ai.capability.request.model.ShareResponse
import com.xiaomi.ai.capability.request.exception.ExceptionHandler
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object TranscribeShareExceptionMapper : Function<Throwable, ObservableSource<out ShareResponse>> {

    /**
     * Turns any upstream error into Observable.o of whatever ExceptionHandler.handleException returns for
     * it.
     */
    override fun apply(it: Throwable) : ObservableSource<out ShareResponse> =
        Observable.error(ExceptionHandler.handleException(it))
}
