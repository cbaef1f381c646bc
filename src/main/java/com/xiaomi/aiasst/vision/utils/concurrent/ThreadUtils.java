/*
 * Helpers that route work to the main thread, to one background looper thread or to a cached
 * thread pool. Each target is created on first use through a holder class.
 */
package com.xiaomi.aiasst.vision.utils.concurrent;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.xiaomi.ai.capability.log.SmartLog;

public class ThreadUtils {
    private static final String TAG = "ThreadUtil";

    public static void postOnUiThread(Runnable r) {
        getUiThreadHandler().post(r);
    }

    public static void postDelayedOnUiThread(Runnable r, long delayMillis) {
        getUiThreadHandler().postDelayed(r, delayMillis);
    }

    public static Handler getUiThreadHandler() {
        return HandlerHolder.sInstance;
    }


    @Deprecated
    public static void postOnWorkThread(Runnable r) {
        getWorkHandler().post(r);
    }

    @Deprecated
    public static void postDelayedOnWorkThread(Runnable r, long delayMillis) {
        getWorkHandler().postDelayed(r, delayMillis);
    }

    @Deprecated
    public static void removeCallbacksOnWorkThread(Runnable r) {
        // Removes only pending posts of this same Runnable instance; a run already in progress is
        // not stopped.
        getWorkHandler().removeCallbacks(r);
    }

    /** Runs r on a pooled background thread. */
    public static void execute(Runnable r) {
        // A cached pool, separate from the pools in the pool manager: it reuses idle threads and
        // otherwise starts a new thread for each task, with no upper bound.
        BackgroundHolder.EXECUTOR.execute(r);
    }

    public static Handler getWorkHandler() {
        return WorkHandlerHolder.INSTANCE;
    }

    public static void checkAndRunOnUiThread(Runnable r) {
        // Runs inline when already on the main thread, so the caller may see r finish either
        // before or after this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            postOnUiThread(r);
        }
    }

    public static void slientSleep(long x) {
        try {
            Thread.sleep(x);
        } catch (Exception e) {
            // An interrupt ends the sleep early, and only a warning is logged.
            SmartLog.w(TAG, "slient sleep " + e.toString());
        }
    }

    private static class HandlerHolder {
        public static final Handler sInstance = new Handler(Looper.getMainLooper());
    }

    private static class BackgroundHolder {
        static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    }

    private static class WorkHandlerHolder {
        public static Handler INSTANCE = getHandler();

        private static Handler getHandler() {
            HandlerThread thread = new HandlerThread("Work-thread");
            thread.start();
            // getLooper blocks until the new thread has prepared its looper, so the handler is
            // never built on a null looper. The thread is never quit.
            return new Handler(thread.getLooper());
        }
    }
}
