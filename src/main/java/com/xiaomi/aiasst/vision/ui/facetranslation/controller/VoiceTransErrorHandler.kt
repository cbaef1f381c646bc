/*
 * Turns voice-translation error codes into reactions: two codes show a long network-error toast,
 * two others run the given stop action through ThreadUtils on the UI thread, and any other code
 * gets no reaction beyond the log.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.controller

import android.widget.Toast
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.Action
import com.xiaomi.aiasst.vision.utils.ToastManager
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils

class VoiceTransErrorHandler {

    private val TAG = "AiVision_VoiceTransErrorHandler"

    fun handleError(code: Int, message: String, stopAction: Action) {
        when (code) {
            40010006, 40010007 -> {
                ToastManager.getInstance().show(AiVisionApplication.getContext(),
                    R.string.screen_translate_network_error, Toast.LENGTH_LONG)
            }
            40010008 -> {
                ThreadUtils.checkAndRunOnUiThread { stopAction.run() }
            }
            50010004 -> {
                ThreadUtils.checkAndRunOnUiThread { stopAction.run() }
            }
        }
        // Runs after the when, so every code, handled or unknown, is logged with its message.
        SmartLog.e(TAG, "onError: code: $code message: $message")
    }

}
