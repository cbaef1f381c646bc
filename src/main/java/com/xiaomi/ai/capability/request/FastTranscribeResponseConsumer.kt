/*
 * Success handler for fast transcription. A response with code 200 goes to onResponse as a copy
 * whose filePath is replaced by the request's path. Any other code is rebuilt through
 * errorResponse from that response's code and message.
 */
package com.xiaomi.ai.capability.request

import io.reactivex.functions.Consumer
import com.xiaomi.ai.capability.request.model.TransReqParams
import com.xiaomi.ai.capability.request.model.TransReqResponse

internal class FastTranscribeResponseConsumer(
    private val onResponse: (TransReqResponse) -> Unit,
    private val req: TransReqParams,
    private val errorResponse: (Int, String?) -> TransReqResponse,
) : Consumer<TransReqResponse> {
    override fun accept(it: TransReqResponse) {
        if (it.code == 200) {
            onResponse(it.copy(filePath = req.filePath))
            return
        }

        onResponse(errorResponse(it.code, it.message))
    }
}
