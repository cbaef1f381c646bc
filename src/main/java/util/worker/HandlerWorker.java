package util.worker;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class HandlerWorker {
    private HandlerThread thread;
    private Handler handler;

    // initializes a new handler worker with a given name
    public HandlerWorker(String name) {
        // The handler is not created here; callers must call initHandler before any send takes
        // effect.
        startThread(name);
    }

    // starts a new thread (HandlerThread) with the given name
    public void startThread(String name) {
        // Guard keeps a second call from starting another thread while one is held.
        if (thread == null) {
            thread = new HandlerThread(name);
            thread.start();
        }
    }

    // checks if the thread or handler is unavailable (null)
    public Boolean isUnavailable() {
        // Boxed Boolean return; both thread and handler must exist for sends to proceed.
        return thread == null || handler == null;
    }

    // stops the thread with safe termination of tasks
    public void stopThread() {
        if (thread != null) {
            thread.quitSafely();
            // The handler field is cleared too, so initHandler can attach a new one after a
            // restart.
            thread = null;
            handler = null;
        }
    }

    // clears all callbacks and messages from the handler
    public void clearMessages() {
        if (handler != null) {
            // A null token removes every pending callback and message.
            handler.removeCallbacksAndMessages(null);
        }
    }

    // removes a specific message from the handler queue
    public void removeMessage(int msgId) {
        if (isUnavailable()) {
            return;
        }
        handler.removeMessages(msgId);
    }

    // sends a message with only a message ID (what)
    public void sendMessage(int msgId) {
        // Sends are silently dropped while the worker is unavailable.
        if (isUnavailable()) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = msgId;
        handler.sendMessage(msg);
    }

    // sends a message with additional information (arg1, arg2, obj)
    public void sendMessageWithArgs(int msgId, int arg1, int arg2, Object obj) {
        if (isUnavailable()) {
            return;
        }
        Message msg = Message.obtain();
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.what = msgId;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    // sends a delayed message with the specified ID and delay time in milliseconds
    public void sendDelayedMessage(int msgId, long delayMillis) {
        if (isUnavailable()) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = msgId;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    // initializes the handler with a callback if the thread is not unavailable
    public void initHandler(Handler.Callback callback) {
        // Needs a started thread for its looper; a second call keeps the first handler and
        // callback.
        if (handler == null && thread != null) {
            handler = new Handler(thread.getLooper(), callback);
        }
    }
}
