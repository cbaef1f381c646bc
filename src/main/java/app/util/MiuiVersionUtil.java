package app.util;

import android.os.Build;

import miuix.core.util.SystemProperties;

public abstract class MiuiVersionUtil {
    /**
     * Both flags are fixed when the class loads, so changes to the property afterwards are not
     * seen.
     */
    public static final boolean isMiui13 = "V130".equals(SystemProperties.get("ro.miui.ui.version.name", ""));
    public static final boolean isMiui14 = "V140".equals(SystemProperties.get("ro.miui.ui.version.name", ""));

    public static String getMiuiVersionName() {
        return SystemProperties.get("ro.miui.ui.version.name");
    }

    public static String getFullVersion() {
        // The name and the incremental build are joined by a single space.
        return getMiuiVersionName() + " " + Build.VERSION.INCREMENTAL;
    }

    public static String getDeviceModel() {
        return miui.os.Build.MODEL;
    }

    public static String getProductName() {
        return miui.os.Build.PRODUCT;
    }
}
