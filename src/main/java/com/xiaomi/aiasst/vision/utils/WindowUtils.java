/*
 * Answers three window questions: whether a window must not be shown on the outer screen of listed
 * folded devices, which window type to use for the running Android release, and the full display
 * size.
 */
package com.xiaomi.aiasst.vision.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.xiaomi.ai.capability.log.SmartLog;

import java.util.ArrayList;

import miui.os.Build;

public class WindowUtils {
    private static final String TAG = "AiVision_WindowUtils";
    private static final ArrayList<String> OUTER_SCREEN_NOT_SUPPORT_SHOW_LIST = new ArrayList<>();
    static {
        OUTER_SCREEN_NOT_SUPPORT_SHOW_LIST.add("ruyi");
    }

    /**
     * True only when Build.DEVICE is in the list and DeviceUtil.isCurrentDeviceFolded reports the
     * device as folded.
     */
    public static boolean isNotSupportOuterScreenShowWindow() {
        return OUTER_SCREEN_NOT_SUPPORT_SHOW_LIST.contains(Build.DEVICE) &&
                DeviceUtil.isCurrentDeviceFolded();
    }

    public static boolean isEqualOrGreaterThanAndroidR() {
        // The codename check also accepts R preview builds, whose SDK_INT can still report the
        // previous level.
        return (android.os.Build.VERSION.CODENAME.equals("R"))
                || (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R);
    }

    public static int getWindowType() {
        int i = 2003;
        String str = "TYPE_STATUS_BAR_PANEL";
        if (isEqualOrGreaterThanAndroidR()) {
            i = 2012;
            str = "TYPE_STATUS_BAR_SUB_PANEL";
        }
        // The constant is read by name through reflection; if the field is missing or
        // inaccessible, the preset fallback number above is kept and logged.
        try {
            i = WindowManager.LayoutParams.class.getDeclaredField(str).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            SmartLog.i(TAG, "getWindowType " + i);
        }
        return i;
    }

    public static Point getWindowSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // getRealSize reports the whole display, not reduced by system bars.
        wm.getDefaultDisplay().getRealSize(size);
        return size;
    }
}
