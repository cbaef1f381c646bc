/*
 * The contract each cloud tactic meets: local init, pull gating, change check, and applying
 * fetched data.
 */
package com.xiaomi.aiasst.vision.cloud.tactics;

public interface ITactic {

    void init();

    void runTactic(CloudTacticInfo.Data data);

    String getTacticName();

    boolean isAsyncRunTactic();

    void onNoNetwork();

    boolean isPullTactic();

    boolean isTacticChange(CloudTacticInfo.Data data);
}
