package com.xiaomi.ai.nlp.lm.smooth;

import com.google.gson.JsonObject;
import com.xiaomi.ai.nlp.lm.data.NgramCorpusData;

import java.util.List;
import java.util.Map;

/**
 * A smoothed n-gram model: estimated from corpus counts, or filled n-gram by n-gram, and asked
 * for the log10 probability of the last word of an n-gram given the words before it.
 */
public abstract class BaseSmooth {
    /**
     * Sets the log10 probability and back-off weight of every n-gram of the corpus data.
     */
    public abstract void estimate(NgramCorpusData corpusData);

    /**
     * Fills the model with the estimated n-grams; an n-gram holding "&lt;any&gt;/slot" is added once
     * more for each value of that slot, as "&lt;any&gt;/value".
     */
    public abstract void createBackoffTrie(NgramCorpusData corpusData, Map<String, List<String>> slots);

    /**
     * {"type": how the score was found, "score": log10 probability}.
     */
    public abstract JsonObject getNgramProb(List<String> words);

    public abstract void insert(List<String> ngram, double logProb, double logBow);
}
