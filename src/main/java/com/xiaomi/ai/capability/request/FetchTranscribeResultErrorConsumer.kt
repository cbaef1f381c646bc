/*
 * Error handler for transcription-result fetches: requestManager.parse splits the Throwable into a
 * code and message, errorResponse builds a response from them, and onResponse delivers it.
 */
package com.xiaomi.ai.capability.request

import io.reactivex.functions.Consumer

internal class FetchTranscribeResultErrorConsumer<T>(
    private val requestManager: RequestManager,
    private val onResponse: (T) -> Unit,
    private val errorResponse: (Int, String?) -> T,
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        val (code, message) = requestManager.parse(it)
        onResponse(errorResponse(code, message))
    }
}
