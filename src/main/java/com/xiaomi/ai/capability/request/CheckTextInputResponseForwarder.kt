/*
 * Final step of a checkTextInput request: logs each response together with its requestId under the
 * RequestManager tag, then passes it unchanged to the CheckTextInputCallback.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.request.model.CheckTextInputResponse

internal class CheckTextInputResponseForwarder(
    private val requestId: String,
    private val callback: CheckTextInputCallback,
) : (CheckTextInputResponse) -> Unit {
    override fun invoke(res: CheckTextInputResponse) {
        SmartLog.i("RequestManager-[AC]",
            "checkTextInput end, res: $res, requestId: $requestId")
        callback.onResponse(res)
    }
}
