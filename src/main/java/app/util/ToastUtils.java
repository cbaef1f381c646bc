package app.util;

import thread.MainThreadHelper;

public abstract class ToastUtils {
    /**
     * Posts to the main thread, so this is callable from any thread, and the toast appears
     * asynchronously.
     */
    public static void showToastResId(final int resId, final int toastLength) {
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatToast.makeText(resId, toastLength).show();
            }
        });
    }

    public static void showToast(final CharSequence msg, final int toastLength) {
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatToast.makeText(msg, toastLength).show();
            }
        });
    }
}
