package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.reflect.UserHandleReflection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class UserSwitchNotifier {
    private final List<UserSwitchListener> listeners = new ArrayList<>();
    private UserSwitchMonitor userSwitchMonitor;

    public UserSwitchNotifier(Context applicationContext) {
        initMonitor(applicationContext);
    }

    private void initMonitor(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Below API 33 no monitor exists, so no switch events arrive and release does nothing.
        if (Build.VERSION.SDK_INT >= 33) {
            this.userSwitchMonitor = new Api33UserSwitchMonitor(applicationContext);
        }
    }

    private class Api33UserSwitchMonitor implements UserSwitchMonitor {
        private final BroadcastReceiver receiver;

        public Api33UserSwitchMonitor(Context context) {
            this.receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    if ("android.intent.action.USER_SWITCHED".equals(intent.getAction())) {
                        // If the extra is absent, listeners receive USER_NULL.
                        notifyListeners(intent.getIntExtra("android.intent.extra.user_handle", UserHandleReflection.userNull));
                    }
                }
            };
            this.register(context);
        }

        @Override
        public void release(Context context) {
            context.unregisterReceiver(this.receiver);
        }

        public void register(Context context) {
            IntentFilter intentFilter = new IntentFilter("android.intent.action.USER_SWITCHED");
            // 4 = Context.RECEIVER_NOT_EXPORTED
            context.registerReceiver(this.receiver, intentFilter, 4);
        }
    }

    /**
     * Async listeners run on the common pool; the others are posted to the main thread. Delivery
     * happens outside the lock once the task is queued.
     */
    private void notifyListeners(int userId) {
        synchronized (this.listeners) {
            this.listeners.forEach(listener -> {
                if (listener.isAsync()) {
                    CompletableFuture.runAsync(() -> listener.onUserSwitched(userId));
                    return;
                }
                MainThreadUtil.runOnMainThread(() -> listener.onUserSwitched(userId));
            });
        }
    }

    /**
     * Listener IDs are unique; a second listener with an existing ID is ignored and does not
     * replace the first.
     */
    public void addListener(UserSwitchListener userSwitchListener) {
        synchronized (this.listeners) {
            if (this.listeners.stream().noneMatch(existing -> existing.getId().equals(userSwitchListener.getId()))) {
                this.listeners.add(userSwitchListener);
            }
        }
    }

    /**
     * Only the first listener with a matching ID is removed; an unknown ID does nothing.
     */
    public void removeListener(String listenerId) {
        synchronized (this.listeners) {
            Iterator<UserSwitchListener> iterator = this.listeners.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    UserSwitchListener next = iterator.next();
                    if (next.getId().equals(listenerId)) {
                        this.listeners.remove(next);
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Listeners are cleared only when a monitor exists.
     */
    public void release(Context context) {
        synchronized (this.listeners) {
            if (this.userSwitchMonitor != null) {
                this.userSwitchMonitor.release(context.getApplicationContext());
                this.listeners.clear();
            }
        }
    }

    public interface UserSwitchListener {
        String getId();

        boolean isAsync();

        void onUserSwitched(int userId);
    }

    interface UserSwitchMonitor {
        void release(Context context);
    }
}
