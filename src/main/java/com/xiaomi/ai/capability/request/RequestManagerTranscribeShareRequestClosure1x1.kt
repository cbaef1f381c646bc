package com.xiaomi.ai.capability.request

import c7.d_2
import com.xiaomi.ai.capability.request.exception.ExceptionHandler
import z6.g_2
import z6.j_2

internal object RequestManagerTranscribeShareRequestClosure1x1 : d_2<Throwable, j_2<*>> {

    /**
     * Turns any upstream error into g_2.o of whatever ExceptionHandler.handleException returns for
     * it.
     */
    override fun apply(it: Throwable) : j_2<*> =
        g_2.o(ExceptionHandler.handleException(it))
}
