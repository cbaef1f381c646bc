package com.xiaomi.ai.nlp.lm.core;

/**
 * Kind of value tied to an n-gram; NONE marks an invalid value.
 */
public enum ValueType {
    /**
     * ngram log probability
     */
    LOGPROB,

    /**
     * ngram log back-off probability
     */
    LOGBOW,

    /**
     * none, invalid value
     */
    NONE
}
