/*
 * Builds a failed TransReqResponse that keeps the requestId and the request's filePath, leaves the
 * two text fields empty, and carries the code and message as given.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.model.TransReqParams
import com.xiaomi.ai.capability.request.model.TransReqResponse

internal class FastTranscribeErrorResponseFactory(
    private val requestId: String,
    private val req: TransReqParams,
) : (Int, String?) -> TransReqResponse {
    override fun invoke(code: Int, message: String?): TransReqResponse =
        TransReqResponse(requestId, "", "", code, message, req.filePath)
}
