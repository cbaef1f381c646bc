/*
 * Logs the SDK's connection callbacks (connect, disconnect, last package sent) under a tag that
 * includes the instance id, and takes no other action.
 */
package com.xiaomi.aiasst.vision.sdk.online.capability

import com.xiaomi.ai.android.capability.ConnectionCapability
import app.vision.log.Logger

class ConnectionCapabilityImpl(val id: Int) : ConnectionCapability() {
    private val tag = "${TAG}[${id}]"
    override fun onConnected() {
        Logger.d(tag, "onConnected")
    }

    override fun onDisconnected() {
        Logger.d(tag, "onDisconnected")
    }

    override fun onLastPackageSend(s: String?) {
        Logger.d(tag, "onLastPackageSend, id: $s")
    }

    /**
     * Returns null, so no SSID is ever supplied.
     */
    override fun onGetSSID(): String? {
        return null
    }

    companion object {
        const val TAG = "ConnectionCapabilityImpl-[ACS]"
    }
}
