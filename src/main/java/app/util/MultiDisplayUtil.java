package app.util;

import android.content.Context;
import android.content.res.Configuration;

import app.view.styleable.AppContextHolder;
import miuix.core.util.SystemProperties;

public abstract class MultiDisplayUtil {
    /**
     * -1 means the property has not been read yet; the first call caches it.
     */
    private static int cachedDisplayType = -1;
    /**
     * This property is read once, while isDualScreenDevice reads the same key lazily through a
     * different helper.
     */
    public static final boolean isMultiDisplay = com.xiaomi.aiasst.vision.common.system.SystemProperties.getInt("persist.sys.muiltdisplay_type", 0) == 2;

    public static boolean isDualScreenDevice() {
        if (cachedDisplayType == -1) {
            cachedDisplayType = SystemProperties.getInt("persist.sys.muiltdisplay_type", 0);
        }
        return cachedDisplayType == 2;
    }

    public static boolean isLargeScreenOnMultiDisplay() {
        Configuration configuration = AppContextHolder.getContext().getResources().getConfiguration();
        // Masking with 15 keeps the screen-size bits; 3 means large, so xlarge (4) is excluded
        // here.
        return isMultiDisplay && (configuration.screenLayout & 15) == 3;
    }

    public static boolean isLandscapeOnDisplay(Configuration configuration) {
        return isMultiDisplay && !isLargeScreenOnMultiDisplay() && configuration.orientation == 2;
    }

    public static boolean isPadLayout(Context context) {
        if (context == null) {
            return false;
        }
        // Pads always count; otherwise the device must be multi-display with a large or bigger
        // screen.
        return (isMultiDisplay && (context.getApplicationContext().getResources().getConfiguration().screenLayout & 15) >= 3) || miui.os.Build.IS_TABLET;
    }

    public static boolean isLargeScreenLayout() {
        return (AppContextHolder.getContext().getResources().getConfiguration().screenLayout & 15) >= 3;
    }
}
