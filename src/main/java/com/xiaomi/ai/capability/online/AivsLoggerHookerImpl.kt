/*
 * Forwards the engine library's log calls at each level to SmartLog under the same tag, and writes
 * "null" when the message is null.
 */
package com.xiaomi.ai.capability.online

import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.log.LoggerHooker

internal class AivsLoggerHookerImpl : LoggerHooker {
    override fun d(tag: String, s: String?) {
        SmartLog.d(tag, s ?: "null")
    }

    override fun e(tag: String, s: String?) {
        SmartLog.e(tag, s ?: "null")
    }

    override fun i(tag: String, s: String?) {
        SmartLog.i(tag, s ?: "null")
    }

    override fun w(tag: String, s: String?) {
        SmartLog.w(tag, s ?: "null")
    }
}
