package com.xiaomi.ai.nlp.factoid.parsers;

import com.xiaomi.ai.nlp.factoid.entities.Entity;

import java.util.TreeMap;

/**
 * Pairs the tag-substituted query text with a map from each tag's start offset in that text to its
 * entity; both are stored as passed, without copying.
 */
public class ParseResult {
    private String resultPattern;
    private TreeMap<Integer, Entity> entityMap;

    public ParseResult(String resultPattern, TreeMap<Integer, Entity> entityMap) {
        this.resultPattern = resultPattern;
        this.entityMap = entityMap;
    }

    public TreeMap<Integer, Entity> getEntityMap() {
        return entityMap;
    }

    public String getResultPattern() {
        return resultPattern;
    }
}
