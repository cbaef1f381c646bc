package com.xiaomi.ai.capability.request

import c7.d_2

import z6.g_2
import z6.j_2

/**
 * Re-emits the upload failure as whatever error handleException maps it to.
 */
internal class HandleExceptionMapper(private val request: AsrRequest) : d_2<Throwable, j_2<*>> {
    override fun apply(it: Throwable): j_2<*> {
        return g_2.o(request.handleException(it))
    }
}
