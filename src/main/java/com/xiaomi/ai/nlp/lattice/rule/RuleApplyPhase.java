package com.xiaomi.ai.nlp.lattice.rule;

/**
 * When a rule is applied: on the whole lattice, where rules only add candidate nodes, or on the
 * best path once it is found, where rules also rewire it.
 */
public enum RuleApplyPhase {
    LATTICE("lattice", false),
    BEST_PATH("best_path", true);

    private final String phase;
    private final boolean applyBestPath;

    RuleApplyPhase(String phase, boolean applyBestPath) {
        this.phase = phase;
        this.applyBestPath = applyBestPath;
    }

    public String getPhase() {
        return phase;
    }

    public boolean isApplyBestPath() {
        return applyBestPath;
    }
}
