package com.xiaomi.ai.nlp.lattice.rule;

/**
 * One step of a matched route: the lattice node that the rule element at ruleElemIndex matched.
 */
public class Route {
    int nodeIndex;
    int ruleElemIndex;

    public Route(int nodeIndex, int ruleElemIndex) {
        this.nodeIndex = nodeIndex;
        this.ruleElemIndex = ruleElemIndex;
    }

    public int getNodeIndex() {
        return nodeIndex;
    }

    public int getRuleElemIndex() {
        return ruleElemIndex;
    }
}
