package com.xiaomi.aiasst.vision.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.xiaomi.ai.capability.online.processor.RecognizeProcessor;
import com.xiaomi.aiasst.vision.cloud.CloudConstants;

import java.io.File;

import app.util.AiPrefs;

/**
 * What the cloud config needs of the device: the user's consent, the network, file checksums and
 * the model and system version that name its local config files.
 */
public class Utils {

    private Utils() {
    }

    /** The user agreed to the privacy terms, which cloud requests need. */
    public static boolean isCTAAllowed(Context context) {
        return AiPrefs.isPrivacySwitchOn(context);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = manager == null ? null
                : manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static String fileMD5(File file) {
        return MD5Utils.md5(file);
    }

    public static String getModelWithoutSuffix() {
        return RecognizeProcessor.Companion.getModelWithoutSuffix();
    }

    /** The model name with the system version, e.g. "M2012K11AC_V14.0.3": the system's own config file. */
    public static String addSuffix(String model) {
        return model + "_" + getVersion();
    }

    /** The system's version. */
    public static String getVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    /** Records that the cloud config of the given version stands for the system version now running. */
    public static void updateVersion(Context context, int cloudVersion) {
        AiPrefs.putStringPref(context, CloudConstants.KEY_ROM_VERSION, getVersion());
        AiPrefs.putIntPref(context, CloudConstants.KEY_CC_VERSION, cloudVersion);
    }
}
