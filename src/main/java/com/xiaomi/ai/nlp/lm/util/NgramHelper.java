/*
 * Builds and takes apart n-grams kept as strings whose tokens are joined by a single space.
 * extract slides a window of fixed size over a token list and joins each window through concat.
 * The other methods split such a string on that space to count its tokens, list them, or drop its
 * first or last token.
 */
package com.xiaomi.ai.nlp.lm.util;

import static com.xiaomi.ai.nlp.lm.util.Constant.BLANK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NgramHelper {
    private static String concat(List<String> ss, int begin, int end) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = begin; i < end; i++) {
            stringBuilder.append((i > begin ? BLANK : "") + ss.get(i));
        }
        return stringBuilder.toString();
    }

    /**
     * With 3 tokens and size 2 the loop runs twice and yields "a b" and "b c"; a size above the
     * list length makes the bound zero or less, so an empty list comes back.
     */
    public static List<String> extract(List<String> ss, int size) {
        List<String> grams = new ArrayList<>();
        for (int i = 0; i < ss.size() - size + 1; i++) {
            grams.add(concat(ss, i, i + size));
        }
        return grams;
    }

    public static int getNgramLength(String ngram) {
        if (ngram == null || ngram.isEmpty()) {
            throw new IllegalArgumentException("str is null or empty.");
        }
        // Splitting on one space counts an empty token between two adjacent spaces, so "a  b"
        // counts as 3.
        return ngram.split(BLANK).length;
    }

    public static List<String> splitNgrams(String ngram) {
        if (ngram == null || ngram.isEmpty()) {
            throw new IllegalArgumentException("str is null or empty.");
        }
        return new ArrayList<>(Arrays.asList(ngram.split(BLANK)));
    }

    public static String stripHeadGram(String ngram) {
        String[] items = ngram.split(BLANK);
        if (items.length < 2) {
            throw new IllegalArgumentException("ngram number must be greater than 2.");
        }
        // Cutting off the first token's length plus one keeps the rest of the original text as it
        // was, so "a b c" becomes "b c".
        String headGram = items[0] + BLANK;
        return ngram.substring(headGram.length());
    }

    public static String stripLastToken(String ngram) {
        String[] items = ngram.split(BLANK);
        if (items.length < 2) {
            throw new IllegalArgumentException("ngram number must be greater than 2.");
        }
        // For "a b c" the cut removes " c" from the end and leaves "a b".
        String lastToken = BLANK + items[items.length - 1];
        return ngram.substring(0, ngram.length() - lastToken.length());
    }

}
