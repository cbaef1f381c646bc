/*
 * Reports whether the device has a connection over cellular, Wi-Fi or Ethernet, and shows a toast
 * with a given message when it does not. On releases after Android 9 it checks the active
 * network's transports; on older releases it asks whether the active network is connected.
 */
package com.xiaomi.aiasst.vision.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.xiaomi.ai.capability.log.SmartLog;

public final class NetUtils {
    private static final String TAG = "NetUtils";

    public static final int STATE_NETWORK_AVAILABLE = 0;  //网络可用
    public static final int STATE_NETWORK_UNAVAILABLE = 1;  //网络不可用

    private NetUtils() {
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // SDK_INT greater than P means Android 10 and later; Android 9 itself takes the older
            // path.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) { //高于9.0
                NetworkCapabilities networkCapabilities = connectivityManager
                        .getNetworkCapabilities(connectivityManager.getActiveNetwork());
                // With no active network the capabilities are null, and control falls through to
                // the final false.
                if (networkCapabilities != null) {
                    // Only cellular, Wi-Fi and Ethernet count, so a network with only other
                    // transports, such as Bluetooth, gives false. The test looks at transport type
                    // alone, so a Wi-Fi link without internet access still gives true.
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        //数据网络
                        return true;
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        //wifi网络
                        return true;
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        //以太网络
                        return true;
                    } else {
                        //1.没有网络
                        //2.包含但不限于蓝牙网络，VPN网络等等
                        return false;
                    }
                }
            } else {
                try {
                    // Any exception from the older API is logged and ends in false.
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    return networkInfo != null && networkInfo.isConnected();
                } catch (Exception e) {
                    SmartLog.e(TAG, e.getMessage());
                }
            }
        }
        return false;
    }


    /**
     * 检查网络是否可用，如果不可用，toast提示用户并返回true
     * */
    public static boolean showNetworkUnavailableIfNeeded(Context context, String msg) {
        // The sense is inverted: true means the network is down and the toast was shown, so a
        // caller can return early on true.
        if (!isNetworkConnected(context)) {
            ToastUtils.show(context.getApplicationContext(), msg);
            return true;
        }
        return false;
    }
}
