/*
 * Answers device and display questions for the UI: screen size class, fold and rear-display type,
 * rotation, system bar sizes, performance tier and identifiers. Most checks read system properties
 * or call vendor or hidden platform classes through reflection. On failure they fall back to a
 * neutral value such as false, 0, -1, "" or null, usually after logging. The low-performance
 * result is computed once and cached in a static field. Several public methods only delegate, for
 * example getTopInset to getStatusBarHeight.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.WindowManager;

import app.view.styleable.AppContextHolder;

import com.xiaomi.aiasst.vision.engine.online.aivs.IdentifierManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.vision.log.Logger;

import miui.os.Build;

import miuix.core.util.SystemProperties;

import performance.PerformanceLevel;

public abstract class DeviceUtils {

    /**
     * Null means not yet computed. Once set, it is never reset, so the first answer holds for the
     * rest of the process.
     */
    private static Boolean cachedLowLevelDevice;

    public static void enableRequestedOrientation(Activity activity, boolean enable) {
        // The hidden method is looked up only on large screens. getMethod also finds inherited
        // public methods, and any failure is logged and ignored. enable maps to option 1 and
        // disable to 0.
        if (isLargeScreen(activity)) {
            try {
                Method method = activity.getClass().getMethod("setOrientationOptions", Integer.TYPE);
                method.setAccessible(true);
                method.invoke(activity, enable ? 1 : 0);
            } catch (Exception e) {
                Logger.error("DeviceUtil", "enableRequestedOrientation: " + e.getMessage());
            }
        }

    }

    public static DisplayCutout getCutout(Context context) {
        if (context == null) {
            Logger.error("DeviceUtil", "getCutout: Context is null");
            return null;
        }
        try {
            // A context with no display makes getDisplay throw, which the catch turns into null. A
            // display without a cutout also yields null.
            return context.getDisplay().getCutout();
        } catch (Exception e) {
            Logger.error("DeviceUtil", "getCutout: Failed to get cutout - " + e.getMessage());
            return null;
        }
    }

    public static int getDeviceState() {
        try {
            // Any failure gives -1, including a missing service or a missing hidden class or
            // method.
            Object systemService = AppContextHolder.getContext().getApplicationContext().getSystemService("device_state");
            return (int) Class.forName("android.hardware.devicestate.DeviceStateManager")
                    .getDeclaredMethod("getCurrentState")
                    .invoke(systemService);
        } catch (Exception e) {
            return -1;
        }
    }

    public static String getOaid(Context context) {
        return readOaid(context);
    }

    public static int getAndroidResourceDimen(Context context, String name, String defPackage) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the resource does not exist, so that case also ends in 0.
        int identifier = resources.getIdentifier(name, "dimen", defPackage);
        if (identifier > 0) {
            try {
                return resources.getDimensionPixelSize(identifier);
            } catch (Resources.NotFoundException e) {
                Logger.errorWithCause("DeviceUtil", "getAndroidResourceDimen failed.", e);
            }
        }
        return 0;
    }

    public static int getNavigationBarHeight(Context context) {
        return getAndroidResourceDimen(context, "navigation_bar_height", "android");
    }

    public static String readOaid(Context context) {
        return IdentifierManager.getOAID(context);
    }

    public static String getMarketName() {
        String marketName = "";
        try {
            // get(key, default) is static, so the class object passed as the receiver is ignored.
            // If reflection fails, whatever was read so far is returned, possibly "".
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method declaredMethod = c.getDeclaredMethod("get", String.class, String.class);
            marketName = (String) declaredMethod.invoke(c, "ro.product.marketname", "");

            if (TextUtils.isEmpty(marketName)) {
                marketName = (String) declaredMethod.invoke(c, "ro.product.model", "");
            }
        } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return marketName;
    }

    public static int getStatusBarHeight(Context context) {
        return getAndroidResourceDimen(context, "status_bar_height", "android");
    }

    public static boolean isFoldedState() {
        int deviceState = getDeviceState();
        // Only states 0 and 1 count as folded. An unreadable state (-1) counts as unfolded.
        return deviceState == 0 || deviceState == 1;
    }

    public static boolean isFlipDevice() {
        boolean result = false;
        try {
            // On platforms without this vendor class, the exception is printed and false is
            // returned. isIndependentRearDevice below works the same way.
            Class<?> c = Class.forName("miui.util.MiuiMultiDisplayTypeInfo");
            Method isFlipDevice = c.getMethod("isFlipDevice");
            Object invoke = isFlipDevice.invoke(c);
            if (invoke instanceof Boolean) {
                result = (Boolean) invoke;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException exception) {
            exception.printStackTrace();
        }
        return result;
    }

    public static boolean isSubDisplayDevice() {
        // Only the property value 2 qualifies. An unset property reads as 0 and gives false.
        return SystemProperties.getInt("persist.sys.muiltdisplay_type", 0) == 2;
    }

    /** The space the status bar takes at the top of the screen. */
    public static int getTopInset(Context context) {
        return getStatusBarHeight(context);
    }

    /** The space the navigation bar takes at the bottom of the screen. */
    public static int getBottomInset(Context context) {
        return getNavigationBarHeight(context);
    }

    /** Whether a foldable is folded shut. */
    public static boolean isFlipped(Context context) {
        return isFoldedState();
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void setKeepScreenOn(Activity activity, boolean keepOn) {
        if (keepOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Shows the activity on the outer screen as well (the face-to-face view of dual-screen
     * devices). That is the vendor system's window mode, which this host lacks (a plain stand-in):
     * the request is only logged.
     */
    public static void setDoubleScreenMode(Activity activity, boolean enabled) {
        Logger.debug("DeviceUtils2", "double screen mode " + enabled + " for " + activity.getLocalClassName());
    }

    public static boolean isTablet() {
        return miui.os.Build.IS_TABLET;
    }

    /** A book-style foldable: a second display that opens sideways, not a flip phone. */
    public static boolean isHorizontalFold() {
        // The device must report a sub-display type without reporting itself as a flip device.
        return isSubDisplayDevice() && !isFlipDevice();
    }

    /** A flip phone, folding top to bottom. */
    public static boolean isVerticalFold() {
        return isFlipDevice();
    }

    /** A phone with a separate rear display. */
    public static boolean isDualScreen() {
        return isIndependentRearDevice();
    }

    public static boolean isIndependentRearDevice() {
        boolean result = false;
        try {
            Class<?> c = Class.forName("miui.util.MiuiMultiDisplayTypeInfo");
            Method isIndependentRearDevice = c.getMethod("isIndependentRearDevice");
            Object invoke = isIndependentRearDevice.invoke(c);

            if (invoke instanceof Boolean) {
                result = (Boolean) invoke;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException exception) {
            exception.printStackTrace();
        }
        return result;
    }

    public static boolean isRotation90(Context context) {
        // Rotation 1 is Surface.ROTATION_90. isRotation270 compares with 3, ROTATION_270.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() == 1;
    }

    public static boolean isLargeScreen(Context context) {
        if (context == null) {
            return false;
        }
        // screenLayout size class LARGE or above
        if (isSubDisplayDevice() && (context.getApplicationContext().getResources().getConfiguration().screenLayout & 15) >= 3) {
            return true;
        }
        return Build.IS_TABLET;
    }

    private static boolean isLowLevelDeviceByCache() {
        if (cachedLowLevelDevice != null) {
            Logger.debug("DeviceUtil", "isLowLevelDevice has cache value:" + cachedLowLevelDevice);
            return cachedLowLevelDevice;
        }
        // Both PerformanceLevel checks are combined with OR and cached together. The property
        // check in isLowLevelDeviceByProperty is read fresh on every call.
        cachedLowLevelDevice = PerformanceLevel.isLowLevelDevice() || PerformanceLevel.isLowLevelChipset();
        Logger.debug("DeviceUtil", "isLowLevelDevice: " + cachedLowLevelDevice);
        return cachedLowLevelDevice;
    }

    private static boolean isLowLevelDeviceByProperty() {
        return PerformanceLevel.isLowLevelByProperty();
    }

    public static boolean isLowLevel() {
        // Because of short-circuiting, the property is read only when the cached result is false.
        return isLowLevelDeviceByCache() || isLowLevelDeviceByProperty();
    }

    public static boolean isSpecialSocDevice() {
        return PerformanceLevel.isSpecialSocDevice();
    }

    public static boolean isPortrait(Context context) {
        // Rotations 0 and 180 both count as portrait, so an upside-down device is reported as
        // portrait.
        return !isRotation90(context) && !isRotation270(context);
    }

    public static boolean isRotation270(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation() == 3;
    }

    public static boolean isLinearMotorSupported() {
        try {
            // "linear".equals also returns false for a null or empty property, and any exception
            // is logged and gives false.
            return "linear".equals(SystemProperties.get("sys.haptic.motor"));
        } catch (Exception e) {
            Logger.warn("DeviceUtil", "isSupportLinearMotorVibrate: error");
        }
        return false;
    }
}
