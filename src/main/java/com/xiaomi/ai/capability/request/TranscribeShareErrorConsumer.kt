/*
 * Turns a stream error into a ShareResponse: the manager parses it into a code and message, the
 * factory builds the response, and onResponse receives it.
 */
package com.xiaomi.ai.capability.request

import io.reactivex.functions.Consumer
import com.xiaomi.ai.capability.request.model.ShareResponse

internal class TranscribeShareErrorConsumer(
    private val manager: RequestManager,
    private val onResponse: (ShareResponse) -> Unit,
    private val errorResponse: (Int, String?) -> ShareResponse) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        val (code, message) = manager.parse(it)
        onResponse.invoke(errorResponse.invoke(code, message))
    }
}
