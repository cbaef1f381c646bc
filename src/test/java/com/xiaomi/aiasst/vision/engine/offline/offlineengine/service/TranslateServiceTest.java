package com.xiaomi.aiasst.vision.engine.offline.offlineengine.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tencent.mmkv.MMKV;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;
import com.xiaomi.aiasst.vision.engine.offline.download.util.ModelUtils;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine.BaseOfflineTranslateEngineProxy;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.event.TranslateEventState;
import com.xiaomi.aiasst.vision.utils.LiveDataBus;
import com.xiaomi.ai.modelengine.AsrEngineManager;
import com.xiaomi.aioffline.meetinglib.AsrResultInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.util.AiPrefs;
import app.module.VersionInOneModuleManager;
import app.view.styleable.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class TranslateServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Installs the model the settings ask for, as a download leaves it (translation, recognition
     * and punctuation directories); returns a sentence in its source language as the recognizer
     * gives it, without punctuation.
     */
    private String installModel(Context context, LanguageModelType type) throws Exception {
        boolean zhToEn = type == LanguageModelType.MODEL_CN;
        String name = zhToEn ? "zhen" : "enzh";
        File dir = folder.newFolder(name);
        for (String vocab : zhToEn ? new String[] {"zhen.vocab.zh", "zhen.vocab.en"}
                : new String[] {"enzh.vocab.en", "enzh.vocab.zh"}) {
            try (InputStream in = context.getAssets().open(vocab)) {
                Files.copy(in, new File(dir, vocab).toPath());
            }
        }
        Files.write(new File(dir, name + ".dict").toPath(), (zhToEn ? "我\ti\n喜欢\tlike\n猫\tcats\n。\t.\n"
                : "i like\t我 喜 欢\ncats\t猫\n.\t。\n").getBytes(StandardCharsets.UTF_8));
        AiPrefs.putStringPref(context, type.getTranslateDir(), dir.getPath());
        AiPrefs.putStringPref(context, type.getAsrDir(), folder.newFolder("asr").getPath());
        File punc = folder.newFolder("punc");
        Files.write(new File(punc, "sentencepiece.bpe.model").toPath(),
                "▁我\n喜欢\n猫\n▁i\n▁like\n▁cats\n".getBytes(StandardCharsets.UTF_8));
        AiPrefs.putStringPref(context, type.getPuncDir(), punc.getPath());
        return zhToEn ? "我喜欢猫" : "i like cats";
    }

    /** The recognizer is a process-wide singleton that keeps the first test's context: each test starts its own. */
    @Before
    @After
    public void forgetRecognizer() throws Exception {
        Field instance = AsrEngineManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void translatesTheRecognizedSentenceOfABoundClient() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.INSTANCE.init(context, "cn", "", "1.0", 1, false);
        MMKV.initialize(context);
        VersionInOneModuleManager.init("test");
        AiPrefs.setPrivacySwitch(context, true);
        AiTranslateModule.getInstance(context).getSettingRecord()
                .setTranslateShowType(AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_DOUBLE);
        LanguageModelType type = ModelUtils.getLanguageType();
        String sentence = installModel(context, type);

        AiTranslateRecord record = translate(context, sentence);
        assertTrue(record.getSourceStr(), record.getSourceStr().toLowerCase().startsWith(sentence));
        String translation = type == LanguageModelType.MODEL_CN ? "I like cats" : "我喜欢猫";
        assertTrue(record.getDestStr(), record.getDestStr().startsWith(translation));
    }

    /**
     * What a bound client does with the service: the reset that loads the models for the settings'
     * languages, then the recognizer's sentence; gives the record that the service reports.
     */
    public static AiTranslateRecord translate(Context context, String sentence) throws Exception {
        LiveDataBus.get().remove("translate_result_event");
        TranslateService service = Robolectric.buildService(TranslateService.class).create().get();
        // the client's reset: load the models for the settings' languages, without starting
        Intent reset = new Intent(context, TranslateService.class)
                .putExtra(TranslateEventState.NOTIFY_TRANSLATE_ENGINE_EVENT, TranslateEventState.TRANSLATE_RESET_ENGINE)
                .putExtra(TranslateEventState.NOTIFY_TRANSLATE_ENGINE_AUDIO_EVENT, 1);
        service.onStartCommand(reset, 0, 1);

        BaseOfflineTranslateEngineProxy engine = null;
        for (int i = 0; i < 100 && (engine = (BaseOfflineTranslateEngineProxy) service.getEngine()) == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(engine);
        // what the recognizer hears at the end of a sentence, until the translator has loaded
        AiTranslateRecord record = null;
        for (int i = 0; i < 100 && record == null; i++) {
            engine.onAsrResult(new AsrResultInfo(sentence, true, false, 1, 0L, new int[0]), "");
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            record = LiveDataBus.get().with("translate_result_event", AiTranslateRecord.class).getValue();
        }
        assertNotNull(record);
        service.onDestroy();
        return record;
    }
}
