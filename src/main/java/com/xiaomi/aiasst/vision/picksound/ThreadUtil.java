/*
 * Supplies lazily created handlers for the main looper and for one shared background
 * HandlerThread, with post helpers for each. quitBgThread stops the background thread and clears
 * both background fields. The next getNormalThreadHandler call then starts a new thread.
 */
package com.xiaomi.aiasst.vision.picksound;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.xiaomi.ai.capability.log.SmartLog;

/**
 *
 * Thread Util tool class, provide handler for main thread and other thread.
 */
public final class ThreadUtil {
    private static volatile Handler mainThreadHandler;

    private static volatile HandlerThread mBgHandlerThread;
    private static volatile Handler mBgHandler;

    private ThreadUtil() {
    }

    public static Handler getUiThreadHandler() {
        if (mainThreadHandler == null) {
            mainThreadHandler = new Handler(Looper.getMainLooper());
        }
        return mainThreadHandler;
    }

    public static void postOnUiThread(Runnable runnable) {
        getUiThreadHandler().post(runnable);
    }

    public static void postDelayedOnUiThread(Runnable runnable, long delayMillis) {
        getUiThreadHandler().postDelayed(runnable, delayMillis);
    }

    @Deprecated
    public static Handler getMainThreadHandler() {
        // Returns the field without creating it, so this is null until getUiThreadHandler has run
        // at least once.
        return mainThreadHandler;
    }

    public static Handler getNormalThreadHandler() {
        if (mBgHandlerThread == null) {
            mBgHandlerThread = new HandlerThread("bgHandlerThread");
            mBgHandlerThread.start();
        }

        // The handler is checked separately from the thread, so after quitBgThread both are
        // rebuilt together.
        if (mBgHandler == null) {
            mBgHandler = new Handler(mBgHandlerThread.getLooper());
        }

        return mBgHandler;
    }

    public static void postOnNormalThread(Runnable runnable) {
        getNormalThreadHandler().post(runnable);
    }

    public static void quitBgThread() {
        if (mBgHandlerThread != null) {
            // Quitting the looper drops messages still queued on the background thread.
            mBgHandlerThread.quit();
            mBgHandlerThread = null;
        }
        if (mBgHandler != null) {
            mBgHandler = null;
        }
        SmartLog.i("ThreadUtil", "BgThread Has Been Quit!!!");
    }

}
