package com.xiaomi.ai.nlp.lm.data;

import com.xiaomi.ai.nlp.lm.util.Pair;

/**
 * An n-gram (its words joined by single spaces) with its log10 probabilities and log10 back-off
 * weight; n-grams sort by their text, the order the trie is built in.
 */
public class NgramInfo implements Comparable<NgramInfo> {
    private final String ngram;
    private final Pair<Float, Float> logProb;
    private final float logBow;

    public NgramInfo(String ngram, Pair<Float, Float> logProb, float logBow) {
        this.ngram = ngram;
        this.logProb = logProb;
        this.logBow = logBow;
    }

    public String getNgram() {
        return ngram;
    }

    public Pair<Float, Float> getLogProb() {
        return logProb;
    }

    public float getLogBow() {
        return logBow;
    }

    @Override
    public int compareTo(NgramInfo o) {
        return ngram.compareTo(o.ngram);
    }
}
