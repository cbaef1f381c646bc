package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.model.TransResResponse

import c7.d_2

/**
 * Drops the elapsed time, keeping the polished response.
 */
internal object PolishResultMapper : d_2<Pair<Long, TransResResponse>, TransResResponse> {
    override fun apply(it: Pair<Long, TransResResponse>): TransResResponse {
        return it.second
    }
}
