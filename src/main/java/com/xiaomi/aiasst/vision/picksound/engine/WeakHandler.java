package com.xiaomi.aiasst.vision.picksound.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A handler that holds its owner weakly: messages for an owner that is gone are dropped.
 */
public abstract class WeakHandler<T> extends Handler {
    private final WeakReference<T> mRef;

    public WeakHandler(Looper looper, T object) {
        super(looper);
        mRef = new WeakReference<>(object);
    }

    @Override
    public void handleMessage(Message msg) {
        T object = mRef.get();
        if (object != null) {
            handleMessage(msg, object);
        }
    }

    protected abstract void handleMessage(Message msg, T object);
}
