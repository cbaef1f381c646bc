/*
 * Runs work off the main thread on a shared fixed pool sized to the processor count, or posts it
 * to the main looper. The pool and the handler are both created lazily on first use and reused
 * process-wide.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class TaskRunner {

    private static volatile ExecutorService executor;

    private static volatile  Handler mainHandler;

    private static synchronized ExecutorService getExecutor(){
        if (executor == null){
            executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        }
        return executor;
    }

    public static Handler getMainHandler(){
        // This is unsynchronised, so racing first calls may each build a Handler. Every one of
        // them targets the main looper.
        if (mainHandler == null){
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static Future submitTask(Runnable task){
        // The returned Future reports completion and carries any exception the task threw.
        return getExecutor().submit(task);
    }

    public static void postToMainThread(Runnable task){
        getMainHandler().post(task);
    }
}
