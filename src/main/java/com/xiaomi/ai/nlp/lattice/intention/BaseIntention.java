package com.xiaomi.ai.nlp.lattice.intention;

import com.google.gson.JsonObject;

/**
 * What a query asks for in a domain: the action, its score, and the slots, which SlotUtils sets
 * through the setters of a subclass's fields and also keeps in intentionInfo. The rules add their
 * debug information by phase.
 */
public class BaseIntention {
    private String domain;
    private String action;
    private double score;
    private JsonObject intentionInfo = new JsonObject();
    private JsonObject debugInfo = new JsonObject();

    public BaseIntention() {
    }

    public BaseIntention(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public JsonObject getIntentionInfo() {
        return intentionInfo;
    }

    public JsonObject getDebugInfo() {
        return debugInfo;
    }

    public void setDebugInfo(JsonObject debugInfo) {
        this.debugInfo = debugInfo;
    }
}
