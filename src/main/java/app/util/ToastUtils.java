/*
 * Static shortcuts that build a toast with FloatToast and show it on the UI thread. Every show and
 * showToast overload routes to showToastResId or showToast(CharSequence, int).
 */
package app.util;

import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

public abstract class ToastUtils {
    public static void showToastResId(final int resId, final int toastLength) {
        // toastLength follows FloatToast.makeText: 0 and 1 are the short and long presets, and any
        // other value is taken as milliseconds.
        ThreadUtils.checkAndRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                FloatToast.makeText(resId, toastLength).show();
            }
        });
    }

    public static void showToast(final CharSequence msg, final int toastLength) {
        ThreadUtils.checkAndRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                FloatToast.makeText(msg, toastLength).show();
            }
        });
    }

    public static void show(int resId, int toastLength) {
        showToastResId(resId, toastLength);
    }

    public static void show(CharSequence msg, int toastLength) {
        showToast(msg, toastLength);
    }

    public static void showToast(int resId, int toastLength) {
        showToastResId(resId, toastLength);
    }
}
