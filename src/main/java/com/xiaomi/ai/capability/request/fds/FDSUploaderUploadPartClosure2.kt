package com.xiaomi.ai.capability.request.fds

import c7.d_2

import com.xiaomi.ai.capability.request.exception.ExceptionHandler

import z6.g_2
import z6.j_2

object FDSUploaderUploadPartClosure2 : d_2<Throwable, j_2<Nothing>> {
    override fun apply(it: Throwable): j_2<Nothing> {
        // Maps the error through ExceptionHandler and emits it as an error, so this stream never
        // produces a value.
        return g_2.o(ExceptionHandler.handleException(it))
    }
}
