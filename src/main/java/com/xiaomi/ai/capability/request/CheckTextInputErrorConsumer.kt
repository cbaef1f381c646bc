/*
 * Rx error handler that turns a Throwable into a normal response: requestManager.parse yields a
 * code and message, errorResponse builds the object, and onResponse delivers it.
 */
package com.xiaomi.ai.capability.request

import io.reactivex.functions.Consumer

internal class CheckTextInputErrorConsumer<T>(
    private val requestManager: RequestManager,
    private val onResponse: (T) -> Unit,
    private val errorResponse: (Int, String?) -> T,
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        val (code, message) = requestManager.parse(it)
        onResponse(errorResponse(code, message))
    }
}
