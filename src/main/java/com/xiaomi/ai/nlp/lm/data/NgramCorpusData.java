package com.xiaomi.ai.nlp.lm.data;

import com.xiaomi.ai.nlp.lm.util.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Counts of the n-grams of a corpus, one map an order (index 0 unused), and, once a smoothing has
 * estimated them, their log10 probabilities and back-off weights. Its text is the model in ARPA
 * form, with tabs between the fields of an n-gram line.
 */
public class NgramCorpusData {
    private final List<Map<String, NgramInfo>> ngramMaps;
    private final int tokenCount;
    private final int wordCount;
    private final int sentenceCount;

    public NgramCorpusData(List<Map<String, NgramInfo>> ngramMaps, int tokenCount, int wordCount,
                           int sentenceCount) {
        this.ngramMaps = ngramMaps;
        this.tokenCount = tokenCount;
        this.wordCount = wordCount;
        this.sentenceCount = sentenceCount;
    }

    public List<Map<String, NgramInfo>> getNgramMaps() {
        return ngramMaps;
    }

    public int getOrder() {
        return ngramMaps.size() - 1;
    }

    public int getTokenCount() {
        return tokenCount;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("\n\\data\\\n");
        for (int order = 1; order < ngramMaps.size(); order++) {
            builder.append("ngram ").append(order).append('=').append(ngramMaps.get(order).size()).append('\n');
        }
        for (int order = 1; order < ngramMaps.size(); order++) {
            builder.append("\n\\").append(order).append("-grams:\n");
            List<String> ngrams = new ArrayList<>(ngramMaps.get(order).keySet());
            Collections.sort(ngrams);
            for (String ngram : ngrams) {
                NgramInfo info = ngramMaps.get(order).get(ngram);
                builder.append((float) info.getLogProb()).append('\t').append(ngram);
                // The highest order has no back-off weight.
                if (order < ngramMaps.size() - 1 && info.getLogBow() != Constant.INVALID_VALUE) {
                    builder.append('\t').append((float) info.getLogBow());
                }
                builder.append('\n');
            }
        }
        return builder.append("\n\\end\\\n").toString();
    }

    /**
     * Count of an n-gram in the corpus, and what smoothing makes of it.
     */
    public static class NgramInfo {
        private int count;
        private double logProb = Constant.INVALID_VALUE;
        private double logBow = Constant.INVALID_VALUE;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public double getLogProb() {
            return logProb;
        }

        public void setLogProb(double logProb) {
            this.logProb = logProb;
        }

        public double getLogBow() {
            return logBow;
        }

        public void setLogBow(double logBow) {
            this.logBow = logBow;
        }
    }
}
