/*
 * Success handler for LLM polishing. A response with code 200 passes to onResponse unchanged. Any
 * other code, such as 401, is replaced by errorResponse's object, which is built from that code
 * and message.
 */
package com.xiaomi.ai.capability.request

import io.reactivex.functions.Consumer
import com.xiaomi.ai.capability.request.model.LlmPolishResponse

internal class LlmPolishResponseConsumer(
    private val onResponse: (LlmPolishResponse) -> Unit,
    private val errorResponse: (Int, String?) -> LlmPolishResponse,
) : Consumer<LlmPolishResponse> {
    override fun accept(it: LlmPolishResponse) {
        if (it.code == 200) {
            onResponse(it)
            return
        }

        onResponse(errorResponse(it.code, it.message))
    }
}
