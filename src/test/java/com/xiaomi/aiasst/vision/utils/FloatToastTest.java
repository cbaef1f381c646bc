package com.xiaomi.aiasst.vision.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The floating toast shows its message in the system's toast layout. */
@RunWith(RobolectricTestRunner.class)
public class FloatToastTest {
    @Test
    public void showsTheMessage() {
        Application app = RuntimeEnvironment.getApplication();
        FloatToast.makeText(app, "Saved to Notes", 1000).show();
        ShadowLooper.idleMainLooper();

        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        View toast = windows.getViews().get(0);
        assertEquals("Saved to Notes", ((TextView) toast.findViewById(android.R.id.message)).getText().toString());
    }
}
