/*
 * Drops the Long half of a transcription result pair, so only the response flows on downstream.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.model.TransResResponse

import io.reactivex.functions.Function

internal object ResultMapper : Function<Pair<Long, TransResResponse>, TransResResponse> {
    override fun apply(it: Pair<Long, TransResResponse>): TransResResponse {
        return it.second
    }
}
