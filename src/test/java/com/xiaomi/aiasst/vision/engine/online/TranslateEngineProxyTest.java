package com.xiaomi.aiasst.vision.engine.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.media.MediaRecorder;

import com.tencent.mmkv.MMKV;
import com.xiaomi.aiasst.vision.TestApp;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.engine.TranslateEvent;
import com.xiaomi.aiasst.vision.engine.online.aivs.EngineWrapper;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.event.TranslateEventListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import app.util.SubtitleLanguageUtils;
import app.module.VersionInOneModuleManager;
import app.view.styleable.AppContextHolder;
import standin.server.StandinServer;
import standin.server.StandinSettings;
import standin.server.ToneCodec;

/** Live subtitles' online engine: the microphone's speech to the stand-in server, recognised and translated. */
@RunWith(RobolectricTestRunner.class)
public class TranslateEngineProxyTest {
    private static StandinServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandinSettings.start();
    }

    @AfterClass
    public static void stopServer() {
        StandinSettings.stop(sServer);
    }

    @Test
    public void translatesWhatTheMicrophoneHears() throws Exception {
        Context context = appHearingHelloWorld();
        AiTranslateSettingRecord settings = AiTranslateModule.getInstance(context).getSettingRecord();
        settings.setRecognitionLanguage(SubtitleLanguageUtils.englishLanguage);
        settings.setTranslateLanguage(SubtitleLanguageUtils.chineseLanguage);

        AtomicReference<AiTranslateRecord> last = new AtomicReference<>();
        TranslateEngineProxy proxy = proxyReporting(context, record -> {
            if (record.getIsTranslationLast()) {
                last.set(record);
            }
        });
        proxy.onStartTranslate(MediaRecorder.AudioSource.MIC);
        for (int i = 0; i < 150 && last.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        proxy.onSuspendTranslate();
        proxy.onDestroy();
        assertNotNull("no final result from the stand-in server", last.get());
        assertEquals("hello world", last.get().getSourceStr());
        assertEquals("你好世界", last.get().getDestStr());
    }

    /** Subtitles switched off while the engine is still starting stay off once it has started. */
    @Test
    public void aSuspendWhileTheEngineStartsIsKept() throws Exception {
        Context context = appHearingHelloWorld();

        AtomicReference<AiTranslateRecord> heard = new AtomicReference<>();
        TranslateEngineProxy proxy = proxyReporting(context, heard::set);
        // the engine's worker is kept busy, as by a slow connection, until both requests are in
        CountDownLatch starting = new CountDownLatch(1);
        EngineWrapper.getInstance().getThreadUtil().post(() -> {
            try {
                starting.await();
            } catch (InterruptedException ignored) {
            }
        });
        proxy.onStartTranslate(MediaRecorder.AudioSource.MIC);
        proxy.onSuspendTranslate();
        starting.countDown();
        for (int i = 0; i < 30 && heard.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        proxy.onSuspendTranslate();
        proxy.onDestroy();
        assertNull("recognised after the suspend", heard.get());
    }

    /** The app's context, set up as its start does, with the microphone hearing "hello world". */
    private static Context appHearingHelloWorld() {
        TestApp.microphoneHears(ToneCodec.speak("hello world"));
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.INSTANCE.init(context, "cn", "online", "1.0", 1, false);
        MMKV.initialize(context);
        VersionInOneModuleManager.init("test");
        return context;
    }

    /** An online engine proxy that hands each translate result to the given consumer. */
    private static TranslateEngineProxy proxyReporting(Context context, Consumer<AiTranslateRecord> results) {
        TranslateEngineProxy proxy = new TranslateEngineProxy(context);
        proxy.registerTranslateEventCallback(new TranslateEventListener() {
            @Override
            public void notifyTranslateResult(AiTranslateRecord record) {
                results.accept(record);
            }

            @Override
            public void onInitComplete(LanguageModelType modelType, Boolean isMultiLanguage) {
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onEvent(TranslateEvent event, String message) {
            }

            @Override
            public void onVolumeChange(double volume) {
            }

            @Override
            public void onStopRecord() {
            }
        });
        return proxy;
    }
}
