package com.xiaomi.ai.nlp.lm.smooth;

import com.google.gson.JsonObject;
import com.xiaomi.ai.nlp.lm.data.NgramCorpusData;
import com.xiaomi.ai.nlp.lm.util.Constant;
import com.xiaomi.ai.nlp.lm.util.NgramHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Katz back-off: seen n-grams keep their Good-Turing discounted relative frequency (counts above
 * MAX_R are not discounted), and the mass taken off goes to unseen words through the history's
 * back-off weight times the lower-order probability.
 */
public class KatzBackoff extends BaseSmooth {
    private final int order;

    /**
     * n-gram text to {log10 probability, log10 back-off weight}.
     */
    private final Map<String, double[]> ngrams = new HashMap<>();

    public KatzBackoff(int order) {
        this.order = order;
    }

    /**
     * Good-Turing discount ratios for counts 1 to MAX_R of one order; 1 where the counts of counts
     * give no usable ratio.
     */
    private static double[] discounts(Map<String, NgramCorpusData.NgramInfo> ngramMap) {
        int[] countOfCounts = new int[Constant.MAX_R + 2];
        for (NgramCorpusData.NgramInfo info : ngramMap.values()) {
            if (info.getCount() <= Constant.MAX_R + 1) {
                countOfCounts[info.getCount()]++;
            }
        }
        double[] discounts = new double[Constant.MAX_R + 1];
        Arrays.fill(discounts, 1.0);
        if (countOfCounts[1] == 0) {
            return discounts;
        }
        double common = (Constant.MAX_R + 1) * (double) countOfCounts[Constant.MAX_R + 1] / countOfCounts[1];
        for (int r = 1; r <= Constant.MAX_R; r++) {
            if (countOfCounts[r] == 0 || countOfCounts[r + 1] == 0) {
                continue;
            }
            double d = ((r + 1) * (double) countOfCounts[r + 1] / (r * (double) countOfCounts[r]) - common)
                    / (1 - common);
            if (d > 0 && d < 1) {
                discounts[r] = d;
            }
        }
        return discounts;
    }

    @Override
    public void estimate(NgramCorpusData corpusData) {
        List<Map<String, NgramCorpusData.NgramInfo>> maps = corpusData.getNgramMaps();
        int maxOrder = Math.min(order, maps.size() - 1);
        ngrams.clear();

        for (int n = 1; n <= maxOrder; n++) {
            double[] discounts = discounts(maps.get(n));
            // Count of each history: the sum of the counts of the n-grams that extend it.
            Map<String, Double> historyCounts = new HashMap<>();
            double total = 0;
            for (Map.Entry<String, NgramCorpusData.NgramInfo> entry : maps.get(n).entrySet()) {
                if (n == 1) {
                    // The sentence start is never predicted.
                    if (!entry.getKey().equals(Constant.START)) {
                        total += entry.getValue().getCount();
                    }
                } else {
                    historyCounts.merge(NgramHelper.stripLastToken(entry.getKey()),
                            (double) entry.getValue().getCount(), Double::sum);
                }
            }
            for (Map.Entry<String, NgramCorpusData.NgramInfo> entry : maps.get(n).entrySet()) {
                NgramCorpusData.NgramInfo info = entry.getValue();
                double logProb;
                if (n == 1 && entry.getKey().equals(Constant.START)) {
                    logProb = Constant.INVALID_VALUE;
                } else {
                    int count = info.getCount();
                    double discount = count <= Constant.MAX_R ? discounts[count] : 1.0;
                    double denominator = n == 1 ? total : historyCounts.get(NgramHelper.stripLastToken(entry.getKey()));
                    logProb = Math.log10(discount * count / denominator);
                }
                info.setLogProb(logProb);
                ngrams.put(entry.getKey(), new double[]{logProb, 0});
            }
        }

        // Back-off weight of each history: the mass its seen words left, over the mass the lower
        // order gives those words. Lower orders first, since the lower-order probabilities back off
        // through their own weights.
        for (int n = 2; n <= maxOrder; n++) {
            Map<String, double[]> masses = new HashMap<>();
            for (String ngram : maps.get(n).keySet()) {
                String history = NgramHelper.stripLastToken(ngram);
                double[] mass = masses.computeIfAbsent(history, k -> new double[2]);
                mass[0] += Math.pow(10, ngrams.get(ngram)[0]);
                mass[1] += Math.pow(10, getNgramProb(NgramHelper.splitNgrams(NgramHelper.stripHeadGram(ngram)))
                        .get("score").getAsDouble());
            }
            for (Map.Entry<String, NgramCorpusData.NgramInfo> entry : maps.get(n - 1).entrySet()) {
                double[] mass = masses.get(entry.getKey());
                double logBow = 0;
                if (mass != null) {
                    double left = Math.max(1 - mass[0], Constant.PROB_EPSILON);
                    double lowerLeft = Math.max(1 - mass[1], Constant.PROB_EPSILON);
                    logBow = Math.log10(left / lowerLeft);
                }
                entry.getValue().setLogBow(logBow);
                ngrams.get(entry.getKey())[1] = logBow;
            }
        }
    }

    @Override
    public void createBackoffTrie(NgramCorpusData corpusData, Map<String, List<String>> slots) {
        ngrams.clear();
        List<Map<String, NgramCorpusData.NgramInfo>> maps = corpusData.getNgramMaps();
        for (int n = 1; n < maps.size(); n++) {
            for (Map.Entry<String, NgramCorpusData.NgramInfo> entry : maps.get(n).entrySet()) {
                NgramCorpusData.NgramInfo info = entry.getValue();
                double logBow = info.getLogBow() == Constant.INVALID_VALUE ? 0 : info.getLogBow();
                insert(NgramHelper.splitNgrams(entry.getKey()), info.getLogProb(), logBow);
                if (slots == null) {
                    continue;
                }
                for (Map.Entry<String, List<String>> slot : slots.entrySet()) {
                    String anySlot = "<any>/" + slot.getKey();
                    if (!NgramHelper.splitNgrams(entry.getKey()).contains(anySlot)) {
                        continue;
                    }
                    for (String value : slot.getValue()) {
                        insert(NgramHelper.splitNgrams(entry.getKey().replace(anySlot, "<any>/" + value)),
                                info.getLogProb(), logBow);
                    }
                }
            }
        }
    }

    @Override
    public JsonObject getNgramProb(List<String> words) {
        JsonObject result = new JsonObject();
        double[] values = ngrams.get(String.join(Constant.BLANK, words));
        if (values != null) {
            result.addProperty("type", "ngram");
            result.addProperty("score", values[0]);
            return result;
        }
        if (words.size() == 1) {
            double[] unk = ngrams.get(Constant.UNK_WORD);
            result.addProperty("type", "unk");
            result.addProperty("score", unk != null ? unk[0] : Constant.UNK_LOG_PROB);
            return result;
        }
        // Unseen: the history's back-off weight (log 1 when the history is unseen too) plus the
        // probability given the shorter history.
        double[] history = ngrams.get(String.join(Constant.BLANK, words.subList(0, words.size() - 1)));
        double score = (history != null ? history[1] : 0)
                + getNgramProb(new ArrayList<>(words.subList(1, words.size()))).get("score").getAsDouble();
        result.addProperty("type", "backoff");
        result.addProperty("score", score);
        return result;
    }

    @Override
    public void insert(List<String> ngram, double logProb, double logBow) {
        ngrams.put(String.join(Constant.BLANK, ngram), new double[]{logProb, logBow});
    }
}
