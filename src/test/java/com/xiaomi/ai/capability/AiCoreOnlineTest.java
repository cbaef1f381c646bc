package com.xiaomi.ai.capability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xiaomi.ai.android.core.Engine;
import com.xiaomi.ai.capability.callback.SpeechRecognizeCallback;
import com.xiaomi.ai.capability.callback.TtsCallback;
import com.xiaomi.ai.capability.model.RecognizeResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.server.StandinServer;
import standin.server.ToneCodec;

/**
 * Recognition, text translation and speech output through AiCore, the online engine and the
 * stand-in speech server.
 */
@RunWith(RobolectricTestRunner.class)
public class AiCoreOnlineTest {
    private static StandinServer sServer;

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

    private static AiCore newCore() {
        return new AiCore(RuntimeEnvironment.getApplication(), new AiConfig(false, 0, false,
                "client", "secret", "key", "test", 15, 200, true, true), null);
    }

    private static void await(CountDownLatch latch) throws InterruptedException {
        for (int i = 0; i < 100 && latch.getCount() > 0; i++) {
            ShadowLooper.idleMainLooper();
            latch.await(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("no answer from the stand-in server", 0, latch.getCount());
    }

    @Test
    public void recognizesSpeechAndTranslatesIt() throws Exception {
        AiCore core = newCore();
        AtomicReference<String> dialog = new AtomicReference<>();
        AtomicReference<RecognizeResult> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        core.startRecognize(0, 0, "", 0, "en-US", "zh-CN", true, true, "Male", 4, false,
                new SpeechRecognizeCallback() {
                    @Override
                    public void onRecognizeStart(String dialogId) {
                        dialog.set(dialogId);
                    }

                    @Override
                    public void onRecognizeResult(String dialogId, RecognizeResult r) {
                        result.set(r);
                        done.countDown();
                    }

                    @Override
                    public void onRecognizeStop(String dialogId, int reason, String message) {
                    }
                }, null, null);
        assertTrue(core.postData(ToneCodec.speak("hello world"), false, dialog.get()));
        core.stopRecognize(dialog.get());
        await(done);
        assertEquals("hello world", result.get().getSrcStr());
        assertEquals("你好世界", result.get().getDestStr());
        assertTrue(result.get().isFinal());
        core.destroy();
    }

    @Test
    public void translatesText() throws Exception {
        AiCore core = newCore();
        AtomicReference<String> translated = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        core.startTextTranslate(0, 0, "今天天气不错", "zh-CN", "en-US", false, r -> {
            translated.set(r.getDestText());
            done.countDown();
        }, null);
        await(done);
        assertEquals("today weather nice", translated.get());
        core.destroy();
    }

    @Test
    public void speaksText() throws Exception {
        AiCore core = newCore();
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        AtomicReference<Integer> sampleRate = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        core.startTts(0, 0, "good morning", "en-US", "Male", 4, false, new TtsCallback() {
            @Override
            public void onSpeak(String id, String text, String lang) {
            }

            @Override
            public void onReceiveData(String id, byte[] data) {
                pcm.write(data, 0, data.length);
            }

            @Override
            public void onPlayStart(String id, int index) {
                sampleRate.set(index);
            }

            @Override
            public void onPlayFinish(String id) {
                done.countDown();
            }
        }, null);
        await(done);
        assertEquals(16000, (int) sampleRate.get());
        assertEquals("good morning", ToneCodec.hear(pcm.toByteArray()));
        core.destroy();
    }
}
