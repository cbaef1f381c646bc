package com.xiaomi.aiasst.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Another app binds AiVisionService and calls it through the IAiAsstVisionInterface wire codes. */
@RunWith(RobolectricTestRunner.class)
public class AiVisionServiceTest {
    private static final String DESCRIPTOR = "com.xiaomi.aiasst.vision.IAiAsstVisionInterface";

    private static int call(IBinder binder, int code, String arg) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (arg != null) {
                data.writeString(arg);
            }
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Test
    public void boundClientIsAnsweredAndAnUntrustedCallerRefused() throws Exception {
        IBinder binder = Robolectric.buildService(AiVisionService.class).create().get()
                .onBind(new Intent("com.xiaomi.aiasst.vision.AiVisionService"));
        assertEquals(DESCRIPTOR, binder.getInterfaceDescriptor());
        // No WeChat-codes window was asked for yet.
        assertEquals(1, call(binder, 11, null));
        assertEquals(0, call(binder, 10, null));
        // This test is not the trusted scanner app, so the accessibility switch stays off.
        assertFalse(call(binder, 1, "com.example/.Service") != 0);
    }
}
