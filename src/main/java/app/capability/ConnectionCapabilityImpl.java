/*
 * Logs the speech SDK's connect and disconnect callbacks and reports no SSID, since onGetSSID
 * returns null every time.
 */
package app.capability;

import com.xiaomi.ai.android.capability.ConnectionCapability;

import app.vision.log.Logger;

public class ConnectionCapabilityImpl extends ConnectionCapability {
    @Override
    public void onConnected() {
        Logger.info("ConnectionCapImpl", "onConnected");
    }

    @Override
    public void onDisconnected() {
        Logger.info("ConnectionCapImpl", "onDisconnected");
    }

    @Override
    public String onGetSSID() {
        return null;
    }
}
