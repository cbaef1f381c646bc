package com.xiaomi.aiasst.vision.control.translation.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Subtitles pause on screen off and resume on screen on: the screen broadcasts reach the listeners. */
@RunWith(RobolectricTestRunner.class)
public class AiTranslateEventManagerTest {

    @Test
    public void screenBroadcastsReachListenersUntilClearUp() {
        Context context = RuntimeEnvironment.getApplication();
        AiTranslateEventManager manager = new AiTranslateEventManager(context);
        List<Integer> states = new ArrayList<>();
        manager.addEventListener(states::add);

        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        manager.clearUp();
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(AiTranslateEventManager.MSG_ID_SCREEN_OFF, AiTranslateEventManager.MSG_ID_SCREEN_ON,
                AiTranslateEventManager.MSG_ID_SCREEN_PRESENT), states);
    }
}
