package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.request.model.ShareResponse

internal class TranscribeShareResponseForwarder(
    private val requestId: String,
    private val callback: ShareRequestCallback
) : (ShareResponse) -> Unit {

    /**
     * Logs the finished share request with this call's id before handing the response on.
     */
    override fun invoke(res: ShareResponse) {
        SmartLog.i("RequestManager-[AC]", "transcribeShareRequest end, res: $res, requestId: $requestId")
        // Hand the response on with the request id of this call
        callback.onResponse(res.copy(requestId))
    }
}
