/*
 * Connection callbacks from the AI SDK. The connect and disconnect events are only logged, at
 * error level, and a request for the network SSID returns null.
 */
package com.xiaomi.aiasst.vision.picksound.engine.capability;

import com.xiaomi.ai.android.capability.ConnectionCapability;
import com.xiaomi.ai.capability.log.SmartLog;

public class ConnectionCapabilityImpl extends ConnectionCapability {

    private static final String TAG = "ConnectionCapImpl";

    @Override
    public void onConnected() {
        SmartLog.e(TAG,"onConnected");
    }

    @Override
    public void onDisconnected() {
        SmartLog.e(TAG,"onDisconnected");
    }

    @Override
    public String onGetSSID() {
        return null;
    }
}
