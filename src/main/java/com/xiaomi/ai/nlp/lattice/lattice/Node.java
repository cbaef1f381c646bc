package com.xiaomi.ai.nlp.lattice.lattice;

import com.xiaomi.ai.nlp.lattice.entity.Entity;
import com.xiaomi.ai.nlp.lattice.rule.Rule;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * An entity in the lattice, with its edges, the best-path links and the Viterbi score of the best
 * path reaching it. Nodes order by begin, then end, then the order they were added.
 */
public class Node implements Comparable<Node> {
    private final int index;
    private final Entity entity;
    private final Rule rule;
    private final List<Edge> leavingEdges = new ArrayList<>();
    private final Set<Node> successors = new LinkedHashSet<>();
    private final Set<Node> predecessors = new LinkedHashSet<>();
    private Node bestSuccessor;
    private Node bestPredecessor;
    // Unreached until a path from the initial node scores it.
    private float viterbiScore = Float.NEGATIVE_INFINITY;
    private boolean shortestPath;

    Node(int index, Entity entity, Rule rule) {
        this.index = index;
        this.entity = entity;
        this.rule = rule;
    }

    void link(Node to) {
        leavingEdges.add(new Edge(this, to));
        successors.add(to);
        to.predecessors.add(this);
    }

    public int getIndex() {
        return index;
    }

    public Entity getEntity() {
        return entity;
    }

    /**
     * The rule that added this node, or null for the first parse.
     */
    public Rule getRule() {
        return rule;
    }

    public List<Edge> getLeavingEdges() {
        return leavingEdges;
    }

    public Set<Node> getSuccessors() {
        return successors;
    }

    public Set<Node> getPredecessors() {
        return predecessors;
    }

    public Node getBestSuccessor() {
        return bestSuccessor;
    }

    public void setBestSuccessor(Node bestSuccessor) {
        this.bestSuccessor = bestSuccessor;
    }

    public Node getBestPredecessor() {
        return bestPredecessor;
    }

    public void setBestPredecessor(Node bestPredecessor) {
        this.bestPredecessor = bestPredecessor;
    }

    public float getViterbiScore() {
        return viterbiScore;
    }

    public void setViterbiScore(float viterbiScore) {
        this.viterbiScore = viterbiScore;
    }

    public boolean isShortestPath() {
        return shortestPath;
    }

    public void setShortestPath(boolean shortestPath) {
        this.shortestPath = shortestPath;
    }

    @Override
    public int compareTo(Node o) {
        if (entity.getBeginIndex() != o.entity.getBeginIndex()) {
            return Integer.compare(entity.getBeginIndex(), o.entity.getBeginIndex());
        }
        if (entity.getEndIndex() != o.entity.getEndIndex()) {
            return Integer.compare(entity.getEndIndex(), o.entity.getEndIndex());
        }
        return Integer.compare(index, o.index);
    }
}
