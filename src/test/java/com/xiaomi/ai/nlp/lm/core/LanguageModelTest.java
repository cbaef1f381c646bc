package com.xiaomi.ai.nlp.lm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LanguageModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static double score(LanguageModel lm, String... words) {
        return lm.getNgramProb(Arrays.asList(words)).get("score").getAsDouble();
    }

    @Test
    public void trainsABackoffBigramModelAndReadsItsArpaText() throws Exception {
        List<List<String>> corpus = Arrays.asList(
                Arrays.asList("我", "爱", "北京"),
                Arrays.asList("我", "爱", "city/上海/上海"),
                Arrays.asList("我", "在", "北京"),
                Arrays.asList("北京", "天安门"));
        File arpa = folder.newFile("model.arpa");
        LanguageModel lm = new LanguageModel();
        lm.train(corpus, null, SmoothType.KatzSmooth, 2, arpa.getPath());

        assertTrue(lm.containsBigram2("北京", "爱"));
        assertFalse(lm.containsBigram2("天安门", "爱"));
        // A seen bigram keeps more probability than one that backs off to the unigram.
        assertTrue(score(lm, "爱", "北京") > score(lm, "爱", "天安门"));
        assertEquals("backoff", lm.getNgramProb(Arrays.asList("爱", "天安门")).get("type").getAsString());

        // The saved text loads back with the same scores, each slot value taking the slot's n-grams.
        Map<String, List<String>> slots = Collections.singletonMap("city", Collections.singletonList("广州"));
        try (InputStream input = new FileInputStream(arpa)) {
            LanguageModel loaded = new LanguageModel(input, slots, 2);
            assertEquals(score(lm, "爱", "北京"), score(loaded, "爱", "北京"), 1e-6);
            assertEquals(score(lm, "爱", "天安门"), score(loaded, "爱", "天安门"), 1e-6);
            assertEquals(score(loaded, "爱", "<any>/city"), score(loaded, "爱", "<any>/广州"), 1e-6);
        }
    }
}
