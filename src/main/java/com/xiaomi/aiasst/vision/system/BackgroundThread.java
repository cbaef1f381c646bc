/*
 * Supplies a shared background HandlerThread and Handler by first calling the platform's internal
 * BackgroundThread through reflection. When that fails, it lazily creates one local thread and
 * keeps it in static fields. get and getHandler share that fallback thread, so a fallback Handler
 * posts to the thread that get returns on the same path.
 */
package com.xiaomi.aiasst.vision.system;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.lang.reflect.Method;

public class BackgroundThread {
    private static HandlerThread mBackgroundThread;
    private static Handler mHandler;

    private static final String TAG = "AiVision_BackgroundThread";

    public static HandlerThread get() {
        try {
            Class<?> clz = Class.forName("com.android.internal.os.BackgroundThread");
            Method method = clz.getMethod("get");
            return (HandlerThread) method.invoke(null);
        } catch (Exception e) {
            Log.e(TAG, "get e", e);
            if (mBackgroundThread == null) {
                mBackgroundThread = new HandlerThread("visionBackgroundThread");
                mBackgroundThread.start();
            }

            return mBackgroundThread;
        }
    }

    public static Handler getHandler() {
        try {
            Class<?> clz = Class.forName("com.android.internal.os.BackgroundThread");
            Method method = clz.getMethod("getHandler");
            return (Handler) method.invoke(null);
        } catch (Exception e) {
            Log.e(TAG, "getHandler", e);
            if (mBackgroundThread == null) {
                mBackgroundThread = new HandlerThread("visionBackgroundThread");
                mBackgroundThread.start();
            }
            if (mHandler == null) {
                // getLooper blocks until the started thread has prepared its looper, so the
                // handler is bound to that thread.
                mHandler = new Handler(mBackgroundThread.getLooper());
            }

            return mHandler;
        }
    }
}
