package com.xiaomi.aiasst.vision.sdk.monitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.aiasst.vision.utils.LiveDataBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.view.styleable.AppContextHolder;

/** The privacy-agreement broadcast reaches the listeners and the bus only while one is listening. */
@RunWith(RobolectricTestRunner.class)
public class CtaStateReceiverTest {

    @Test
    public void agreementBroadcastReachesListenersUntilTheLastIsRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.INSTANCE.init(context, "cn", "", "", 0, false);
        List<Boolean> states = new ArrayList<>();
        CtaListener listener = states::add;

        CtaStateReceiver.INSTANCE.addListener(listener, "test");
        context.sendBroadcast(new Intent("action_cta_state_changed").putExtra("state", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), states);
        assertEquals(Boolean.TRUE,
                LiveDataBus.get().with("key_agree_privacy_permission", Boolean.class).getValue());

        CtaStateReceiver.INSTANCE.removeListener(listener, "test");
        context.sendBroadcast(new Intent("action_cta_state_changed").putExtra("state", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), states);
    }
}
