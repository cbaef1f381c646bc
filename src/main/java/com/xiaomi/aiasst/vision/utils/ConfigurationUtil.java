/*
 * Answers questions about the device's form from a system property and the current Configuration:
 * whether the device folds, whether a folding device shows its large or small screen, and whether
 * the screen counts as large. A property value of 2 marks a folding device. The public flag reads
 * that value once when the class loads, while isFoldDevice reads it lazily and caches it.
 */
package com.xiaomi.aiasst.vision.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.xiaomi.aiasst.vision.common.system.SystemProperties;

import miui.os.Build;

public class ConfigurationUtil {

    /**
     * -1 means the property has not been read yet; the first isFoldDevice call stores the value
     * here.
     */
    private static int sMuiltDisplayType = -1;

    /**
     * 是否是折叠屏设备
     */
    public static final boolean isFoldingScreenEquipment = SystemProperties.getInt("persist.sys.muiltdisplay_type", 0) == 2;

    public static boolean isFoldingScreenMaxScreen(Configuration configuration) {
        // Only SCREENLAYOUT_SIZE_LARGE matches, so an XLARGE layout on a folding device returns
        // false here.
        return isFoldingScreenEquipment && (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTabletEquipment(Configuration configuration) {
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 是否为折叠屏设备，且当前为横屏下的小屏
     */
    public static boolean isFoldingScreenMinScreenOrientationLandscape(Configuration configuration) {
        return isFoldingScreenEquipment && !isFoldingScreenMaxScreen(configuration) && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 是否为折叠屏设备，且当前为小屏
     */
    public static boolean isFoldingScreenMinScreen(Configuration configuration) {
        return isFoldingScreenEquipment && !isFoldingScreenMaxScreen(configuration);
    }

    private ConfigurationUtil() {

    }

    public static boolean isFoldDevice() {
        if (sMuiltDisplayType == -1) {
            sMuiltDisplayType = miuix.core.util.SystemProperties.getInt("persist.sys.muiltdisplay_type", 0);
        }
        return sMuiltDisplayType == 2;
    }

    public static boolean isLargeScreen(Context context) {
        if (context == null) {
            return false;
        }

        Configuration configuration = context.getApplicationContext().getResources().getConfiguration();
        // The literal 3 equals SCREENLAYOUT_SIZE_LARGE, so XLARGE also passes; tablets pass
        // whatever their configuration.
        return (isFoldingScreenEquipment && (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3) || Build.IS_TABLET;
    }
}
