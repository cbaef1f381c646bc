package com.xiaomi.aiasst.vision.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AiPrefs;

/** The settings screen's privacy item opens the privacy page through the manifest's action; joining the improvement plan there is what the engines read. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceSettingActivityTest {

    @Test
    public void privacyPageJoinsTheImprovementPlan() {
        Application app = RuntimeEnvironment.getApplication();
        AiPrefs.setPrivacySwitch(app, true);
        ControlWindowSettingActivity settings = Robolectric.setupActivity(ControlWindowSettingActivity.class);
        PreferenceFragmentCompat page = (PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentByTag("TranslateSettingsFragment");
        page.findPreference("pref_key_privacy_manager").performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(PreferenceSettingActivity.class.getName(),
                app.getPackageManager().resolveActivity(open, 0).activityInfo.name);

        PreferenceSettingActivity privacy =
                Robolectric.buildActivity(PreferenceSettingActivity.class, open).setup().get();
        PreferenceFragmentCompat about = (PreferenceFragmentCompat) privacy.getSupportFragmentManager()
                .findFragmentByTag("AboutFragment");
        assertFalse(AiPrefs.isExperienceImprovementPlanOn(app));
        about.findPreference("joinImprovementPlan").performClick();

        assertTrue(AiPrefs.isExperienceImprovementPlanOn(app));
        assertTrue(about.findPreference("removeImprovementPlanRecord").isVisible());
    }
}
