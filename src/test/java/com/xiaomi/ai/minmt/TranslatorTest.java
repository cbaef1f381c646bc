package com.xiaomi.ai.minmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.xiaomi.ai.minmt.common.Language;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A model directory as a download leaves it: the vocabularies and the stand-in's word list. */
    private Translator translator() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = folder.newFolder("translate");
        for (String name : new String[] {"zhen.vocab.zh", "zhen.vocab.en"}) {
            try (InputStream in = context.getAssets().open(name)) {
                Files.copy(in, new File(dir, name).toPath());
            }
        }
        Files.write(new File(dir, "zhen.dict").toPath(),
                "我\ti\n喜欢\tlike\n猫\tcats\n今天\ttoday\n很\tvery\n冷\tcold\n。\t.\n".getBytes(StandardCharsets.UTF_8));
        Translator translator = new Translator(context, Language.ZH, Language.EN, dir.getPath());
        assertTrue(translator.createEngine(2));
        return translator;
    }

    @Test
    public void translatesAChineseSentence() throws Exception {
        assertEquals("I like cats.", translator().translate("我喜欢猫。", false, false));
    }

    @Test
    public void translatesAnEnglishSentenceIntoChinese() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = folder.newFolder("enzh");
        for (String name : new String[] {"enzh.vocab.en", "enzh.vocab.zh"}) {
            try (InputStream in = context.getAssets().open(name)) {
                Files.copy(in, new File(dir, name).toPath());
            }
        }
        Files.write(new File(dir, "enzh.dict").toPath(),
                "hello\t你 好\nworld\t世 界\ni like\t我 喜 欢\ncats\t猫\n.\t。\n,\t，\n".getBytes(StandardCharsets.UTF_8));
        Translator translator = new Translator(context, Language.EN, Language.ZH, dir.getPath());
        assertTrue(translator.createEngine(2));
        assertEquals("你好，世界。", translator.translate("Hello, world.", false, false));
        assertEquals("我喜欢猫", translator.translate("I like cats", false, false));
    }

    @Test
    public void refusesToTranslateWithoutAnInstalledModel() throws Exception {
        Translator translator = new Translator(RuntimeEnvironment.getApplication(), Language.ZH, Language.EN,
                folder.newFolder("empty").getPath());
        assertFalse(translator.createEngine(2));
        assertThrows(IllegalStateException.class, () -> translator.translate("我喜欢猫。", false, false));
    }

    @Test
    public void keepsUnknownWordsRepeatsAndTrivialText() throws Exception {
        Translator translator = translator();
        assertEquals("I like tom.", translator.translate("我喜欢Tom。", false, false));
        assertEquals("Cats Cats", translator.translate("猫猫", false, false));
        assertEquals("2024", translator.translate("２０２４", false, false));
    }
}
