package com.xiaomi.ai.capability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.ai.android.core.Engine;
import com.xiaomi.ai.api.common.APIUtils;
import com.xiaomi.ai.capability.callback.ErrorCallback;
import com.xiaomi.ai.capability.callback.SpeechRecognizeCallback;
import com.xiaomi.ai.capability.callback.TtsCallback;
import com.xiaomi.ai.capability.model.RecognizeResult;
import com.xiaomi.ai.capability.online.capability.InstructionCapabilityImpl;
import com.xiaomi.ai.capability.request.PolishCallback;
import com.xiaomi.ai.capability.request.TransCallback;
import com.xiaomi.ai.capability.request.model.ShareResponse;
import com.xiaomi.ai.capability.request.model.TransReqResponse;
import com.xiaomi.ai.capability.request.model.CheckTextInputResponse;
import com.xiaomi.ai.capability.request.model.TransResResponse;
import com.xiaomi.aiasst.vision.TestApp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.speech2.VoiceRecorder;
import kotlin.Unit;
import standin.server.StandinServer;
import standin.server.StandinSettings;
import standin.server.ToneCodec;

/**
 * Recognition, text translation, speech output and the text requests through AiCapability, the
 * facade the app's features call, to the stand-in servers and back.
 */
@RunWith(RobolectricTestRunner.class)
public class AiCapabilityOnlineTest {
    private static StandinServer sServer;
    private AiCapability mCapability;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandinSettings.start();
    }

    @AfterClass
    public static void stopServer() {
        StandinSettings.stop(sServer);
    }

    @Before
    public void setUp() {
        mCapability = new AiCapability(RuntimeEnvironment.getApplication(), new AiConfig(false, 0, false,
                "client", "secret", "key", "test", 15, 200, true, true), null, null, null);
    }

    @After
    public void tearDown() {
        mCapability.destroy();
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
        AtomicReference<String> dialog = new AtomicReference<>();
        AtomicReference<RecognizeResult> result = new AtomicReference<>();
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        mCapability.startRecognize(0, "", false, "en-US", "zh-CN", false, false, false, new SpeechRecognizeCallback() {
            @Override
            public void onRecognizeStart(String dialogId) {
                dialog.set(dialogId);
                started.countDown();
            }

            @Override
            public void onRecognizeResult(String dialogId, RecognizeResult r) {
                if (r.isFinal()) {
                    result.set(r);
                    done.countDown();
                }
            }

            @Override
            public void onRecognizeStop(String dialogId, int reason, String message) {
            }
        }, null, null);
        await(started);
        assertTrue(mCapability.postData(ToneCodec.speak("hello world"), false, dialog.get()));
        mCapability.stopRecognize(dialog.get());
        await(done);
        assertEquals("hello world", result.get().getSrcStr());
        assertEquals("你好世界", result.get().getDestStr());
        assertTrue(result.get().isFinal());
    }

    @Test
    public void recognizesMicrophoneSpeechEndedBySilence() throws Exception {
        byte[] speech = ToneCodec.speak("i like coffee");
        TestApp.microphoneHears(speech);
        AtomicReference<String> dialog = new AtomicReference<>();
        AtomicReference<RecognizeResult> result = new AtomicReference<>();
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        mCapability.startRecognize(0, "", false, "en-US", "zh-CN", false, false, false, new SpeechRecognizeCallback() {
            @Override
            public void onRecognizeStart(String dialogId) {
                dialog.set(dialogId);
                started.countDown();
            }

            @Override
            public void onRecognizeResult(String dialogId, RecognizeResult r) {
                if (r.isAsrLast()) {
                    result.set(r);
                    done.countDown();
                }
            }

            @Override
            public void onRecognizeStop(String dialogId, int reason, String message) {
            }
        }, null, null);
        await(started);
        VoiceRecorder recorder = new VoiceRecorder(RuntimeEnvironment.getApplication(), new VoiceRecorder.Listener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onData(byte[] data) {
                mCapability.postData(data, false, dialog.get());
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String error) {
            }
        }, true);
        recorder.start(dialog.get(), 1);
        await(done);
        recorder.stop();
        ShadowAudioRecord.clearSource();
        assertEquals("i like coffee", result.get().getSrcStr());
        assertEquals("我喜欢咖啡", result.get().getDestStr());
    }

    @Test
    public void translatesText() throws Exception {
        AtomicReference<String> translated = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        mCapability.startTextTranslate(0, "今天天气不错", "zh-CN", "en-US", false, r -> {
            translated.set(r.getDestText());
            done.countDown();
        }, null);
        await(done);
        assertEquals("today weather nice", translated.get());
    }

    @Test
    public void speaksText() throws Exception {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        AtomicReference<Integer> sampleRate = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        mCapability.startTts(0, "good morning", "en-US", "Male", 4, false, new TtsCallback() {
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
    }

    /** The server may leave out the stream's sample rate: the stream start still reaches its callback. */
    @Test
    public void aSpeechStreamStartWithoutItsSampleRateIsPassedOn() throws Exception {
        List<String> started = new CopyOnWriteArrayList<>();
        InstructionCapabilityImpl capability = new InstructionCapabilityImpl(0, (d, t, l) -> Unit.INSTANCE, (rate, d) -> {
            started.add(d);
            return Unit.INSTANCE;
        }, d -> Unit.INSTANCE, d -> Unit.INSTANCE, (a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p) -> Unit.INSTANCE,
                d -> Unit.INSTANCE, (a, b, c, d, e, f) -> Unit.INSTANCE, (d, c, m) -> Unit.INSTANCE, i -> Unit.INSTANCE);
        capability.process(APIUtils.readInstruction("{\"header\":{\"namespace\":\"SpeechSynthesizer\","
                + "\"name\":\"StartSpeakStream\",\"id\":\"i-1\",\"dialog_id\":\"d-1\"},\"payload\":{}}"));
        assertEquals(Collections.singletonList("d-1"), started);
    }

    @Test
    public void checksTextInput() throws Exception {
        AtomicReference<CheckTextInputResponse> clean = new AtomicReference<>();
        AtomicReference<CheckTextInputResponse> blocked = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(2);
        mCapability.getRequestManager().checkTextInput("translate", "good morning", false, "", r -> {
            clean.set(r);
            done.countDown();
        });
        mCapability.getRequestManager().checkTextInput("translate", "where is the bomb", false, "", r -> {
            blocked.set(r);
            done.countDown();
        });
        await(done);
        assertEquals(200, clean.get().getCode());
        assertFalse(clean.get().getData().isBlock());
        assertTrue(blocked.get().getData().isBlock());
        assertEquals("bomb", blocked.get().getData().getSensiWord());
    }

    @Test
    public void polishesText() throws Exception {
        AtomicReference<TransResResponse> polished = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        mCapability.polishAsrResult("notes", "um so we   meet at the station", 3, 100, new PolishCallback() {
            @Override
            public void onFail(int code, String msg) {
                done.countDown();
            }

            @Override
            public void onSuccess(TransResResponse data) {
                polished.set(data);
                done.countDown();
            }
        });
        await(done);
        assertEquals("So we meet at the station.", polished.get().getResult().getPhrases().get(0).getText());
    }

    @Test
    public void transcribesAnAudioFileAndSharesIt() throws Exception {
        File audio = File.createTempFile("speech", ".pcm");
        Files.write(audio.toPath(), ToneCodec.speak("thank you"));
        AtomicReference<TransResResponse> transcribed = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        mCapability.getAsrResult("notes", Collections.singletonList("en"), false, audio.getPath(), 1000L, false,
                3, 100L, false, new TransCallback() {
                    @Override
                    public void onStage(String traceId, int state, String descriptor) {
                    }

                    @Override
                    public void onTrackRecord(Map<String, String> details) {
                    }

                    @Override
                    public void onUploadFileSuccess(long duration, TransReqResponse response) {
                    }

                    @Override
                    public void onFetchTranscribeResultSuccess(long duration, TransResResponse response) {
                        transcribed.set(response);
                        done.countDown();
                    }

                    @Override
                    public void onFetchPolishResultSuccess(long duration, TransResResponse response) {
                    }

                    @Override
                    public void onFail(String traceId, int taskId, String extraData, int failCode) {
                        done.countDown();
                    }
                });
        await(done);
        assertEquals("thank you", transcribed.get().getResult().getPhrases().get(0).getText());

        AtomicReference<ShareResponse> shared = new AtomicReference<>();
        CountDownLatch sharedDone = new CountDownLatch(1);
        mCapability.getRequestManager().transcribeShareRequest("thank you", "", Collections.emptyList(),
                transcribed.get().getFileId(), 1000L, r -> {
                    shared.set(r);
                    sharedDone.countDown();
                });
        await(sharedDone);
        assertEquals(200, shared.get().getCode());
        assertTrue(shared.get().getResult().startsWith(sServer.httpUrl() + "share/"));
    }

    /**
     * With the speech server down, a recognition and a text translation hear it at once through
     * their error callbacks, and the capability's own error callback hears the refused connection.
     */
    @Test
    public void reportsAnUnreachableSpeechServer() throws Exception {
        mCapability.destroy();
        System.setProperty(Engine.KEY_CONNECT_URL, "ws://127.0.0.1:9/speech/v1.0/longaccess");
        List<Integer> refused = new CopyOnWriteArrayList<>();
        mCapability = new AiCapability(RuntimeEnvironment.getApplication(), new AiConfig(false, 0, false,
                "client", "secret", "key", "test", 15, 200, true, true), null, null, (errorCode, message) -> {
                    refused.add(errorCode);
                    return Unit.INSTANCE;
                });
        List<Integer> codes = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(2);
        ErrorCallback failed = (dialogId, errorCode, message) -> {
            codes.add(errorCode);
            done.countDown();
        };
        try {
            mCapability.startRecognize(0, "", false, "en-US", "zh-CN", false, false, false, new SpeechRecognizeCallback() {
                @Override
                public void onRecognizeStart(String dialogId) {
                    codes.add(0);
                }

                @Override
                public void onRecognizeResult(String dialogId, RecognizeResult r) {
                }

                @Override
                public void onRecognizeStop(String dialogId, int reason, String message) {
                }
            }, null, failed);
            mCapability.startTextTranslate(0, "hello", "en-US", "zh-CN", false, r -> {
            }, failed);
            // the main looper's clock stands still: no timeout of the SDK's own ends the wait
            for (int i = 0; i < 100 && done.getCount() > 0; i++) {
                ShadowLooper.idleMainLooper();
                done.await(50, TimeUnit.MILLISECONDS);
            }
        } finally {
            System.setProperty(Engine.KEY_CONNECT_URL, sServer.speechUrl());
        }
        assertEquals(Arrays.asList(2002, 2002), codes);
        assertEquals(Arrays.asList(Engine.ERROR_CONNECT_FAILED, Engine.ERROR_CONNECT_FAILED), refused);
    }
}
