/*
 * Reduces an upload's response pair to the task id that the polling stage uses to fetch the
 * transcription.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.model.TransReqResponse

import io.reactivex.functions.Function

internal object TaskIdMapper : Function<Pair<Long, TransReqResponse>, String> {
    override fun apply(it: Pair<Long, TransReqResponse>): String {
        return it.second.taskId
    }
}
