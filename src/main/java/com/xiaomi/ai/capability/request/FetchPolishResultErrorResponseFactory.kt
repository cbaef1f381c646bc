/*
 * Builds a failed TransResResponse carrying the requestId, the request's taskId, the code and the
 * message, where a null message becomes empty, with an empty string and nulls in the other fields.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.model.TransResParams
import com.xiaomi.ai.capability.request.model.TransResResponse

internal class FetchPolishResultErrorResponseFactory(
    private val requestId: String,
    private val req: TransResParams,
) : (Int, String?) -> TransResResponse {
    override fun invoke(code: Int, message: String?): TransResResponse =
        TransResResponse(requestId, req.taskId, "", code, null, message.orEmpty(), null)
}
