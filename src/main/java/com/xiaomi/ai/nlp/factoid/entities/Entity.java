package com.xiaomi.ai.nlp.factoid.entities;

import com.google.gson.JsonObject;
import com.xiaomi.ai.nlp.factoid.FactoidEntity;

/**
 * A span [start, end) of the query found by a parser. Parsers replace it by its tag in the
 * pattern that higher-level parsers match.
 */
public abstract class Entity {
    private int start;
    private int end;
    private String text;

    public Entity(int start, int end, String text) {
        this.start = start;
        this.end = end;
        this.text = text;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getText() {
        return text;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public abstract String getEntityTag();

    public abstract FactoidEntity toFactoidEntity();

    public abstract JsonObject toJson();
}
