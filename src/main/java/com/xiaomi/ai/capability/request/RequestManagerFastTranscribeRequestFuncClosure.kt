package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.model.TransReqResponse
import kb.RequestBody
import z6.Single

/**
 * Chooses between the two transcribe endpoints at call time; the token arrives as the function
 * argument.
 */
internal class RequestManagerFastTranscribeRequestFuncClosure(
    private val isV2: Boolean,
    private val requestManager: RequestManager,
    private val body: RequestBody,
) : (String) -> Single<TransReqResponse> {
    override fun invoke(token: String): Single<TransReqResponse> =
        if (isV2) {
            requestManager.api1.fastTranscribeRequestV2(token, body)
        } else {
            requestManager.api1.fastTranscribeRequest(token, body)
        }
}
