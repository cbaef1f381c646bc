package com.xiaomi.aiasst.vision.ui.translationfloatingcard.details;

import static com.xiaomi.aiasst.vision.TestApp.shows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.xiaomi.aiasst.vision.TestApp;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.windowcontrol.AiTranslateCardWindowShowControl;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandinServer;
import standin.server.StandinSettings;

/**
 * The details screen opened as the card opens it when its result is pulled down: an online
 * sentence or word passes the text and language pair (type 3), and the screen requests the
 * result again and shows it in full.
 */
@RunWith(RobolectricTestRunner.class)
public class AITranslateDetailsActivityTest {
    private static StandinServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandinSettings.start();
    }

    @AfterClass
    public static void stopServer() {
        StandinSettings.stop(sServer);
    }

    @Before
    public void startAndAgreeToPrivacy() {
        TestApp.startAndAgreeToPrivacy();
    }

    private static View open(String text) {
        // The card that opens this screen is up, with the app's network monitor it starts.
        new AiTranslateCardWindowShowControl(RuntimeEnvironment.getApplication(), () -> { });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AITranslateDetailsActivity.class)
                .putExtra(AITranslateDetailsActivity.KEY_TEXT, text)
                .putExtra(AITranslateDetailsActivity.KEY_FROM, "en")
                .putExtra(AITranslateDetailsActivity.KEY_TO, "zh-Hans")
                .putExtra(AITranslateDetailsActivity.KEY_TYPE, 3);
        ActivityController<AITranslateDetailsActivity> controller =
                Robolectric.buildActivity(AITranslateDetailsActivity.class, intent).setup();
        return controller.get().getWindow().getDecorView();
    }

    @Test
    public void aSentenceIsShownInFull() throws Exception {
        assertTrue(shows(open("hello world"), "世界"));
    }

    @Test
    public void aWordShowsItsMeanings() throws Exception {
        assertTrue(shows(open("hello"), "你好"));
    }
}
