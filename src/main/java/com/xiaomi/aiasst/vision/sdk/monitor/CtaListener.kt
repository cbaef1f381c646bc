package com.xiaomi.aiasst.vision.sdk.monitor

/**
 * Told by CtaStateReceiver each time the privacy (CTA) agreement state is broadcast.
 */
interface CtaListener {
    fun onAgreeChanged(agree: Boolean)
}
