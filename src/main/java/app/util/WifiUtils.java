/*
 * Builds a WifiConfiguration from an SSID, a password and a numeric security type, and asks
 * WifiManager to add, save and enable it. The configuration from createWifiConfiguration is meant
 * to be passed to connectWifi, which reports success only if every step succeeds.
 */
package app.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import app.vision.log.Logger;

public abstract class WifiUtils {
    public static boolean connectWifi(Context context, WifiConfiguration wifiConfiguration) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Checks for a null config before calling addNetwork, so a null never reaches WifiManager.
        if (wifiConfiguration == null) {
            Logger.info("WifiUtils", "connectWifi config is null");
            return false;
        }
        // A negative id means WifiManager rejected the network. Nothing is saved in that case.
        int addNetwork = wifiManager.addNetwork(wifiConfiguration);
        if (addNetwork < 0) {
            Logger.info("WifiUtils", "network < 0");
            return false;
        }
        wifiManager.saveConfiguration();
        // Passing true asks WifiManager to disable the other networks. The final result is
        // whatever reconnect returns.
        if (wifiManager.enableNetwork(addNetwork, true)) {
            return wifiManager.reconnect();
        }
        Logger.info("WifiUtils", "enableNetwork return false");
        return false;
    }

    /**
     * The SSID is wrapped in double quotes, so MyNet becomes "MyNet" with the quotes included. Any
     * securityType other than 1 to 4 leaves a configuration where only the SSID is set.
     */
    public static WifiConfiguration createWifiConfiguration(String ssid, String password, int securityType) {
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        wifiConfiguration.SSID = "\"" + ssid + "\"";
        // Type 1 ignores the password and sets an empty key. Type 2 puts the quoted password in
        // wepKeys[0]. Types 3 and 4 put it in preSharedKey, and differ only in which
        // key-management bit they set (1 or 8).
        if (securityType == 1) {
            wifiConfiguration.wepKeys[0] = "";
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfiguration.wepTxKeyIndex = 0;
        } else if (securityType == 2) {
            wifiConfiguration.hiddenSSID = true;
            wifiConfiguration.wepKeys[0] = "\"" + password + "\"";
            wifiConfiguration.allowedAuthAlgorithms.set(1);
            wifiConfiguration.allowedGroupCiphers.set(3);
            wifiConfiguration.allowedGroupCiphers.set(2);
            wifiConfiguration.allowedGroupCiphers.set(0);
            wifiConfiguration.allowedGroupCiphers.set(1);
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfiguration.wepTxKeyIndex = 0;
        } else if (securityType == 3) {
            wifiConfiguration.preSharedKey = "\"" + password + "\"";
            wifiConfiguration.hiddenSSID = true;
            wifiConfiguration.allowedAuthAlgorithms.set(0);
            wifiConfiguration.allowedGroupCiphers.set(2);
            wifiConfiguration.allowedKeyManagement.set(1);
            wifiConfiguration.allowedPairwiseCiphers.set(1);
            wifiConfiguration.allowedGroupCiphers.set(3);
            wifiConfiguration.allowedPairwiseCiphers.set(2);
            wifiConfiguration.status = 2;
        } else if (securityType == 4) {
            wifiConfiguration.preSharedKey = "\"" + password + "\"";
            wifiConfiguration.hiddenSSID = true;
            wifiConfiguration.allowedAuthAlgorithms.set(0);
            wifiConfiguration.allowedKeyManagement.set(8);
            wifiConfiguration.allowedGroupCiphers.set(2);
            wifiConfiguration.allowedPairwiseCiphers.set(1);
            wifiConfiguration.allowedGroupCiphers.set(3);
            wifiConfiguration.allowedPairwiseCiphers.set(2);
            wifiConfiguration.status = 2;
        }
        return wifiConfiguration;
    }
}
