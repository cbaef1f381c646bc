/*
 * Runs work on one dedicated background thread: the constructor starts a HandlerThread and binds a
 * Handler to its looper, optionally with a callback that receives the messages. Sends and posts
 * are dropped once removeCallbacksAndMessages or quit has cleared the handler, and quit also stops
 * the thread's looper.
 */
package com.xiaomi.aiasst.vision.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class ThreadUtil {

    private HandlerThread mHandlerThread;
    private Handler mHandler;

    public ThreadUtil(String name, Handler.Callback callback) {
        mHandlerThread = new HandlerThread(name);
        mHandlerThread.start();
        if (callback == null) {
            mHandler = new Handler(mHandlerThread.getLooper());
        } else {
            mHandler = new Handler(mHandlerThread.getLooper(), callback);
        }

    }

    public void sendMessage(int what, Object obj) {
        if (!isQuit()) {
            Message message = Message.obtain();
            if (obj != null) {
                message.obj = obj;
            }
            message.what = what;
            // Removing pending messages with the same what first means only the latest value per
            // what stays queued; e.g. sending what 3 twice before it runs delivers only the
            // second.
            mHandler.removeMessages(what);
            mHandler.sendMessage(message);
        }
    }

    public void sendMessage(int what, int obj) {
        if (!isQuit()) {
            Message message = Message.obtain();
            message.arg1 = obj;
            message.what = what;
            mHandler.removeMessages(what);
            mHandler.sendMessage(message);
        }
    }

    public void postRunnable(Runnable obj) {
        if (!isQuit()) {
            if (mHandler != null) {
                mHandler.post(obj);
            }
        }
    }

    public Boolean isQuit() {
        return mHandlerThread == null || mHandler == null;
    }

    public void removeCallbacksAndMessages() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public void quit() {
        removeCallbacksAndMessages();
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
    }
}
