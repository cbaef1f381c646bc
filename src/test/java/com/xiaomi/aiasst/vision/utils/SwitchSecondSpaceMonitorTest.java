package com.xiaomi.aiasst.vision.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Switching to another user (the second space) reaches the subtitle helper's listener on the main
 * thread; a listener with an id already registered, or one taken off, hears nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchSecondSpaceMonitorTest {

    private static SwitchSecondSpaceMonitor.UserSwitchResultListener listener(String id, List<Integer> heard) {
        return new SwitchSecondSpaceMonitor.UserSwitchResultListener() {
            @Override
            public String getListenerId() {
                return id;
            }

            @Override
            public void onUserSwitchResult(int userId) {
                heard.add(userId);
            }

            @Override
            public boolean isAsyncReceivingResult() {
                return false;
            }
        };
    }

    @Test
    public void aUserSwitchReachesEachRegisteredListenerOnce() {
        Application app = RuntimeEnvironment.getApplication();
        SwitchSecondSpaceMonitor monitor = new SwitchSecondSpaceMonitor(app);
        List<Integer> heard = new ArrayList<>();
        List<Integer> twin = new ArrayList<>();
        List<Integer> removed = new ArrayList<>();
        monitor.registerUserSwitchResultListener(listener("subtitles", heard));
        monitor.registerUserSwitchResultListener(listener("subtitles", twin));
        monitor.registerUserSwitchResultListener(listener("gone", removed));
        monitor.unRegisterUserSwitchResultListener("gone");

        app.sendBroadcast(new Intent("android.intent.action.USER_SWITCHED").putExtra("android.intent.extra.user_handle", 10));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(10), heard);
        assertEquals(List.of(), twin);
        assertEquals(List.of(), removed);
    }
}
