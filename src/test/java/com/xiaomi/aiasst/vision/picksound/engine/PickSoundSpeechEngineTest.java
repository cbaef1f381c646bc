package com.xiaomi.aiasst.vision.picksound.engine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.ai.android.core.Engine;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.view.styleable.AppContextHolder;
import standin.server.StandinServer;
import standin.server.ToneCodec;

/**
 * The pick-sound screen's speech engine against the stand-in speech server: a spoken message is
 * recognised and reported as the screen's "asr_result"; a typed message is spoken, and a speak
 * request that a newer one replaces is told so.
 */
@RunWith(RobolectricTestRunner.class)
public class PickSoundSpeechEngineTest {
    private static StandinServer sServer;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private MiuiXiaoaiSpeechEngineHelper helper;

    private final SpeechEngineEventListener listener = new SpeechEngineEventListener() {
        @Override
        public void onStateChange(boolean mode) {
        }

        @Override
        public void onMessage(String namespace, String name, String messageId, String dialogId, byte[] payload, int start, int end, String dialogEngineJson) {
            events.add(namespace + " " + name);
        }

        @Override
        public void onError(String asrSessionID, int errorType, String errMsg, Object data) {
            events.add("error " + errorType);
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandinServer.start(0);
        System.setProperty(Engine.KEY_CONNECT_URL, sServer.speechUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(Engine.KEY_CONNECT_URL);
        sServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        // As the application's start does; the speech player reads the context from there.
        AppContextHolder.init(RuntimeEnvironment.getApplication(), "cn", "", "", 0, false);
        // As MessageFragment builds its engine.
        helper = new MiuiXiaoaiSpeechEngineHelper.Builder()
                .setContext(RuntimeEnvironment.getApplication())
                .setAppId("YOUR_APP_KEY")
                .setEngineAuth(6)
                .build();
        helper.addEventListener(listener);
        // Recognition starts only once the engine has connected; each try before that is ignored.
        for (int i = 0; i < 100 && !events.contains("asr_connect_success connect_success"); i++) {
            helper.startOnlineRecognize();
            Thread.sleep(50);
        }
        assertTrue(events.contains("asr_connect_success connect_success"));
    }

    @After
    public void tearDown() {
        helper.cancel();
    }

    private void awaitEvent(String event) throws InterruptedException {
        for (int i = 0; i < 100 && !events.contains(event); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void spokenMessageIsRecognised() throws Exception {
        byte[] speech = ToneCodec.speak("hello world");
        byte[] withSilence = Arrays.copyOf(speech, speech.length + ToneCodec.SAMPLE_RATE * 2);
        helper.send("", "", withSilence);

        awaitEvent("asr_result hello world");
        assertTrue(events.toString(), events.contains("asr_result hello world"));
    }

    @Test
    public void typedMessageIsSpokenAndAReplacedRequestIsTold() throws Exception {
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        ITtsHelper first = new ITtsHelper() {
            @Override
            public void onStart() {
                calls.add("first start");
            }

            @Override
            public void onFinish(boolean completed) {
                calls.add("first finish " + completed);
            }
        };
        ITtsHelper second = new ITtsHelper() {
            @Override
            public void onStart() {
                calls.add("second start");
            }

            @Override
            public void onFinish(boolean completed) {
                calls.add("second finish " + completed);
            }
        };
        helper.speak("good morning", MiuiXiaoaiSpeechEngineHelper.XIAOMI, first);
        helper.speak("thank you", MiuiXiaoaiSpeechEngineHelper.XIAOMI, second);
        // The replaced request is told at once, whether or not its speech had started.
        assertTrue(calls.toString(), calls.contains("first finish false"));

        for (int i = 0; i < 100 && !calls.contains("second finish true"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The speech's start is told to the request current when it comes: the first, if it came
        // before the second was asked for.
        assertTrue(calls.toString(), calls.contains("second start") || calls.indexOf("first start") == 0);
        assertTrue(calls.toString(), calls.contains("second finish true"));
        assertFalse(calls.toString(), calls.contains("first finish true"));
    }
}
