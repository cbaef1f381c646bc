package com.xiaomi.aiasst.vision.ui.translation.srceentranslate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.translate.dialog.PauseDialog;
import app.util.AiPrefs;
import app.util.ScreenCaptureUtil;
import standin.server.StandinServer;

/**
 * Screen translation, as the subtitle window opens it: the other half of the screen is captured and
 * sent for translation, and the translated picture is shown; when the server can't be reached,
 * translation pauses with the network error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CyraRexSplitActivityTest.ScreenStandIn.class, instrumentedPackages = "app.util")
public class CyraRexSplitActivityTest {

    /** This host has no screen to capture: the run gives a plain picture instead. */
    @Implements(ScreenCaptureUtil.class)
    public static class ScreenStandIn {
        @Implementation
        public static Bitmap captureScreenExcludingBars(Context context) {
            Bitmap screen = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            screen.eraseColor(Color.WHITE);
            return screen;
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("capability.request.url");
    }

    /** Opens the page in scroll mode, after its first use: the first capture follows 2 s later. */
    private static CyraRexSplitActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        AiPrefs.putBooleanPref(app, "user_first_time_enter_screen_translate", false);
        Intent intent = new Intent(app, CyraRexSplitActivity.class).putExtra("autoRefresh", false);
        return Robolectric.buildActivity(CyraRexSplitActivity.class, intent).setup().get();
    }

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }

    @Test
    public void theCapturedScreenComesBackTranslatedAndIsShown() throws Exception {
        StandinServer server = StandinServer.start(0);
        try {
            System.setProperty("capability.request.url", server.httpUrl());
            ImageView picture = open().findViewById(R.id.image_view);

            runUntil(() -> picture.getDrawable() != null);
            assertNotNull(picture.getDrawable());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aCaptureThatCannotBeSentPausesWithTheNetworkError() throws Exception {
        // No server listens there.
        System.setProperty("capability.request.url", "http://127.0.0.1:1/");
        open();

        runUntil(() -> ShadowDialog.getLatestDialog() instanceof PauseDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PauseDialog);
    }

    /** Before the first translated picture arrives there is nothing to save, and no toast says otherwise. */
    @Test
    public void savingBeforeAnyPictureIsShownSaysNothingWasSaved() {
        CyraRexSplitActivity page = open();
        page.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String saved = page.getString(R.string.screen_translate_save_picture_success);
        ShadowWindowManagerImpl windows = Shadow.extract(page.getApplication().getSystemService(WindowManager.class));
        assertFalse(windows.getViews().stream().anyMatch(view -> view.findViewById(android.R.id.message) instanceof TextView
                && saved.contentEquals(((TextView) view.findViewById(android.R.id.message)).getText())));
    }
}
