/*
 * Warns about each reported error under an id-tagged log name, then forwards its event id, code
 * and message to the constructor's callback, which does nothing by default.
 */
package com.xiaomi.ai.capability.online.capability

import com.xiaomi.ai.android.capability.ErrorCapability
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.error.AivsError

class ErrorCapabilityImpl(val id: Int, val onError: (id: String, code: Int, message: String) -> Unit = { _, _, _ -> }) :
ErrorCapability() {
    companion object {
        const val TAG = "ErrorCapabilityImpl-[AC]"
    }

    private val tag = "$TAG[$id]"

    override fun onError(error: AivsError) {
        SmartLog.w(tag, "onError, eventId: ${error.eventId}, code: ${error.errorCode}, msg: ${error.errorMessage}")
        // Every code reaches the else branch, and a null event id is forwarded as an empty string.
        when (error.errorCode) {
            else -> onError(error.eventId ?: "", error.errorCode, error.errorMessage)
        }
    }
}
