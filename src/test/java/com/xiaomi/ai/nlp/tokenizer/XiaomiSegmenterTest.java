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
        assertEquals(Arrays.asList("上海", "的", "咖啡", "很", "好喝"), segmenter.segment("上海的咖啡很好喝"));
        assertEquals(Arrays.asList("我", "喜欢", "和", "朋友", "一起", "看", "电影"),
                segmenter.segment("我喜欢和朋友一起看电影"));
        // Characters of no dictionary stand alone, letters and digits stay whole, and a user's
        // vocabulary joins neighbouring tokens.
        assertEquals(Arrays.asList("打开", "实时", "字幕", "abc", "123"), segmenter.segment("打开实时字幕abc123"));
        assertEquals(Arrays.asList("你好", "龘", "靐"), segmenter.segment("你好龘靐"));
        assertEquals(Arrays.asList("我", "爱", "北京天安门"),
                segmenter.segment("我爱北京天安门", Collections.singleton("北京天安门")));
    }
}
