package com.xiaomi.aiasst.vision.ui.setting.outpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The subtitles page of the system settings: its button starts the live subtitle window. */
@RunWith(RobolectricTestRunner.class)
public class SubtitlesPreferenceSettingActivityTest {

    @Test
    public void buttonStartsTheSubtitleWindow() {
        SubtitlesPreferenceSettingActivity page = Robolectric.setupActivity(SubtitlesPreferenceSettingActivity.class);

        page.findViewById(R.id.button).performClick();

        Intent start = shadowOf(page).getNextStartedService();
        assertEquals(AiTranslateService.class.getName(), start.getComponent().getClassName());
        assertEquals("startAiSubtitlesWindow", start.getStringExtra("floatingWindowType"));
    }
}
