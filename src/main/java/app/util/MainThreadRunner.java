/*
 * Runs a Runnable on the main thread through a lazily created singleton that holds a Handler bound
 * to the main Looper.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadRunner {
    private static MainThreadRunner instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MainThreadRunner() {
    }

    public Boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public void runOnMainThread(Runnable runnable) {
        // When the caller is already on the main thread, the runnable runs synchronously before
        // this method returns. Otherwise it is queued and runs later, in posting order.
        if (isMainThread()) {
            runnable.run();
        } else {
            this.mainHandler.post(runnable);
        }
    }

    public static MainThreadRunner getInstance() {
        // The second null check inside the lock stops two racing threads from each creating an
        // instance.
        if (instance == null) {
            synchronized (MainThreadRunner.class) {
                if (instance == null) {
                    instance = new MainThreadRunner();
                }
            }
        }
        return instance;
    }
}
