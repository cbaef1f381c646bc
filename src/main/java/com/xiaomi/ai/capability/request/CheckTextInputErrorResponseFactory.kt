/*
 * Builds the failure CheckTextInputResponse for one requestId from a code and message; a null
 * message becomes an empty string and the last field is null.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.model.CheckTextInputResponse

internal class CheckTextInputErrorResponseFactory(
    private val requestId: String,
) : (Int, String?) -> CheckTextInputResponse {
    override fun invoke(code: Int, message: String?): CheckTextInputResponse =
        CheckTextInputResponse(requestId, code, message.orEmpty(), null)
}
