/*
 * Logs each connection callback for one numbered instance and keeps no state; the SSID query
 * always answers null.
 */
package com.xiaomi.ai.capability.online.capability

import com.xiaomi.ai.android.capability.ConnectionCapability
import com.xiaomi.ai.capability.log.SmartLog

class ConnectionCapabilityImpl(val id: Int) : ConnectionCapability() {
    companion object {
        const val TAG = "ConnectionCapabilityImpl-[AC]"
    }

    /**
     * For id 3 this yields ConnectionCapabilityImpl-[AC][3], shared by every log call below.
     */
    private val tag = "$TAG[$id]"

    override fun onConnected() {
        SmartLog.i(tag, "onConnected")
    }

    override fun onDisconnected() {
        SmartLog.i(tag, "onDisconnected")
    }

    override fun onLastPackageSend(id: String?) {
        SmartLog.i(tag, "onLastPackageSend, id: $id")
    }

    override fun onGetSSID(): String? {
        return null
    }
}
