/*
 * Static helpers for display and window handling: screen size and rotation, cutout inset, overlay
 * window type, multi-window detection, activity window fitting and waking a display. The rotation
 * field is filled when the class loads and later changed only by checkRotationChanged. The
 * window-fitting calls all end in initActivityWindow.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.WindowManager;

import java.util.ArrayList;

import app.vision.log.Logger;
import app.view.styleable.AppContextHolder;
import miuix.appcompat.app.ActivityWindowHelper;

public abstract class WindowUtils {
    /**
     * The last rotation seen. checkRotationChanged compares the current rotation against it.
     */
    private static int rotation;
    private static final ArrayList DEVICE_WHITELIST = new ArrayList();


    static {
        // Device names that isSpecialDevice accepts.
        DEVICE_WHITELIST.add("ruyi");
        DEVICE_WHITELIST.add("bixi");
        // Runs when the class loads. It reads AppContextHolder's context, so that context has to
        // be set before WindowUtils is first used.
        rotation = getRotation2();
    }


    public static int getCutoutLeftInset(int defaultValue) {
        DisplayManager displayManager = AppContextHolder.getContext().getSystemService(DisplayManager.class);
        // Reads the cutout of display id 1, not the default display. If that display has no
        // cutout, the caller's default is returned.
        DisplayCutout displayCutout = displayManager.getDisplay(1).getCutout();
        return displayCutout == null ? defaultValue : displayCutout.getSafeInsetLeft();
    }


    public static int getRotation2() {
        return ((WindowManager) AppContextHolder.getContext().getSystemService("window")).getDefaultDisplay().getRotation();
    }


    /**
     * getRealSize gives the full display size, without subtracting system decorations.
     */
    public static Point getRealScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        Point point = new Point();

        Display defaultDisplay = windowManager.getDefaultDisplay();

        defaultDisplay.getRealSize(point);
        return point;
    }

    public static int getWindowType() {
        // On R or later the overlay type is used; older releases get the system-alert type.
        int type;
        if (isAndroidROrLater()) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        Logger.debug("WindowUtils", "getWindowType " + type);
        return type;
    }

    public static boolean isAndroidROrLater() {
        // Also true on preview builds whose codename is "R" but whose SDK_INT is still below R.
        return Build.VERSION.CODENAME.equals("R") || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }


    public static boolean isSpecialDevice() {
        // The device name must be in the list and DeviceUtils.isFlipDevice() must be true as well.
        return DEVICE_WHITELIST.contains(miui.os.Build.DEVICE) && DeviceUtils.isFlipDevice();
    }


    /**
     * For example, with 0 stored and a current rotation of 1, it stores 1 and returns true. A
     * second call at rotation 1 then returns false.
     */
    public static boolean checkRotationChanged() {
        int currentRotation = getRotation2();

        if (rotation != currentRotation) {
            rotation = currentRotation;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Whether the activity is in split-screen or free-form mode; without an activity, whether the
     * app's window is smaller than the display.
     */
    public static boolean isMultiWindow(Activity activity) {
        if (activity != null) {
            return activity.isInMultiWindowMode();
        }
        Context context = AppContextHolder.getContext();
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Point screen = getRealScreenSize(context);
        // Both dimensions must be smaller than the display's. With a 1080×2400 screen and
        // 1080×1200 metrics, 1200 < 2400 holds but 1080 < 1080 does not, so the result is false.
        return Math.max(metrics.widthPixels, metrics.heightPixels) < Math.max(screen.x, screen.y)
                && Math.min(metrics.widthPixels, metrics.heightPixels) < Math.min(screen.x, screen.y);
    }

    public static void addWindowFlag(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }


    public static void initWindow(Activity activity) {
        initActivityWindow(activity, false);
    }

    /** Fits the activity's window to the current screen: called on creation, resume and configuration changes. */
    public static void adaptWindow(Activity activity) {
        // Same as initWindow, which means fitting the window without the translucent-navigation
        // flag.
        initWindow(activity);
    }

    /**
     * fitWindow runs in every case. The translucent-navigation flag is added only when
     * isTransparent is true.
     */
    public static void initActivityWindow(Activity activity, boolean isTransparent) {
        ActivityWindowHelper.fitWindow(activity);
        if (isTransparent) {
            addWindowFlag(activity);
        }
    }


    public static void wakeUpScreen(int displayId) {
        PowerManager powerManager = (PowerManager) AppContextHolder.getContext().getSystemService("power");
        try {
            Class powerManagerClass = powerManager.getClass();

            Class longType = Long.TYPE;
            Class intType = Integer.TYPE;

            // Hidden PowerManager.wakeUp(long, int, String, int), called by reflection
            ReflectionUtils.invokeMethod(powerManager, "wakeUp", new Class[]{longType, intType, String.class, intType}, Long.valueOf(SystemClock.uptimeMillis()), 2, "rearDisplayPreview", Integer.valueOf(displayId));
        } catch (Exception e) {
            Logger.error("WindowUtils", "wakeUp reflect exception: " + e);
        }
    }

}
