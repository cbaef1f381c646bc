/*
 * Turns the system's close-system-dialogs broadcast into home-key and recent-apps callbacks. A
 * lazily created singleton keeps two copy-on-write action lists and registers one receiver on the
 * application context when the first action arrives; removing the last action, or calling destroy,
 * clears both lists and unregisters it. The receiver reads the "reason" extra: home key or
 * full-screen gesture runs the home actions, recent apps runs the menu actions, and any other
 * reason is ignored.
 */
package com.xiaomi.aiasst.vision.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.Action;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SystemNavigationKeyClickListener {
    private static SystemNavigationKeyClickListener sKeyClickListener;
    /**
     * Copy-on-write lists let actions be added or removed while the receiver iterates them, for
     * example an action that unregisters itself when run.
     */
    private final List<Action> homeClickActions = new CopyOnWriteArrayList<>();
    private final List<Action> menuClickActions = new CopyOnWriteArrayList<>();

    private NavigationKeyClickEventListener navigationKeyClickEventListener;

    private SystemNavigationKeyClickListener() {
    }

    /**
     * Created on first call and reused afterwards, so both lists and the receiver live in one
     * shared instance.
     */
    public static SystemNavigationKeyClickListener getInstance() {
        if (sKeyClickListener == null) {
            sKeyClickListener = new SystemNavigationKeyClickListener();
        }

        return sKeyClickListener;
    }

    public void registerHomeKeyEventReceiver(Action homeClickAction, Action menuClickAction) {
        // Either argument may be null; null and already-present actions are skipped for that list.
        if (homeClickAction != null && !homeClickActions.contains(homeClickAction))
            homeClickActions.add(homeClickAction);
        if (menuClickAction != null && !menuClickActions.contains(menuClickAction))
            menuClickActions.add(menuClickAction);
        // Only one receiver exists while the field is non-null; if the lists are still empty (both
        // arguments null on the first call) nothing is registered.
        if (navigationKeyClickEventListener == null && (!homeClickActions.isEmpty() || !menuClickActions.isEmpty())) {
            navigationKeyClickEventListener = new NavigationKeyClickEventListener();
            IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            AiVisionApplication.getContext().registerReceiver(navigationKeyClickEventListener, homeFilter);
        }
    }

    /**
     * An action found in both lists is removed from both. With no arguments the lists are left
     * alone, and destroy runs only if both are already empty.
     */
    public void unregisterHomeKeyEventReceiver(Action... actions) {
        if (actions != null && actions.length > 0) {
            Arrays.stream(actions).filter(homeClickActions::contains).forEach(homeClickActions::remove);
            Arrays.stream(actions).filter(menuClickActions::contains).forEach(menuClickActions::remove);
        }

        if (homeClickActions.isEmpty() && menuClickActions.isEmpty())
            destroySystemNavigationKeyClickListener();
    }

    /**
     * Nulling the field lets a later register call create and register a fresh receiver.
     */
    public void destroySystemNavigationKeyClickListener() {
        if (homeClickActions.size() > 0) homeClickActions.clear();
        if (menuClickActions.size() > 0) menuClickActions.clear();
        if (navigationKeyClickEventListener != null) {
            AiVisionApplication.getContext().unregisterReceiver(navigationKeyClickEventListener);
            navigationKeyClickEventListener = null;
        }
    }

    private class NavigationKeyClickEventListener extends BroadcastReceiver {
        //表示Home键
        private final String SYSTEM_HOME_KEY = "homekey";
        private final String SYSTEM_REASON = "reason";
        //表示最近任务键
        private final String SYSTEM_RECENTAPPS = "recentapps";
        //全面屏手势,按Home键处理
        private final String SYSTEM_GESTURE = "fs_gesture";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (reason != null) {
                    // Only a non-null reason is compared, so a broadcast without the extra runs
                    // nothing.
                    if (reason.equals(SYSTEM_HOME_KEY) || reason.equals(SYSTEM_GESTURE)) {
                        homeClickActions.forEach(Action::run);
                    } else if (reason.equals(SYSTEM_RECENTAPPS)) {
                        menuClickActions.forEach(Action::run);
                    }
                }
            }
        }
    }
}
