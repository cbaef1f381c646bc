package com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine.punc;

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
public class PuncMarkerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void punctuatesRecognizedSpeechOnceCreated() throws Exception {
        File dir = folder.newFolder("punc");
        Files.write(new File(dir, "sentencepiece.bpe.model").toPath(),
                "▁hello\n▁world\n▁how\n▁are\n▁you\n".getBytes(StandardCharsets.UTF_8));
        PuncMarker marker = new PuncMarker(RuntimeEnvironment.getApplication(), PuncMarker.LANGUAGE_EN, dir.getPath());
        // before init the text passes as it is
        assertArrayEquals(new String[] {"hello world", "true"}, marker.addPuncOnText("hello world", true, true));
        marker.init();
        assertTrue(marker.checkEngineIsCreated());
        // the model's mark at the end is dropped: the sentence stays open for the next chunk
        assertArrayEquals(new String[] {"Hello world how are you", "false"},
                marker.addPuncOnText("hello world how are you", true, false));
    }
}
