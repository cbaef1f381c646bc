package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.request.model.TransReqResponse

import c7.d_2

/**
 * Keeps only the task id, dropping the elapsed time.
 */
internal object TaskIdMapper : d_2<Pair<Long, TransReqResponse>, String> {
    override fun apply(it: Pair<Long, TransReqResponse>): String {
        return it.second.taskId
    }
}
