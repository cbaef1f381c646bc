package app.device;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public abstract class DisplayUtils {
    public static Display[] getDisplays2(Context context) {
        // API 33 and later can list disabled displays too, by passing that display category.
        if (isAndroid13OrLater()) {
            return ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE))
                    .getDisplays("android.hardware.display.category.ALL_INCLUDING_DISABLED");
        } else {
            return ((DisplayManager)context.getSystemService(Context.DISPLAY_SERVICE))
                    .getDisplays();
        }
    }

    public static Display getSecondaryDisplay(Context context) {
        // Throws ArrayIndexOutOfBoundsException when fewer than two displays are returned; index 1
        // is taken as the secondary display.
        return getDisplays2(context)[1];
    }

    // Also true for a preview build on API level 32.
    public static boolean isAndroid13OrLater() {
        // SDK 33 or higher, or 32 with a nonzero preview level.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2
                || (Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2 && Build.VERSION.PREVIEW_SDK_INT != 0);
    }

    /** Puts the real size of the default display, in pixels, into {@code size}. */
    public static void getScreenSize(Context context, Point size) {
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
    }

    /** Landscape when the default display's real size is wider than tall, else portrait. */
    public static int getRealScreenOrientation(Context context) {
        Point size = new Point();
        getScreenSize(context, size);
        return size.x > size.y ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
    }
}
