package com.xiaomi.ai.nlp.lattice.lattice;

import com.google.gson.JsonObject;

/**
 * Link from a node to a node that begins where it ends, with the score a model gave it.
 */
public class Edge {
    private final Node fromNode;
    private final Node toNode;
    private float score;
    private JsonObject info;

    public Edge(Node fromNode, Node toNode) {
        this.fromNode = fromNode;
        this.toNode = toNode;
    }

    public Node getFromNode() {
        return fromNode;
    }

    public Node getToNode() {
        return toNode;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public JsonObject getInfo() {
        return info;
    }

    public void setInfo(JsonObject info) {
        this.info = info;
    }
}
