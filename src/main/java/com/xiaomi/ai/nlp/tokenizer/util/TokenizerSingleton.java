/*
 * Shares one segmenter across callers: the instance is created eagerly when the class loads, its
 * constructor initializes the segmenter, and every segment overload forwards to it.
 */
package com.xiaomi.ai.nlp.tokenizer.util;

import com.xiaomi.ai.nlp.tokenizer.XiaomiSegmenter;
import com.xiaomi.ai.nlp.tokenizer.domain.DomainData;

import java.util.List;
import java.util.Set;

public class TokenizerSingleton {
    /**
     * Built during class initialization, so a failed init surfaces on first use of the class as an
     * ExceptionInInitializerError wrapping the RuntimeException.
     */
    private static TokenizerSingleton tokenizer = new TokenizerSingleton();
    private XiaomiSegmenter segmenter = null;
    /**
     * Word-length limit used by the overload that takes one user set but no length.
     */
    private final int MAX_WORD_LENGTH = 80;

    private TokenizerSingleton() {
        try {
            segmenter = new XiaomiSegmenter();
            segmenter.init();
        } catch (Exception e) {
            throw new RuntimeException("failed to init segmenter.");
        }
    }

    /**
     * Always returns the same instance; it is assigned once at class load, so no locking is
     * needed.
     */
    public static TokenizerSingleton getInstance() {
        return tokenizer;
    }

    public List<String> segment(String sentence) {
        return segmenter.segment(sentence);
    }

    public List<String> segment(String sentence, Set<String> userDict,
            int maxWordLength) {
        return segmenter.segment(sentence, userDict, maxWordLength);
    }

    public List<String> segment(String sentence, Set<String> userDict) {
        return segmenter.segment(sentence, userDict, MAX_WORD_LENGTH);
    }

    public List<String> segment(String sentence, Set<String> userDict,
            DomainData data) {
        return segmenter.segment(sentence, userDict, data);
    }

    public List<String> segment(String sentence, List<Set<String>> userDicts) {
        return segmenter.segment(sentence, userDicts);
    }

    public List<String> segment(String sentence, List<Set<String>> userDicts,
            DomainData data) {
        return segmenter.segment(sentence, userDicts, data);
    }

}
