package com.xiaomi.aiasst.vision.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import app.util.AiPrefs;

/** Another app starts the settings service: it opens the settings screen, or first the overlay permission page. */
@RunWith(RobolectricTestRunner.class)
public class ControlWindowSettingServiceTest {

    @Test
    public void opensTheSettingsScreenOnceOverlaysAreAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        AiPrefs.setPrivacySwitch(app, true);
        Intent start = new Intent().setClassName(app, ControlWindowSettingService.class.getName());
        assertEquals(ControlWindowSettingService.class.getName(),
                app.getPackageManager().resolveService(start, 0).serviceInfo.name);

        Robolectric.buildService(ControlWindowSettingService.class, start).create().startCommand(0, 1);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildService(ControlWindowSettingService.class, start).create().startCommand(0, 2);
        assertEquals(ControlWindowSettingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
