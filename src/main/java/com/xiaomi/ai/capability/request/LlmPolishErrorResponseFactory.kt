/*
 * Builds a failed LlmPolishResponse with the requestId, the code, the message as given (which may
 * be null), and two empty strings.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.model.LlmPolishResponse

internal class LlmPolishErrorResponseFactory(
    private val requestId: String,
) : (Int, String?) -> LlmPolishResponse {
    override fun invoke(code: Int, message: String?): LlmPolishResponse =
        LlmPolishResponse(requestId, code, message, "", "")
}
