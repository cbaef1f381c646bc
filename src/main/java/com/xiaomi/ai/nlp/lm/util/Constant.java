/*
 * Holds shared constants: the single-space token separator, the sentence start, end and
 * unknown-word markers, a sentinel invalid value, two limits and two log-probability defaults.
 */
package com.xiaomi.ai.nlp.lm.util;

public class Constant {
    public static final String BLANK = " ";
    public static final String START = "<s>";
    public static final String END = "</s>";
    public static final String UNK_WORD = "<unk>";

    public static final int INVALID_VALUE = -1000;

    public static final int MAX_ORDER = 9;
    public static final int MAX_R = 7;

    public static final double UNK_LOG_PROB = -40.0;
    public static final double PROB_EPSILON = new Double("3e-6");

}
