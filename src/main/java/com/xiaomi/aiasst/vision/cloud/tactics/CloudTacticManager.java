/*
 * Keeps a process-wide list of cloud tactics and routes cloud responses to them by name.
 * handleTacticInfo takes the first data item of a code-200 response, finds tactics whose name
 * equals its file name, and runs each one only if that tactic reports a change. Every public
 * method synchronizes on the singleton, so access to the shared list is serialized.
 */
package com.xiaomi.aiasst.vision.cloud.tactics;

import java.util.ArrayList;

import app.util.TaskRunner;

public class CloudTacticManager {

    /**
     * Field initializers run before this body, so the list already exists even though it is
     * declared below.
     */
    private CloudTacticManager() {
        tactics.add(new WhitelistTactic());
        tactics.add(new SpeakTactic());
    }

    private final ArrayList<TacticStrategy> tactics = new ArrayList<>();

    /**
     * The holder class is initialized on the first getInstance call, which builds the single
     * manager lazily.
     */
    private abstract static class TacticManagerHolder {
        private static final CloudTacticManager INSTANCE = new CloudTacticManager();

        static CloudTacticManager getInstance() {
            return INSTANCE;
        }
    }

    public static CloudTacticManager getInstance() {
        return TacticManagerHolder.getInstance();
    }

    private void dispatchTactic(CloudTacticInfo.Data data, TacticStrategy tacticStrategy) {
        runTacticIfChanged(tacticStrategy, data);
    }

    private synchronized void runTacticIfChanged(TacticStrategy tacticStrategy,
                                                 CloudTacticInfo.Data data) {
        if (tacticStrategy.isTacticChange(data)) {
            // Both shown tactics answer true, so their runTactic executes on the caller's thread
            // while this lock is held. Only a false answer hands the work to
            // TaskRunner.postToMainThread.
            if (tacticStrategy.isAsyncRunTactic()) {
                tacticStrategy.runTactic(data);
            } else {
                TaskRunner.postToMainThread(new ObjectAction<CloudTacticInfo.Data>(data) {
                    @Override
                    public void run() {
                        tacticStrategy.runTactic(getObject());
                    }
                });

            }
        }
    }

    public synchronized void handleTacticInfo(CloudTacticInfo cloudTacticInfo) {
        if (200 != cloudTacticInfo.getCode()) return;
        if (cloudTacticInfo.getData() == null || cloudTacticInfo.getData().size() == 0) return;
        CloudTacticInfo.Data data = cloudTacticInfo.getData().get(0);

        tactics.stream()
                .filter(tacticStrategy -> tacticStrategy.getTacticName()
                        .equals(data.getFileName()))
                .forEach(tacticStrategy -> dispatchTactic(data, tacticStrategy));
    }

    public synchronized void initAll() {
        tactics.forEach(TacticStrategy::init);
    }

    /**
     * Returns false when no tactic has this name. Otherwise it returns isPullTactic, which for the
     * shown tactics also records the pull time, so a quick second call can return false.
     */
    public synchronized boolean isTacticEnabled(String tacticName) {
        return tactics.stream()
                .filter(tacticStrategy -> tacticStrategy.getTacticName().equals(tacticName))
                .findFirst()
                .map(TacticStrategy::isPullTactic)
                .orElse(Boolean.FALSE);
    }

    public synchronized void notifyNoNetwork(String tacticName) {
        tactics.stream()
                .filter(tacticStrategy -> tacticStrategy.getTacticName().equals(tacticName))
                .forEach(TacticStrategy::onNoNetwork);
    }
}
