/*
 * Success handler for polish-result fetches: a response with code 200 goes to onResponse
 * unchanged. Any other code is replaced by errorResponse's object, which is built from that code
 * and message.
 */
package com.xiaomi.ai.capability.request

import io.reactivex.functions.Consumer
import com.xiaomi.ai.capability.request.model.TransResResponse

internal class FetchPolishResultResponseConsumer(private val onResponse: (TransResResponse) -> Unit,
    private val errorResponse: (Int, String?) -> TransResResponse) : Consumer<TransResResponse> {
    override fun accept(it: TransResResponse) {
        if (it.code == 200) {
            onResponse(it)
            return
        }

        onResponse(errorResponse(it.code, it.message))
    }
}
