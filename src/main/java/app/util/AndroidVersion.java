/*
 * Reports the running device's platform API level from Build.VERSION.SDK_INT.
 */
package app.util;

import android.os.Build;

public final class AndroidVersion {

    public static final AndroidVersion instance = new AndroidVersion();

    private AndroidVersion() {
    }

    public static final int sdkInt() {
       return Build.VERSION.SDK_INT;
    }
}
