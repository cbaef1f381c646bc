package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.xiaomi.aiasst.vision.AiVisionApplication;

import callback.Callback;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SystemDialogMonitor {
    /**
     * The lazy singleton is not synchronized, so calls are expected from one thread.
     */
    private static SystemDialogMonitor instance;
    private SystemDialogReceiver receiver;
    private final List<Callback> homeKeyCallbacks = new CopyOnWriteArrayList<>();
    private final List<Callback> recentAppsCallbacks = new CopyOnWriteArrayList<>();

    private class SystemDialogReceiver extends BroadcastReceiver {
        private final String homeKeyReason;
        private final String reasonKey;
        private final String recentAppsReason;
        private final String fsGestureReason;

        private SystemDialogReceiver() {
            this.homeKeyReason = "homekey";
            this.reasonKey = "reason";
            this.recentAppsReason = "recentapps";
            this.fsGestureReason = "fs_gesture";
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null || !action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                return;
            }
            String stringExtra = intent.getStringExtra(this.reasonKey);
            if (stringExtra != null) {
                // "homekey" and "fs_gesture" both fire the home callbacks, and "recentapps" fires
                // the recents ones; any other reason is ignored.
                if (!stringExtra.equals(this.homeKeyReason) && !stringExtra.equals(this.fsGestureReason)) {
                    if (stringExtra.equals(this.recentAppsReason)) {
                        SystemDialogMonitor.this.recentAppsCallbacks.forEach(Callback::run);
                        return;
                    }
                    return;
                }
                SystemDialogMonitor.this.homeKeyCallbacks.forEach(Callback::run);
            }
        }
    }

    private SystemDialogMonitor() {
    }

    public static SystemDialogMonitor getInstance() {
        if (instance == null) {
            instance = new SystemDialogMonitor();
        }
        return instance;
    }

    public void reset() {
        if (this.homeKeyCallbacks.size() > 0) {
            this.homeKeyCallbacks.clear();
        }
        if (this.recentAppsCallbacks.size() > 0) {
            this.recentAppsCallbacks.clear();
        }
        if (this.receiver != null) {
            AiVisionApplication.getAppContext().unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }

    public void addCallbacks(Callback callback, Callback callback2) {
        if (callback != null && !this.homeKeyCallbacks.contains(callback)) {
            this.homeKeyCallbacks.add(callback);
        }
        if (callback2 != null && !this.recentAppsCallbacks.contains(callback2)) {
            this.recentAppsCallbacks.add(callback2);
        }
        // The receiver is registered only once and only while at least one callback exists.
        if (this.receiver == null && (!this.homeKeyCallbacks.isEmpty() || !this.recentAppsCallbacks.isEmpty())) {
            this.receiver = new SystemDialogReceiver();
            IntentFilter intentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            AiVisionApplication.getAppContext().registerReceiver(this.receiver, intentFilter);
        }
    }

    public void removeCallbacks(Callback... callbacks) {
        if (callbacks != null && callbacks.length > 0) {
            Arrays.stream(callbacks).filter(this.homeKeyCallbacks::contains).forEach(this.homeKeyCallbacks::remove);
            Arrays.stream(callbacks).filter(this.recentAppsCallbacks::contains).forEach(this.recentAppsCallbacks::remove);
        }
        // Once both lists are empty, reset unregisters the receiver, including when the call
        // removed nothing.
        if (this.homeKeyCallbacks.isEmpty() && this.recentAppsCallbacks.isEmpty()) {
            reset();
        }
    }
}
