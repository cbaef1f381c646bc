/*
 * Retry predicate that returns true, with a log line, only for StatusNotFound or Error414; every
 * other throwable yields false.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.log.SmartLog

import io.reactivex.functions.Predicate

internal object TaskLostRetryPredicate : Predicate<Throwable> {
    override fun test(error: Throwable): Boolean {
        if (error is AsrRequest.StatusNotFound || error is AsrRequest.Error414) {
            SmartLog.i("AsrRequest-[AC]", "retry get asr result, reason: ${error.message}")
            return true
        }
        return false
    }
}
