/*
 * Error handler for polish-result fetches: requestManager.parse turns the Throwable into a code
 * and message, errorResponse wraps them, and onResponse receives the result.
 */
package com.xiaomi.ai.capability.request

import io.reactivex.functions.Consumer

internal class FetchPolishResultErrorConsumer<T>(
    private val requestManager: RequestManager,
    private val onResponse: (T) -> Unit,
    private val errorResponse: (Int, String?) -> T,
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        val (code, message) = requestManager.parse(it)
        onResponse(errorResponse(code, message))
    }
}
