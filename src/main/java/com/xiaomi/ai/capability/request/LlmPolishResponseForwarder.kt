/*
 * Logs each LLM polish response together with the request id it was built with, then passes the
 * response unchanged to the callback.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.request.model.LlmPolishResponse

internal class LlmPolishResponseForwarder(
    private val requestId: String,
    private val callback: LlmPolishCallback
) : (LlmPolishResponse) -> Unit {

    override fun invoke(res: LlmPolishResponse) {
        SmartLog.i("RequestManager-[AC]", "llmPolish end, res: $res, requestId: $requestId")
        callback.onResponse(res)
    }
}
