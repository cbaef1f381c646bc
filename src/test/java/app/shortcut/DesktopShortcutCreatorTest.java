package app.shortcut;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;

import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;
import com.xiaomi.aiasst.vision.control.translation.LiveSubtitlesTest;
import com.xiaomi.aiasst.vision.intent.IntentAiTranslateServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import app.subtitle.DisplayState;
import app.subtitle.SubtitleStateRecorder;
import app.util.AiPrefs;
import app.util.AiSpUtil;
import standin.server.StandinServer;
import standin.server.StandinSettings;

/** The settings' shortcut button pins the subtitles shortcut, after which it is not offered again. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiveSubtitlesTest.AudioParameters.class)
public class DesktopShortcutCreatorTest {

    @Test
    public void addingPinsTheShortcutAndEndsTheOffer() {
        Context context = RuntimeEnvironment.getApplication();
        DesktopShortcutCreator creator = DesktopShortcutCreator.getInstance();
        assertFalse(creator.isShortcutPinned());

        assertTrue(creator.addDesktopShortcut(context));

        assertTrue(creator.isShortcutPinned());
        assertTrue(creator.requestShortcut(context, () -> { }));
    }

    /** Where the cloud whitelist offers subtitles, the pinned shortcut shows the subtitle window. */
    @Test
    public void thePinnedShortcutShowsSubtitles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AiSpUtil.setSupportJapaneseKorean(true);
        AiPrefs.setPrivacySwitch(app, true);
        AiPrefs.setExperienceImprovementPlan(app, false);
        StandinServer server = StandinSettings.start();
        ServiceController<AiTranslateService> service = null;
        try {
            DesktopShortcutCreator.getInstance().addDesktopShortcut(app);
            Intent shortcut = app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getIntent();

            Robolectric.buildActivity(IntentAiTranslateServiceActivity.class, shortcut).setup();
            service = Robolectric.buildService(AiTranslateService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            for (int i = 0; i < 100 && !AiTranslateService.isAiSubTitleShow(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertTrue("no subtitle window", AiTranslateService.isAiSubTitleShow());
        } finally {
            // the display state is process-wide: dismissed for the other tests
            SubtitleStateRecorder.getInstance().updateState(DisplayState.DISMISS);
            if (service != null) {
                service.destroy();
            }
            StandinSettings.stop(server);
        }
    }
}
