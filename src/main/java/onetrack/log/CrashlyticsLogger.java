/*
 * Static logging helpers that send messages to Android Log under a shared tag prefix; only debug
 * output is gated by the sEnable switch. init turns debug logging on when the system property
 * "debug.crashlytics.log" equals the calling app's package name, while error, warn and info always
 * log.
 */
package onetrack.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.aiasst.vision.common.system.SystemProperties;

public abstract class CrashlyticsLogger {
    private static boolean sDebugMode;
    // 是否是通过系统属性控制开启调试能力
    private static boolean sDebugProperty;

    /**
     * Public and non-final, so callers can set it directly, but updateEnabled overwrites it.
     */
    public static boolean sEnable;

    /**
     * For example, TAG "Upload" becomes "OneTrack-Crashlytics-Upload".
     */
    public static String prefixTag(String TAG) {
        return "OneTrack-Crashlytics-" + TAG;
    }

    public static void debug(String TAG, String message) {
        if (sEnable) {
            Log.d(prefixTag(TAG), message);
        }
    }

    public static void error(String TAG, String message) {
        Log.e(prefixTag(TAG), message);
    }

    public static void errorWithCause(String TAG, String message, Throwable cause) {
        Log.e(prefixTag(TAG), message, cause);
    }

    public static void info(String TAG, String message) {
        Log.i(prefixTag(TAG), message);
    }

    public static void init(Context context) {

        try {
            String pkgName = context.getPackageName();

            // Any failure here, such as a null context, is caught below, which leaves
            // sDebugProperty and sEnable unchanged.
            String cfgPkgName = SystemProperties.get("debug.crashlytics.log");

            // Both names must be non-empty, so an unset property keeps the flag false.
            sDebugProperty = (!TextUtils.isEmpty(cfgPkgName) && !TextUtils.isEmpty(pkgName) && TextUtils.equals(pkgName, cfgPkgName));

            updateEnabled();
        } catch (Exception e) {
            Log.e("OneTrack-Crashlytics", "Logger init error: " + e.getMessage());
        }

        // Uses Log.d directly rather than debug, so this line is written even when sEnable is
        // false.
        Log.d("OneTrack-Crashlytics", "sDebugProperty: " + sDebugProperty);
    }

    private static void updateEnabled() {
        // True if either flag is set; for example, sDebugMode false and sDebugProperty true give
        // true.
        sEnable = sDebugMode || sDebugProperty;
        Log.d("OneTrack-Crashlytics", "updateDebugSwitch sEnable: " + sEnable + " sDebugMode：" + sDebugMode + " sDebugProperty：" + sDebugProperty);
    }

    public static void warn(String TAG, String message) {
        Log.w(prefixTag(TAG), message);
    }
}
