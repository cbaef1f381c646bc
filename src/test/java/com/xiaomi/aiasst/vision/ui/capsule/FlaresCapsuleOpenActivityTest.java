package com.xiaomi.aiasst.vision.ui.capsule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.aiasst.vision.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.view.styleable.AppContextHolder;

/**
 * The status-bar capsule opens the permission notice: its row leads to this app's permission
 * settings, and closing the notice closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FlaresCapsuleOpenActivityTest {

    @Test
    public void theNoticeOpensThisAppsPermissionsAndClosingItEndsThePage() {
        Application app = RuntimeEnvironment.getApplication();
        // As the application does at start.
        AppContextHolder.INSTANCE.init(app, "cn", "", "", 0, false);
        FlaresCapsuleOpenActivity activity = Robolectric.buildActivity(FlaresCapsuleOpenActivity.class).setup().get();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());

        notice.findViewById(R.id.flares_pkg_group).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.MANAGE_APP_PERMISSIONS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra("android.intent.extra.PACKAGE_NAME"));

        notice.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
