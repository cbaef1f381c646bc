package com.xiaomi.aiasst.vision.engine.offline.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.xiaomi.ai.modelengine.AsrEngineManager;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.DecompressionCompleteData;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.ModelSizeData;
import com.xiaomi.aiasst.vision.engine.offline.download.event.DownloadEventState;
import com.xiaomi.aiasst.vision.engine.offline.download.util.ModelDownloadUtil;
import com.xiaomi.aiasst.vision.engine.offline.download.util.ModelUtils;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.event.TranslateEventState;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.service.TranslateServiceTest;
import com.xiaomi.aiasst.vision.utils.LiveDataBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Field;
import java.util.function.Predicate;

import app.engine.ModelDownloadHelper;
import app.util.AiPrefs;
import app.util.SubtitleLanguageUtils;
import app.view.styleable.AppContextHolder;
import network.AppNetworkMonitor;
import standin.server.FileServer;

/** The offline model comes from the stand-in file server on this machine; a setting points the app at it. */
@RunWith(RobolectricTestRunner.class)
public class ModelDownloadServiceTest {
    private FileServer mServer;
    private Application app;

    /** The recognizer is a process-wide singleton that keeps the first test's context. */
    @Before
    @After
    public void forgetRecognizer() throws Exception {
        Field instance = AsrEngineManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** A device with 4 GB free, on a network, with the build whose translate service runs the offline engine. */
    @Before
    public void setUp() throws Exception {
        mServer = FileServer.start(0);
        ShadowSystemProperties.override(FileDownloadHelper.FILE_SERVER_PROPERTY, mServer.url());
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.INSTANCE.init(app, "cn", "", "1.0", 1, false);
        AiPrefs.setPrivacySwitch(app, true);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 20, 1 << 20);
        AppNetworkMonitor.INSTANCE.isConnected();
        // the system creates the app's providers as the app starts; Robolectric, on their first use
        Robolectric.setupContentProvider(OkDownloadProvider.class);
    }

    /** Starts the download service with what the app's sender asked for, as the system does. */
    private ServiceController<ModelDownloadService> startService() {
        Intent intent = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(ModelDownloadService.class, intent).create().startCommand(0, 1);
    }

    private <T> T awaitEvent(String key, Class<T> type, Predicate<T> done) throws InterruptedException {
        LiveData<T> event = LiveDataBus.get().with(key, type);
        for (int i = 0; i < 200 && (event.getValue() == null || !done.test(event.getValue())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return event.getValue();
    }

    /**
     * The live subtitles window's download of a model (AiTranslateFloatWindow.startDownloadModel),
     * verified, unpacked and installed; then the offline service translates the sentence with the
     * model that the settings' languages choose, shown under the heard line.
     */
    private AiTranslateRecord downloadAndTranslate(LanguageModelType type, String sentence) throws Exception {
        LiveDataBus.get().remove("download_complete_event");
        ModelDownloadHelper.sendModelDownloadEvent(app, type.getModelType());
        ServiceController<ModelDownloadService> service = startService();
        Integer complete = awaitEvent("download_complete_event", Integer.class, done -> true);

        assertEquals(Integer.valueOf(type.getModelType()), complete);
        assertEquals(type, LiveDataBus.get().with("download_start_event", LanguageModelType.class).getValue());
        assertNotNull(LiveDataBus.get().with("download_progress_event", Object.class).getValue());
        assertEquals(2, ((DecompressionCompleteData) LiveDataBus.get().with("model_decompression_event", Object.class).getValue()).getDecompressionStatus());
        assertTrue(ModelUtils.isExistModel(app, type));
        Intent reset = shadowOf(app).getNextStartedService();
        assertEquals(TranslateEventState.INIT_AFTER_DOWNLOAD_MODEL, reset.getIntExtra(TranslateEventState.NOTIFY_TRANSLATE_ENGINE_EVENT, -1));

        AiTranslateModule.getInstance(app).getSettingRecord()
                .setTranslateShowType(AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_DOUBLE);
        AiTranslateRecord record = TranslateServiceTest.translate(app, sentence);
        service.destroy();
        return record;
    }

    @Test
    public void downloadsVerifiesAndInstallsTheModelThatTheOfflineServiceThenTranslatesWith() throws Exception {
        SubtitleLanguageUtils.saveLanguageSettings(app, SubtitleLanguageUtils.chineseLanguage, SubtitleLanguageUtils.englishLanguage);
        AiTranslateRecord record = downloadAndTranslate(LanguageModelType.MODEL_CN, "我喜欢猫");
        assertTrue(record.getSourceStr() + " / " + record.getDestStr(), record.getDestStr().startsWith("I like cats"));
    }

    /** English into Chinese, the subtitles' default pair, chosen as the language pop-up saves it. */
    @Test
    public void theEnglishModelDownloadsAndTranslatesEnglishIntoChinese() throws Exception {
        SubtitleLanguageUtils.saveLanguageSettings(app, SubtitleLanguageUtils.englishLanguage, SubtitleLanguageUtils.chineseLanguage);
        AiTranslateRecord record = downloadAndTranslate(LanguageModelType.MODEL_EN, "i like cats");
        assertTrue(record.getSourceStr() + " / " + record.getDestStr(), record.getDestStr().startsWith("我喜欢猫"));
    }

    /** Before the mobile-data prompt the subtitles window asks the model's size: it is answered and nothing downloads. */
    @Test
    public void theSizeQueryIsAnsweredWithoutStartingADownload() throws Exception {
        LiveDataBus.get().remove("obtain_model_size_event");
        LiveDataBus.get().remove("download_start_event");
        ModelDownloadUtil.obtainModelFileSize(app, DownloadEventState.DOWNLOAD_CN);
        ServiceController<ModelDownloadService> service = startService();

        ModelSizeData size = awaitEvent("obtain_model_size_event", ModelSizeData.class, data -> true);
        assertEquals(LanguageModelType.MODEL_CN, size.getLanguageType());
        assertNull(LiveDataBus.get().with("download_start_event", LanguageModelType.class).getValue());
        service.destroy();
    }

    /**
     * A file that failed its MD5 check is left without its version and install path, the others
     * installed and their archives deleted: the retry downloads and installs it before completing.
     */
    @Test
    public void aRetryInstallsTheFileThatFailedItsCheck() throws Exception {
        SubtitleLanguageUtils.saveLanguageSettings(app, SubtitleLanguageUtils.englishLanguage, SubtitleLanguageUtils.chineseLanguage);
        downloadAndTranslate(LanguageModelType.MODEL_EN, "i like cats");
        AiPrefs.removeKey(app, "en_asr");
        AiPrefs.removeKey(app, LanguageModelType.MODEL_EN.getAsrDir());

        LiveDataBus.get().remove("download_complete_event");
        ModelDownloadHelper.sendModelDownloadEvent(app, LanguageModelType.MODEL_EN.getModelType());
        ServiceController<ModelDownloadService> service = startService();
        assertEquals(Integer.valueOf(LanguageModelType.MODEL_EN.getModelType()), awaitEvent("download_complete_event", Integer.class, done -> true));
        assertTrue(ModelUtils.isExistModel(app, LanguageModelType.MODEL_EN));
        service.destroy();
    }
}
