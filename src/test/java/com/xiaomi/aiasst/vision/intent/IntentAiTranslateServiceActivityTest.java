package com.xiaomi.aiasst.vision.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;
import com.xiaomi.aiasst.vision.utils.LiveDataBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.util.AiPrefs;

/** The shortcut's entry starts subtitles with its extras, and only after privacy consent. */
@RunWith(RobolectricTestRunner.class)
public class IntentAiTranslateServiceActivityTest {

    private ActivityController<IntentAiTranslateServiceActivity> open(Application app) {
        Intent intent = new Intent(app, IntentAiTranslateServiceActivity.class).putExtra("from", "desktop_shortcut");
        return Robolectric.buildActivity(IntentAiTranslateServiceActivity.class, intent).setup();
    }

    @Test
    public void withConsentTheEntryStartsSubtitlesAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        AiPrefs.setPrivacySwitch(app, true);

        IntentAiTranslateServiceActivity activity = open(app).get();
        Intent started = shadowOf(app).getNextStartedService();

        assertEquals(AiTranslateService.class.getName(), started.getComponent().getClassName());
        assertEquals("desktop_shortcut", started.getStringExtra("from"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutConsentTheConsentScreenComesFirst() {
        Application app = RuntimeEnvironment.getApplication();
        AiPrefs.setPrivacySwitch(app, false);
        // The bus keeps the last consent answer: one given in an earlier test would answer at once.
        LiveDataBus.get().removeLiveData("key_agree_privacy_permission");

        ActivityController<IntentAiTranslateServiceActivity> entry = open(app);

        assertNull(shadowOf(app).getNextStartedService());
        Intent consent = shadowOf(entry.get()).getNextStartedActivity();
        assertEquals("IntentAiTranslateServiceActivity", consent.getStringExtra("from_class_name"));
        assertEquals("desktop_shortcut", consent.getStringExtra("from"));
        // The waiting entry observes the app-wide bus until it is destroyed: no later test may wake it.
        entry.destroy();
    }
}
