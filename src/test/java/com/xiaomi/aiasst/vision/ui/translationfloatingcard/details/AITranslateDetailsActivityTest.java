package com.xiaomi.aiasst.vision.ui.translationfloatingcard.details;

import static com.xiaomi.aiasst.vision.TestApp.shows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.xiaomi.ai.capability.utils.DomainCrypto;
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

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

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

    private static ActivityController<AITranslateDetailsActivity> build(String text) {
        // The card that opens this screen is up, with the app's network monitor it starts.
        new AiTranslateCardWindowShowControl(RuntimeEnvironment.getApplication(), () -> { });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AITranslateDetailsActivity.class)
                .putExtra(AITranslateDetailsActivity.KEY_TEXT, text)
                .putExtra(AITranslateDetailsActivity.KEY_FROM, "en")
                .putExtra(AITranslateDetailsActivity.KEY_TO, "zh-Hans")
                .putExtra(AITranslateDetailsActivity.KEY_TYPE, 3);
        return Robolectric.buildActivity(AITranslateDetailsActivity.class, intent).setup();
    }

    private static View open(String text) {
        return build(text).get().getWindow().getDecorView();
    }

    @Test
    public void aSentenceIsShownInFull() throws Exception {
        assertTrue(shows(open("hello world"), "世界"));
    }

    @Test
    public void aWordShowsItsMeanings() throws Exception {
        assertTrue(shows(open("hello"), "你好"));
    }

    /** The page is left while its request waits for the server: back again, it shows the result. */
    @Test
    public void aPageLeftWhileLoadingShowsTheResultWhenBack() throws Exception {
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            silent.setSoTimeout(15_000);
            System.setProperty(DomainCrypto.KEY_REQUEST_URL, "http://127.0.0.1:" + silent.getLocalPort() + "/");
            ActivityController<AITranslateDetailsActivity> page = build("hello world");
            try (Socket unanswered = silent.accept()) {
                unanswered.getInputStream().read();
                System.setProperty(DomainCrypto.KEY_REQUEST_URL, sServer.httpUrl());
                page.pause().resume();
            }
            assertTrue(shows(page.get().getWindow().getDecorView(), "世界"));
        } finally {
            System.setProperty(DomainCrypto.KEY_REQUEST_URL, sServer.httpUrl());
        }
    }
}
