package com.xiaomi.ai.nlp.tokenizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class XiaomiSegmenterTest {
    @Test
    public void splitsASentenceIntoWords() throws Exception {
        XiaomiSegmenter segmenter = new XiaomiSegmenter();
        assertTrue(segmenter.init());

        assertEquals(Arrays.asList("我", "爱", "北京", "天安门"), segmenter.segment("我爱北京天安门"));
        assertEquals(Arrays.asList("明天", "早上", "七点", "叫", "我", "起床"),
                segmenter.segment("明天早上七点叫我起床"));
        // Words of no dictionary fall to single characters, letters and digits stay whole, and
        // a user's vocabulary joins neighbouring tokens.
        assertEquals(Arrays.asList("打开", "实时", "字幕", "abc", "123"), segmenter.segment("打开实时字幕abc123"));
        assertEquals(Arrays.asList("你", "好", "世", "界"), segmenter.segment("你好世界"));
        assertEquals(Arrays.asList("我", "爱", "北京天安门"),
                segmenter.segment("我爱北京天安门", Collections.singleton("北京天安门")));
    }
}
