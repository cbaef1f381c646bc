package com.xiaomi.ai.capability.request

import c7.Function
import com.xiaomi.ai.capability.request.exception.ExceptionHandler
import com.xiaomi.ai.capability.request.model.TransReqResponse
import z6.Single
import z6.SingleSource

/**
 * Maps any upstream error to a response value, so the stream finishes normally instead of
 * signalling an error.
 */
internal object RequestManagerFastTranscribeRequestClosure1x1 : Function<Throwable, SingleSource<out TransReqResponse>> {
    override fun apply(it: Throwable): SingleSource<out TransReqResponse> =
        Single.just(ExceptionHandler.handleException(it))
}
