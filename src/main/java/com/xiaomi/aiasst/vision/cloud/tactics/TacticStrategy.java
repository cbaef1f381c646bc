/*
 * The contract each cloud tactic meets so the manager can name, throttle, compare, run and
 * initialize it.
 */
package com.xiaomi.aiasst.vision.cloud.tactics;

public interface TacticStrategy extends ITactic {

    boolean isPullTactic();

    void onNoNetwork();

    boolean isTacticChange(CloudTacticInfo.Data data);

    void runTactic(CloudTacticInfo.Data data);

    boolean isAsyncRunTactic();

    String getTacticName();

    void init();
}
