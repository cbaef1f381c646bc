/*
 * A process-wide hub that passes the CTA state broadcast to the registered CtaListener objects and
 * then posts the same value on LiveDataBus. The BroadcastReceiver is registered on the application
 * context when the first listener is added and unregistered when the last one is removed, so its
 * lifetime follows the listener list. The receiver is registered as not exported, so broadcasts
 * from other apps do not reach it.
 */
package com.xiaomi.aiasst.vision.sdk.monitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import app.view.styleable.AppContextHolder
import app.vision.log.Logger
import com.xiaomi.aiasst.vision.utils.LiveDataBus

object CtaStateReceiver {

    private const val TAG = "CtaStateReceiver"

    private var receiver: CtaBroadcastReceiver? = null

    /**
     * This is a plain list, so duplicates are kept. Each removeListener call drops only one
     * occurrence.
     */
    private val listeners = mutableListOf<CtaListener>()

    private const val ACTION_CTA_STATE_CHANGED = "action_cta_state_changed"

    class CtaBroadcastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // An intent without a "state" extra counts as not agreed.
            val state = intent.getBooleanExtra("state", false)
            Logger.info(TAG, "receive state changed: $state")
            listeners.forEach {
                it.onAgreeChanged(state)
            }
            // This is posted after all listeners have been called, under a fixed key.
            LiveDataBus.get().with("key_agree_privacy_permission", Boolean::class.java)
                .postValue(state)
        }
    }

    private fun registerCtaStateReceiver() {
        // The guard makes a repeated registration a no-op.
        if (receiver != null) {
            return
        }

        Logger.info(TAG, "registerCtaStateReceiver")

        receiver = CtaBroadcastReceiver()
        ContextCompat.registerReceiver(
            AppContextHolder.getAppContext(),
            receiver,
            IntentFilter(ACTION_CTA_STATE_CHANGED),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    private fun unregisterCtaStateReceiver() {
        if (receiver == null) {
            return
        }

        Logger.info(TAG, "unregisterCtaStateReceiver")
        AppContextHolder.getAppContext().unregisterReceiver(receiver)
        // Cleared so that a later addListener can register a fresh receiver.
        receiver = null
    }

    fun addListener(listener: CtaListener, from: String) {
        Logger.info(TAG, "addListener, from: $from")
        // Checked before adding, so the receiver is registered only when the list goes from empty
        // to non-empty.
        if (listeners.isEmpty()) {
            registerCtaStateReceiver()
        }

        listeners.add(listener)
    }

    fun removeListener(listener: CtaListener, from: String) {
        Logger.info(TAG, "removeListener, from: $from")
        // Removing a listener that is not in the list still runs the empty check. A listener that
        // was added twice must be removed twice before unregistering happens.
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            unregisterCtaStateReceiver()
        }
    }
}
