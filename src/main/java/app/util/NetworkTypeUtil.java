package app.util;

import android.content.Context;
import android.net.NetworkInfo;

import network.AppNetworkMonitor;

public abstract class NetworkTypeUtil {
    public static boolean isMobileNetwork(Context context) {
        NetworkInfo networkInfo = AppNetworkMonitor.INSTANCE.getActiveNetworkInfo();
        // Type 0 is mobile and type 1 is Wi-Fi; with no active network the answer is false. The
        // context argument is unused.
        return networkInfo != null && networkInfo.getType() == 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = AppNetworkMonitor.INSTANCE.getActiveNetworkInfo();
        // The network must be both connected and available.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
    }

    public static boolean isWifiNetwork(Context context) {
        NetworkInfo networkInfo = AppNetworkMonitor.INSTANCE.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == 1;
    }

    public enum NetworkType {
        NONE, WIFI, MOBILE, OTHER
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkInfo networkInfo = AppNetworkMonitor.INSTANCE.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return NetworkType.NONE;
        }
        if (networkInfo.getType() == 1) {
            return NetworkType.WIFI;
        }
        return networkInfo.getType() == 0 ? NetworkType.MOBILE : NetworkType.OTHER;
    }
}
