/*
 * Logs engine connect and disconnect events at error level and takes no other action; no SSID is
 * supplied to the SDK.
 */
package com.xiaomi.aiasst.vision.engine.aivs.capability;

import com.xiaomi.ai.android.capability.ConnectionCapability;
import com.xiaomi.ai.capability.log.SmartLog;

@Deprecated
public class ConnectionCapabilityImpl extends ConnectionCapability {

    private static final String TAG = "AiVision_" + ConnectionCapabilityImpl.class.getSimpleName();

    @Override
    public String onGetSSID() {
        return null;
    }

    @Override
    public void onConnected() {
        SmartLog.e(TAG, "aivision aic engine onConnected");
    }

    @Override
    public void onDisconnected() {
        SmartLog.e(TAG, "aivision aic engine onDisconnected");
    }
}
