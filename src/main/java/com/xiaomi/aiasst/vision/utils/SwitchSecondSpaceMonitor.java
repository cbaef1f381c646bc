/*
 * Watches for Android user switches and passes the new user id to registered listeners. On Android
 * 13 and above the constructor registers a not-exported USER_SWITCHED receiver on the application
 * context; below that no receiver exists, so listeners are never called. Each listener chooses
 * whether its result runs on a background thread through CompletableFuture.runAsync or is posted
 * to the UI thread. The listener list doubles as the lock for registration, dispatch and teardown,
 * and unRegisterUserSwitchedReceiver removes the receiver and all listeners together.
 */
package com.xiaomi.aiasst.vision.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.xiaomi.aiasst.vision.system.UserHandle;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SwitchSecondSpaceMonitor {
    /**
     * Listeners are identified by getListenerId(); this list is also the monitor every
     * synchronized block locks on.
     */
    private final List<UserSwitchResultListener> resultListeners = new ArrayList<>();
    /**
     * Stays null below Android 13, in which case unRegisterUserSwitchedReceiver does nothing, not
     * even clear the listeners.
     */
    private UserSwitchListener userSwitchListener;

    public SwitchSecondSpaceMonitor(Context context) {
        onCreateReceiver(context);
    }

    /**
     * The lock is held only while callbacks are scheduled; they run later on other threads, so a
     * listener unregistered right after dispatch can still receive that result.
     */
    private void onUserSwitchResult(int userId) {
        synchronized (resultListeners) {
            resultListeners.forEach(listener -> {
                if (listener.isAsyncReceivingResult())
                    CompletableFuture.runAsync(() -> listener.onUserSwitchResult(userId));
                else
                    ThreadUtils.postOnUiThread(() -> listener.onUserSwitchResult(userId));
            });
        }
    }

    /**
     * create and register the user switched receiver (Android 13 and above)
     */
    private void onCreateReceiver(Context context) {
        // Registering on the application context ties the receiver to the app's lifetime, and
        // unRegisterUserSwitchedReceiver also converts to it, since unregisterReceiver must be
        // called on the context that registered.
        context = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            userSwitchListener = new UserSwitchedBroadcastReceiver(context);
    }

    /**
     * Listeners may be registered from different threads; ids are unique.
     */
    public void registerUserSwitchResultListener(UserSwitchResultListener listener) {
        synchronized (resultListeners) {
            // A second listener with an id already present is ignored, so the first registration
            // stays.
            if (resultListeners.stream().noneMatch(registered -> registered.getListenerId().equals(listener.getListenerId())))
                resultListeners.add(listener);
        }
    }

    public void unRegisterUserSwitchResultListener(UserSwitchResultListener listener) {
        unRegisterUserSwitchResultListener(listener.getListenerId());
    }

    /**
     * Synchronized because listeners may be unregistered while results are dispatched.
     */
    public void unRegisterUserSwitchResultListener(String listenerId) {
        synchronized (resultListeners) {
            // At most one entry is removed and the loop breaks at once, since going on iterating
            // after remove would raise ConcurrentModificationException.
            for (UserSwitchResultListener listener : resultListeners) {
                if (!listener.getListenerId().equals(listenerId)) continue;
                resultListeners.remove(listener);
                break;
            }
        }
    }

    /**
     * unregisters the user switched receiver and drops all result listeners
     */
    public void unRegisterUserSwitchedReceiver(Context context) {
        synchronized (resultListeners) {
            // Listeners are cleared only inside this branch, that is, only when a receiver was
            // created.
            if (userSwitchListener != null) {
                context = context.getApplicationContext();
                userSwitchListener.unRegisterUserSwitchedReceiver(context);
                resultListeners.clear();
            }
        }
    }

    private class UserSwitchedBroadcastReceiver implements UserSwitchListener {
        public static final String ACTION_USER_SWITCHED = "android.intent.action.USER_SWITCHED";
        public static final String EXTRA_USER_HANDLE = "android.intent.extra.user_handle";
        private final BroadcastReceiver userSwitchedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ACTION_USER_SWITCHED.equals(intent.getAction())) {
                    // USER_NULL is passed on when the broadcast carries no user-handle extra.
                    onUserSwitchResult(intent.getIntExtra(EXTRA_USER_HANDLE, UserHandle.USER_NULL));
                }
            }
        };

        public UserSwitchedBroadcastReceiver(Context context) {
            registerUserSwitchedReceiver(context);
        }

        @Override
        public void registerUserSwitchedReceiver(Context context) {
            IntentFilter userSwitchedIntentFilter = new IntentFilter(ACTION_USER_SWITCHED);
            // RECEIVER_NOT_EXPORTED exists from API 33, which matches the TIRAMISU check that
            // guards construction.
            context.registerReceiver(userSwitchedReceiver, userSwitchedIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        }

        @Override
        public void unRegisterUserSwitchedReceiver(Context context) {
            context.unregisterReceiver(userSwitchedReceiver);
        }
    }

    /**
     * Lets the monitor hold the receiver only through register and unregister calls.
     */
    interface UserSwitchListener {
        void registerUserSwitchedReceiver(Context context);

        void unRegisterUserSwitchedReceiver(Context context);
    }

    public interface UserSwitchResultListener {
        String getListenerId();

        void onUserSwitchResult(int userId);

        /**
         * true: the result is delivered on a background thread without waiting for the main thread;
         * false: the result is posted to the main thread.
         */
        boolean isAsyncReceivingResult();
    }
}
