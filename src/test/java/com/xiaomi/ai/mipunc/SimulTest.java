package com.xiaomi.ai.mipunc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SimulTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void punctuatesASentenceOfSpeech() throws Exception {
        File dir = folder.newFolder("punc");
        Files.write(new File(dir, "sentencepiece.bpe.model").toPath(),
                "▁hello\n▁world\n▁how\n▁are\n▁you\n".getBytes(StandardCharsets.UTF_8));
        Simul simul = new Simul(RuntimeEnvironment.getApplication(), "en", dir.getPath());
        assertTrue(simul.createEngine(2));
        // the model's mark at the end is dropped: the sentence stays open for the next chunk
        assertArrayEquals(new String[] {"Hello world how are you", "false"},
                simul.dealMessageWithPunc("hello world how are you", true, false));
    }
}
