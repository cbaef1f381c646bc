/*
 * Error handler for fast transcription: requestManager.parse splits the Throwable into a code and
 * message, a null message becomes an empty string, and errorResponse's result goes to onResponse.
 */
package com.xiaomi.ai.capability.request

import io.reactivex.functions.Consumer

internal class FastTranscribeErrorConsumer<T>(
    private val requestManager: RequestManager,
    private val onResponse: (T) -> Unit,
    private val errorResponse: (Int, String?) -> T,
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        val (code, message) = requestManager.parse(it)
        onResponse(errorResponse(code, message.orEmpty()))
    }
}
