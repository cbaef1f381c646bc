package com.xiaomi.ai.capability.request

import c7.Function
import com.xiaomi.ai.capability.request.exception.ExceptionHandler
import com.xiaomi.ai.capability.request.model.LlmPolishResponse
import z6.Single
import z6.SingleSource

/**
 * Any thrown error becomes a response value, so the stream completes with a result instead of
 * failing.
 */
internal object RequestManagerLlmPolishClosure1x1 : Function<Throwable, SingleSource<out LlmPolishResponse>> {
    override fun apply(it: Throwable): SingleSource<out LlmPolishResponse> =
        Single.just(ExceptionHandler.handleException(it))
}
