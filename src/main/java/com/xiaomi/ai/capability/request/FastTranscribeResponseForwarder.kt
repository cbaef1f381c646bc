/*
 * Final step of a fast-transcribe request: logs each TransReqResponse with its requestId under the
 * RequestManager tag, then passes it unchanged to the TransRequestCallback.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.request.model.TransReqResponse

internal class FastTranscribeResponseForwarder(
    private val requestId: String,
    private val callback: TransRequestCallback,
) : (TransReqResponse) -> Unit {
    override fun invoke(res: TransReqResponse) {
        SmartLog.i("RequestManager-[AC]",
            "fastTranscribeRequest end, res: $res, requestId: $requestId")
        callback.onResponse(res)
    }
}
