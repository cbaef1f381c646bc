/*
 * Wraps one Android HandlerThread and a Handler bound to its Looper, so callers can queue work
 * onto a single background thread. The constructor starts the thread, and setCallback must be
 * called next to create the Handler. Until then, and again after quit or after the handler is
 * recycled, isQuit reports true and every send, post and remove method does nothing. Each send
 * method fills a pooled Message and hands it to the callback on the worker thread.
 */
package com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.ai.capability.log.SmartLog;

public class TranslateHandlerThread {
    private static final String TAG =  "AiVision_TranslateHandlerThread";
    private HandlerThread mHandlerThread;
    private Handler mHandler;

    /**
     * True only when called on the worker thread itself, because Looper.myLooper returns the
     * calling thread's looper, or null on a thread that has none.
     */
    public boolean isTheSameThread() {
        if (mHandler == null){
            SmartLog.e(TAG,"isTheSameThread mHandler = null");
            return false;
        }
       return mHandler.getLooper() == Looper.myLooper();

    }

    public TranslateHandlerThread(String name) {
        createHandlerThread(name);
    }

    /**
     * Guarded so that a second call keeps the existing thread; the thread is started here so its
     * Looper is ready for setCallback.
     */
    public void createHandlerThread(String name) {
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread(name);
            mHandlerThread.start();
        }
    }

    /**
     * Starts the thread only when it is not alive yet.
     */
    public void start() {
        if (mHandlerThread != null && !isStart()) {
            mHandlerThread.start();
        }
    }

    /**
     * The Handler is created once, so later calls keep the first callback; HandlerThread.getLooper
     * blocks until the started thread has prepared its Looper.
     */
    public void setCallback(Handler.Callback callback) {
        if (mHandler == null && mHandlerThread != null) {
            mHandler = new Handler(mHandlerThread.getLooper(), callback);
        }
    }

    public void sendMessage(int what) {
        if (!isQuit()) {
            Message msg = Message.obtain();
            msg.what = what;
            mHandler.sendMessage(msg);
        }
    }

    public void sendMessageDelayed(int what, long delay) {
        if (!isQuit()) {
            Message msg = Message.obtain();
            msg.what = what;
            mHandler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Drops any still-queued messages with the same what before sending, so only the newest of
     * that kind waits; for example, three quick calls with what 3 leave one pending message
     * carrying the last obj.
     */
    public void removeHistoryMessageSendNewMessage(int what, Object obj) {
        if (!isQuit()) {
            Message msg = Message.obtain();
            if (obj != null) {
                msg.obj = obj;
            }
            msg.what = what;
            mHandler.removeMessages(what);
            mHandler.sendMessage(msg);
        }
    }

    public void sendMessage(int what, Object obj) {
        if (!isQuit()) {
            Message msg = Message.obtain();
            if (obj != null) {
                msg.obj = obj;
            }
            msg.what = what;
            mHandler.sendMessage(msg);
        }
    }

    public void sendMessage(int what, int arg1) {
        if (!isQuit()) {
            Message msg = Message.obtain();
            msg.arg1 = arg1;
            msg.what = what;
            mHandler.sendMessage(msg);
        }
    }

    public void sendMessage(int what, int arg1, Object obj) {
        if (!isQuit()) {
            Message msg = Message.obtain();
            msg.arg1 = arg1;
            msg.what = what;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }

    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        if (!isQuit()) {
            Message msg = Message.obtain();
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.what = what;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }

    public void sendMessage(int what, Bundle data) {
        if (!isQuit()) {
            Message msg = Message.obtain();
            msg.setData(data);
            msg.what = what;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Like removeHistoryMessageSendNewMessage, this replaces any pending message with the same
     * what instead of adding another.
     */
    public void sendMessage(int what, Object obj, Bundle data) {
        if (!isQuit()) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = obj;
            msg.setData(data);
            mHandler.removeMessages(what);
            mHandler.sendMessage(msg);
        }
    }

    public void postRunnable(Runnable runnable) {
        if (!isQuit()) {
            mHandler.post(runnable);
        }
    }

    /**
     * Returns a boxed Boolean that is true before setCallback, after quit, or after the handler is
     * recycled.
     */
    public Boolean isQuit() {
        return mHandlerThread == null || mHandler == null;
    }

    public Boolean isStart() {
        return mHandlerThread != null && mHandlerThread.isAlive();
    }

    public void removeMessage(int visionTranslateRotate) {
        if (!isQuit()) {
            mHandler.removeMessages(visionTranslateRotate);
        }
    }

    public void removeCallbacksAndMessages() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Clears the queue and drops the Handler, so later sends are ignored until setCallback builds
     * a new one on the same thread.
     */
    public void removeCallbacksAndMessagesRecyclingHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * quitSafely lets messages that are already due finish and discards later delayed ones. The
     * Handler field is kept, but isQuit turns true because the thread reference is cleared.
     */
    public void quit() {
        if (mHandlerThread != null) {
            mHandlerThread.quitSafely();
            mHandlerThread = null;
        }
    }

}
