package com.xiaomi.aiasst.vision.ui.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CompoundButton;

import androidx.activity.ComponentActivity;

import com.tencent.mmkv.MMKV;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.utils.LiveDataBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.module.VersionInOneModuleManager;
import app.privacy.PrivacyManager;
import app.util.AiPrefs;
import app.view.styleable.AppContextHolder;

/** Privacy consent: a first start asks, declining keeps the features closed, accepting opens them for good. */
@RunWith(RobolectricTestRunner.class)
public class UserPrivacyPermissionDialogActivityTest {

    @Before
    public void firstStart() {
        Application app = RuntimeEnvironment.getApplication();
        // What AiVisionApplication.attachBaseContext does before anything runs.
        MMKV.initialize(app);
        AppContextHolder.init(app, "cn", "online", "5.12.4.20", 540120420, false);
        // And what its onCreate does first: load the build's module.
        VersionInOneModuleManager.init("test");
        AiPrefs.setPrivacySwitch(app, false);
        LiveDataBus.get().removeLiveData("key_agree_privacy_permission");
    }

    @Test
    public void firstStartAsksForConsent() {
        assertTrue(PrivacyManager.isPrivacyNotAgreed());
        ComponentActivity host = Robolectric.buildActivity(ComponentActivity.class).setup().get();

        PrivacyManager.showPrivacyDialogWithOptions(host, host, new Bundle(), 273, false, agreed -> { });

        Intent asked = shadowOf(host).getNextStartedActivity();
        assertEquals("com.xiaomi.aiasst.vision.ui.translation.UserPrivacyActivity", asked.getComponent().getClassName());
    }

    /** The security center's answer reaches the waiting caller once: a refusal false, a consent true. */
    @Test
    public void eachAnswerReachesTheWaitingCallerOnce() {
        ComponentActivity host = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        PrivacyManager.showPrivacyDialogSimple(host, host, null, answers::add);
        answer(shadowOf(host).getNextStartedActivity(), 0);
        assertEquals(Arrays.asList(false), answers);

        PrivacyManager.showPrivacyDialogSimple(host, host, null, answers::add);
        answer(shadowOf(host).getNextStartedActivity(), 1);
        assertEquals(Arrays.asList(false, true), answers);
    }

    private static void answer(Intent asked, int securityCenterCode) {
        UserPrivacyActivity consent = Robolectric.buildActivity(UserPrivacyActivity.class, asked).setup().get();
        shadowOf(consent).receiveResult(shadowOf(consent).getNextStartedActivity(), securityCenterCode, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void decliningKeepsFeaturesClosed() {
        UserPrivacyPermissionDialogActivity dialog =
                Robolectric.buildActivity(UserPrivacyPermissionDialogActivity.class).setup().get();
        assertFalse(dialog.findViewById(R.id.btn_agree).isEnabled());

        dialog.findViewById(R.id.btn_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isFinishing());
        assertTrue(PrivacyManager.isPrivacyNotAgreed());
        assertEquals(Boolean.FALSE, LiveDataBus.get().with("key_agree_privacy_permission", Boolean.class).getValue());
    }

    @Test
    public void acceptingOpensFeaturesAndIsRemembered() {
        UserPrivacyPermissionDialogActivity dialog =
                Robolectric.buildActivity(UserPrivacyPermissionDialogActivity.class).setup().get();
        ((CompoundButton) dialog.findViewById(R.id.sliding_button)).setChecked(true);
        assertTrue(dialog.findViewById(R.id.btn_agree).isEnabled());

        dialog.findViewById(R.id.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isFinishing());
        assertFalse(PrivacyManager.isPrivacyNotAgreed());
        assertEquals(Boolean.TRUE, LiveDataBus.get().with("key_agree_privacy_permission", Boolean.class).getValue());
        // Remembered: a later start reads the stored consent.
        assertTrue(AiPrefs.isPrivacySwitchOn(RuntimeEnvironment.getApplication()));
    }
}
