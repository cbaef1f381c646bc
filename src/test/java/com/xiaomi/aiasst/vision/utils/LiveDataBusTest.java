package com.xiaomi.aiasst.vision.utils;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveDataBusTest {

    private static LifecycleOwner resumedOwner() {
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
        return owner;
    }

    @Test
    public void aStickyKeyHandsOnItsLastValueAndANonStickyKeyOnlyLaterOnes() {
        LiveDataBus.get().with("bus_test_sticky", String.class).setValue("before");
        LiveDataBus.get().with("bus_test_plain", false, String.class).setValue("before");

        List<String> sticky = new ArrayList<>();
        List<String> plain = new ArrayList<>();
        LifecycleOwner owner = resumedOwner();
        LiveDataBus.get().with("bus_test_sticky", String.class).observe(owner, sticky::add);
        LiveDataBus.get().with("bus_test_plain", false, String.class).observe(owner, plain::add);
        LiveDataBus.get().with("bus_test_plain", false, String.class).setValue("after");

        assertEquals(Collections.singletonList("before"), sticky);
        assertEquals(Collections.singletonList("after"), plain);
    }

    @Test
    public void removedObserversAndKeysGetNoMoreValues() {
        List<Boolean> seen = new ArrayList<>();
        LifecycleOwner owner = resumedOwner();
        LiveDataBus.getInstance().with("bus_test_event", Boolean.class).observe(owner, seen::add);
        LiveDataBus.getInstance().with("bus_test_event", Boolean.class).setValue(true);
        LiveDataBus.getInstance().removeObservers(owner);
        LiveDataBus.getInstance().with("bus_test_event", Boolean.class).setValue(false);
        LiveDataBus.getInstance().remove("bus_test_event");

        assertEquals(Arrays.asList(true), seen);
        assertEquals(null, LiveDataBus.getInstance().with("bus_test_event", Boolean.class).getValue());
    }
}
