package com.xiaomi.ai.capability.request

import c7.d_2

import z6.g_2
import z6.j_2

/**
 * Re-emits a polish failure as the error handleException maps it to.
 */
internal class PolishExceptionMapper(private val request: AsrRequest) : d_2<Throwable, j_2<*>> {
    override fun apply(it: Throwable): j_2<*> {
        return g_2.o(request.handleException(it))
    }
}
