/*
 * Turns screen-on, screen-off and user-present broadcasts into numbered events for registered
 * listeners. The constructor builds the handler before registering the receiver, so a broadcast
 * finds mHandler set; the receiver maps each action to a message id and the handler callback
 * passes that id to every listener in the order they were added. clearUp unregisters the receiver
 * and drops all listeners.
 */
package com.xiaomi.aiasst.vision.control.translation.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.xiaomi.ai.capability.log.SmartLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AiTranslateEventManager {

    private static final String TAG = "AiVision_AiTranslateEventManager";

    /**
     * Ids passed to onScreenStateChanged; each matches one broadcast action handled by the
     * receiver.
     */
    public static final int MSG_ID_SCREEN_ON = 1;
    public static final int MSG_ID_SCREEN_OFF = 2;
    public static final int MSG_ID_SCREEN_PRESENT = 3;

    private List<IEventMassageListener> mEventCallbacks;


    private ScreenBroadcastReceiver mScreenReceiver;
    private Context mContext;

    public AiTranslateEventManager(Context context) {
        mContext = context;
        mEventCallbacks = new ArrayList<>();
        mScreenReceiver = new ScreenBroadcastReceiver();
        // Created without a Looper argument, so it binds to the constructing thread's Looper; the
        // constructor must run on a thread that has one, and listeners are called on that thread.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                notifyScreenStateChanged(msg.what);
                return true;
            }
        });
        registerScreenStateListener();
    }


    private void registerScreenStateListener() {
        SmartLog.i(TAG, "registerScreenStateListener");
        // register the screen state broadcast receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);// 屏幕"亮"了(唤醒)
        filter.addAction(Intent.ACTION_SCREEN_OFF);// 屏幕"暗"了(黑屏)
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenReceiver, filter);
    }


    /**
     * Nulls the receiver after unregistering so a second clearUp skips the call; an exception from
     * unregisterReceiver is logged, not thrown.
     */
    private void unregisterScreenStateListener() {
        SmartLog.i(TAG, "unregisterScreenStateListener");
        try {
            if (mScreenReceiver != null) {
                mContext.unregisterReceiver(mScreenReceiver);
                mScreenReceiver = null;
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "occur exception : ", e);
        }
    }


    public void addEventListener(IEventMassageListener callback) {
        mEventCallbacks.add(callback);
    }

    /**
     * Removes only the first entry that is the same object; addEventListener allows duplicates, so
     * a listener added twice needs two removals.
     */
    public void removeEventListener(IEventMassageListener callback) {
        Iterator<IEventMassageListener> iterator = mEventCallbacks.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == callback) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Listeners must not add or remove listeners inside the callback, since changing the ArrayList
     * during this loop throws ConcurrentModificationException.
     */
    private void notifyScreenStateChanged(int state_id) {
        for (IEventMassageListener eventCallback : mEventCallbacks) {
            eventCallback.onScreenStateChanged(state_id);
        }
    }

    public void clearUp() {
        unregisterScreenStateListener();
        mEventCallbacks.clear();
    }

    private Handler mHandler;

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            SmartLog.i(TAG, "receive the screen intent " + intent);
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                mHandler.sendMessage(mHandler.obtainMessage(MSG_ID_SCREEN_ON));
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                mHandler.sendMessage(mHandler.obtainMessage(MSG_ID_SCREEN_OFF));
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
                mHandler.sendMessage(mHandler.obtainMessage(MSG_ID_SCREEN_PRESENT));
            }
        }

    }

    public interface IEventMassageListener {
        void onScreenStateChanged(int state_id);
    }

}
