/*
 * Logs each AivsError at warning level under the instance-id tag, then hands its event id, code
 * and message to the caller's onError, which does nothing by default.
 */
package com.xiaomi.aiasst.vision.sdk.online.capability

import android.content.Context
import com.xiaomi.ai.android.capability.ErrorCapability
import com.xiaomi.ai.error.AivsError
import app.vision.log.Logger

class ErrorCapabilityImpl(
    val id: Int,
    val context: Context,
    val onError: (String, Int, String) -> Unit = { _, _, _ -> },
) : ErrorCapability() {
    private val tag = "${TAG}[${id}]"

    override fun onError(error: AivsError) {
        Logger.warn(tag, "onError, eventId: ${error.eventId}, code: ${error.errorCode}, msg: ${error.errorMessage}")
        // A null event id is passed on as an empty string.
        onError.invoke(error.eventId ?: "", error.errorCode, error.errorMessage)
    }

    companion object {
        const val TAG = "ErrorCapabilityImpl-[ACS]"
    }
}
