/*
 * Picks which transcribeApi call sends the fixed request body with a given token. When isV2 is
 * true it uses fastTranscribeRequestV2, and otherwise fastTranscribeRequest. The body is set at
 * construction, so the same function can be invoked again with a different token.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.model.TransReqResponse
import okhttp3.RequestBody
import io.reactivex.Observable

internal class FastTranscribeEndpointFunction(
    private val isV2: Boolean,
    private val requestManager: RequestManager,
    private val body: RequestBody,
) : (String) -> Observable<TransReqResponse> {
    override fun invoke(token: String): Observable<TransReqResponse> =
        if (isV2) {
            requestManager.transcribeApi.fastTranscribeRequestV2(token, body)
        } else {
            requestManager.transcribeApi.fastTranscribeRequest(token, body)
        }
}
