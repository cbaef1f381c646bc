/*
 * Forwards a ShareResponse with code 200 unchanged; any other code is rebuilt through
 * errorResponse from that response's code and message.
 */
package com.xiaomi.ai.capability.request

import io.reactivex.functions.Consumer
import com.xiaomi.ai.capability.request.model.ShareResponse

internal class TranscribeShareResponseConsumer(
    private val onResponse: (ShareResponse) -> Unit,
    private val errorResponse: (Int, String?) -> ShareResponse) : Consumer<ShareResponse> {
    override fun accept(it: ShareResponse) {
        // For example, a response with code 404 goes to errorResponse instead of being passed on
        // as is.
        if (it.code == 200) {
            onResponse.invoke(it)
        } else {
            onResponse.invoke(errorResponse.invoke(it.code, it.message))
        }
    }
}
