package com.xiaomi.ai.capability.request

import c7.Function
import com.xiaomi.ai.capability.request.exception.ExceptionHandler
import com.xiaomi.ai.capability.request.model.TransResResponse
import z6.Single
import z6.SingleSource

/**
 * Any thrown error becomes a response value, so the stream completes with a result instead of
 * failing.
 */
internal object RequestManagerFetchTranscribeResultClosure1x1 : Function<Throwable, SingleSource<out TransResResponse>> {
    override fun apply(it: Throwable): SingleSource<out TransResResponse> =
        Single.just(ExceptionHandler.handleException(it))
}
