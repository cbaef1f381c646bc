/*
 * Runs tasks on one HandlerThread that the constructor starts, posting Runnables through a Handler
 * bound to that thread's looper. quit clears pending callbacks, drops the handler and then stops
 * the thread. After that, isReleased is true and post silently ignores new work. No method builds
 * a new thread for the same instance.
 */
package app.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 异步线程工具，负责提供异步线程并执行异步任务
 */
public class BackgroundWorker {

    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * 异步任务构造函数，负责初始化异步线程，及根据传入的 handler callback 初始化 handler
     *
     * @param tag 异步线程的 tag
     * @param handlerCallback handler 的 callback，若为空，则不会接收到 handler 的回调
     */
    public BackgroundWorker(String tag, Handler.Callback handlerCallback) {
        handlerThread = new HandlerThread(tag);
        handlerThread.start();
        if (handlerCallback == null) {
            handler = new Handler(handlerThread.getLooper());
        } else {
            handler = new Handler(handlerThread.getLooper(), handlerCallback);
        }
    }

    /**
     * 是否已经被释放
     */
    public Boolean isReleased() {
        // This becomes true as soon as either field is nulled, so calling removeCallbacks alone
        // already counts as released.
        return handlerThread == null || handler == null;
    }

    /**
     * 将任务提交到异步线程执行
     *
     * @param runnable 要执行的异步任务
     */
    public void post(Runnable runnable) {
        if (!isReleased() && handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * 中止异步线程
     */
    public void quit() {
        // This runs before the thread is stopped, so queued messages are removed and the handler
        // is nulled before the looper quits.
        removeCallbacks();
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    /**
     * 移除 handler 的回调
     */
    public void removeCallbacks() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // The thread keeps running after this, but later post calls are dropped because
            // isReleased now reports true.
            handler = null;
        }
    }
}
