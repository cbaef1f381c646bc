package app.util;

import android.os.Build;

import com.miui.blur.sdk.backdrop.BackdropBlurFrameLayout;
import com.miui.blur.sdk.backdrop.BlurManager;

public abstract class BackdropBlurUtil {
    /**
     * The value is computed once, when the class loads, from the "Build.BRAND" property compared
     * against "MTK".
     */
    public static final boolean isMtkDevice = "MTK".equals(com.xiaomi.aiasst.vision.common.system.SystemProperties.get("Build.BRAND", ""));

    public static void invalidateBackdropBlur(BackdropBlurFrameLayout backdropBlurFrameLayout) {
        // Invalidation happens only on API 30 or lower, or on MTK devices, and only when blur is
        // supported.
        if (!isAboveAndroid11() && isBackdropBlurSupported()) {
            backdropBlurFrameLayout.invalidate();
        }
    }

    public static boolean isBackdropBlurSupported() {
        return BlurManager.isBackdropBlurSupported() && !isMtkDevice;
    }

    public static boolean isAboveAndroid11() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.R && !isMtkDevice;
    }
}
