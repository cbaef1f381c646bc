/*
 * Turns an SSID, password and numeric security type into a WifiConfiguration, and hands such a
 * configuration to WifiManager to join that network. Callers build the configuration with
 * getWifiConfiguration first and pass it to connectWifi. connectWifi adds, saves, enables and
 * reconnects in that order, and returns false at the first step that fails.
 */
package com.xiaomi.aiasst.vision.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.xiaomi.ai.capability.log.SmartLog;

public class WifiUtils {
    private WifiUtils() {

    }

    public static final String TAG = "AiVision_WifiUtils";

    /**
     * Type 1 yields an open network with no key management and an empty WEP slot. Type 2 yields a
     * WEP network using shared-key authentication, with the password in key slot 0. Type 3 yields
     * a WPA-PSK network allowing TKIP and CCMP. Any other value leaves only the SSID set.
     */
    public static WifiConfiguration getWifiConfiguration(String ssid, String password, int type) {
        WifiConfiguration wifiConfiguration =  new WifiConfiguration();
        // WifiConfiguration expects a plain-text SSID wrapped in double quotes, so ssid Home is
        // stored as "Home", with the quote characters included.
        wifiConfiguration.SSID = "\"" + ssid + "\"";
        if (type == 1) {
            wifiConfiguration.wepKeys[0] = "";
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfiguration.wepTxKeyIndex = 0;
        } else if (type == 2) {
            wifiConfiguration.hiddenSSID = true;
            wifiConfiguration.wepKeys[0] = "\"" + password + "\"";
            wifiConfiguration.allowedAuthAlgorithms
                    .set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiConfiguration.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfiguration.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfiguration.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfiguration.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfiguration.allowedKeyManagement
                    .set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfiguration.wepTxKeyIndex = 0;
        } else if (type == 3) {
            // Quoting marks the password as an ASCII passphrase rather than a raw hex key.
            wifiConfiguration.preSharedKey = "\"" + password + "\"";
            wifiConfiguration.hiddenSSID = true;
            wifiConfiguration.allowedAuthAlgorithms
                    .set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfiguration.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfiguration.allowedKeyManagement
                    .set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfiguration.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfiguration.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfiguration.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfiguration.status = WifiConfiguration.Status.ENABLED;
        }
        return wifiConfiguration;
    }

    public static boolean connectWifi(Context context, WifiConfiguration wifiConfig) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiConfig == null) {
            SmartLog.v(TAG, "connectWifi config is null");
            return false;
        }

        // addNetwork returns the new network id, or a negative value when the configuration is
        // rejected; enableNetwork below needs that id.
        int network = wifiManager.addNetwork(wifiConfig);
        if (network < 0) {
            SmartLog.v(TAG, "network < 0");
            return false;
        }

        wifiManager.saveConfiguration();

        // Passing true asks the system to disable the other configured networks so that this one
        // is chosen.
        boolean isSuccess = wifiManager.enableNetwork(network, true);
        if (!isSuccess) {
            SmartLog.v(TAG, "enableNetwork return false");
            return false;
        }
        return wifiManager.reconnect();
    }

}
