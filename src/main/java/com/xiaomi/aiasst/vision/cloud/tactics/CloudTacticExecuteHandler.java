/*
 * A lazily built singleton that holds a fixed list of tactics and routes calls to them by name.
 * Every public method is synchronized on the instance, so init, pull checks, execution and
 * no-network calls do not overlap. executeTactic applies only the first data entry of a response
 * with code 200. It passes that entry to each tactic whose name equals the entry's file name.
 */
package com.xiaomi.aiasst.vision.cloud.tactics;

import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

import java.util.ArrayList;

public class CloudTacticExecuteHandler {

    private final ArrayList<ITactic> mTacticList = new ArrayList<>();

    public static CloudTacticExecuteHandler getInstance() {
        return CloudTacticExecuteHandlerHolder.INSTANCE;
    }

    private CloudTacticExecuteHandler() {
        mTacticList.add(new WhitelistTactic());
        mTacticList.add(new AiLorleLinSpeakTactics());

    }

    private static final class CloudTacticExecuteHandlerHolder {
        /**
         * The holder class defers construction until getInstance is first called, and JVM class
         * initialization makes it happen once.
         */
        static final CloudTacticExecuteHandler INSTANCE = new CloudTacticExecuteHandler();
    }

    public synchronized void initTactic() {
        mTacticList.forEach(ITactic::init);
    }

    public synchronized boolean isPullTactic(String tacticName) {
        return mTacticList.stream()
                .filter(tactic -> tactic.getTacticName().equals(tacticName))
                .findFirst()
                .map(ITactic::isPullTactic)
                .orElse(false);
    }

    public synchronized void executeTactic(CloudTacticInfo info) {
        // Any other code, or a null or empty data list, returns without calling any tactic.
        if (200 != info.getCode()) return;
        if (info.getData() == null || info.getData().size() == 0) return;
        CloudTacticInfo.Data data = info.getData().get(0);
        mTacticList.stream()
                .filter(tactic -> tactic.getTacticName().equals(data.getFileName()))
                .forEach(tactic -> runTactic(tactic, data));
    }

    private synchronized void runTactic(ITactic tactic, CloudTacticInfo.Data data) {
        if (tactic.isTacticChange(data)) {
            // When true, the tactic runs on the current thread while this lock is still held. When
            // false, the data is wrapped in an ObjectAction and posted to the UI thread, where it
            // runs after this method has returned.
            if (tactic.isAsyncRunTactic()) {
                tactic.runTactic(data);
            } else {
                ObjectAction<CloudTacticInfo.Data> action = new ObjectAction<CloudTacticInfo.Data>(data) {
                    @Override
                    public void run() {
                        tactic.runTactic(getObject());
                    }
                };
                ThreadUtils.postOnUiThread(action);
            }
        }
    }

    public synchronized void onNoNetwork(String tacticName) {
        mTacticList.stream()
                .filter(tactic -> tactic.getTacticName().equals(tacticName))
                .forEach(ITactic::onNoNetwork);
    }
}
