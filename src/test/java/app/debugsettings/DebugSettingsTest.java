package app.debugsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.MainActivity;
import com.xiaomi.aiasst.vision.ui.setting.ControlWindowSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.tts.VoiceTransEngineCapability;
import app.util.AiPrefs;

/** Ten quick taps on the settings screen's shortcut row unlock the debug settings; the environment chosen there is the one the dialogue engine uses. */
@RunWith(RobolectricTestRunner.class)
public class DebugSettingsTest {

    @Test
    public void unlockedEnvironmentReachesTheEngine() {
        Application app = RuntimeEnvironment.getApplication();
        AiPrefs.setPrivacySwitch(app, true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.settings).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        ControlWindowSettingActivity settings =
                Robolectric.buildActivity(ControlWindowSettingActivity.class, open).setup().get();
        PreferenceFragmentCompat page = (PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentByTag("TranslateSettingsFragment");
        Preference shortcut = page.findPreference("pref_key_shortcut");
        for (int i = 0; i < 10; i++) {
            shortcut.performClick();
        }
        ListPreference environment = page.findPreference("key_dev_env");
        assertEquals(0, VoiceTransEngineCapability.getInstance().getEnvironmentMode());

        assertTrue(environment.callChangeListener("preview"));

        assertEquals(1, VoiceTransEngineCapability.getInstance().getEnvironmentMode());
    }
}
