/*
 * Reports the CTA agreement state to a callback. It reads the state from PrivacyManager once,
 * synchronously during construction, and then passes on every change delivered through
 * CtaStateReceiver. Construction registers the monitor as a listener, so destroy must be called to
 * unregister it. The label only affects log tags.
 */
package com.xiaomi.aiasst.vision.sdk.monitor

import android.content.Context
import app.privacy.PrivacyManager
import app.vision.log.Logger

class CtaStateMonitor(
    private val label: String = "",
    val context: Context,
    val onCtaStateChanged: (Boolean) -> Unit = {},
) : CtaListener {

    companion object {
        const val TAG = "CtaStateMonitor"

        /**
         * PrivacyManager is queried on every call, so the result is never cached.
         */
        fun isCtaAgreed(): Boolean {
            val notAgree = PrivacyManager.isPrivacyNotAgreed()
            val result = !notAgree
            Logger.info(TAG, " isCtaAgreed : $result")
            return result
        }
    }

    init {
        // This runs before registering, so the callback first sees the current state even if no
        // broadcast ever arrives. Note that the callback is invoked from inside the constructor.
        checkCtaState()
        observerCtaStateChange(true)
    }

    fun destroy() {
        observerCtaStateChange(false)
    }

    override fun onAgreeChanged(agree: Boolean) {
        onCtaStateChanged.invoke(agree)
    }

    private fun checkCtaState() {
        val result = isCtaAgreed()
        Logger.info(getTag(), "checkCtaState, agreed: ${result}")
        onCtaStateChanged.invoke(result)
    }

    private fun getTag(): String {
        // For example, the label "engine-0" gives "CtaStateMonitor[engine-0]-[ACS]".
        return if (label.isEmpty()) {
            "${TAG}-[ACS]"
        } else {
            "${TAG}[${label}]-[ACS]"
        }
    }

    private fun observerCtaStateChange(observe: Boolean) {
        if (observe) {
            CtaStateReceiver.addListener(this, getTag())
        } else {
            CtaStateReceiver.removeListener(this, getTag())
        }
    }
}
