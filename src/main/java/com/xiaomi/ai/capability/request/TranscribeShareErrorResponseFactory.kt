/*
 * Builds an error ShareResponse that carries the fixed request id with the given code and message.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.model.ShareResponse

internal class TranscribeShareErrorResponseFactory(
    private val requestId: String
) : (Int, String?) -> ShareResponse {
    /**
     * A null message is stored as an empty string, and the last field is always empty.
     */
    override fun invoke(code: Int, message: String?): ShareResponse = ShareResponse(requestId, code, message ?: "", "")
}
