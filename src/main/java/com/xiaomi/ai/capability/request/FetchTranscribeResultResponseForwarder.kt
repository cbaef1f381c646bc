/*
 * Final step of a transcription-result fetch: logs each TransResResponse with its requestId under
 * the RequestManager tag, then passes it unchanged to the TransResultCallback.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.request.model.TransResResponse

internal class FetchTranscribeResultResponseForwarder(
    private val requestId: String,
    private val callback: TransResultCallback,
) : (TransResResponse) -> Unit {
    override fun invoke(res: TransResResponse) {
        SmartLog.i("RequestManager-[AC]", "fetchTranscribeResult end, res: $res, requestId: $requestId")
        callback.onResponse(res)
    }
}
