/*
 * Mutable holder for one intent's recognition metadata: domain, query, score and dialog status,
 * plus optional dialog round, experiment, scenario, confidence and dialog trace index. Instances
 * come from the chained constructors or from read(JsonNode), which fills only the keys present in
 * the node through the setters. The optional fields start as Optional.empty(), so their getters
 * return null only if a caller stores null. dialog_status, domain and query stay null until they
 * are set.
 */
package com.xiaomi.ai.api.intent;

import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

public class IntentionInfo {
    private Optional<Confidence> confidence = Optional.empty();
    private Optional<Integer> dialog_round = Optional.empty();
    /**
     * Has no default. It is null after the no-arg constructor, or after read() when the node has
     * no dialog_status key. The three-argument constructor sets it to FINISH.
     */
    private DialogStatus dialog_status;
    private Optional<Integer> dialog_trace_index = Optional.empty();
    private String domain;
    private Optional<String> experiment = Optional.empty();
    private String query;
    private Optional<Boolean> scenario = Optional.empty();
    /**
     * Stays 0.0 when neither a constructor nor read() sets it.
     */
    private double score;

    public IntentionInfo() {
    }

    /**
     * Shortest constructor. The dialog status becomes FINISH and every optional field stays empty.
     */
    public IntentionInfo(String domain, String query, double score) {
        this.domain = domain;
        this.query = query;
        this.score = score;
        this.dialog_status = DialogStatus.FINISH;
    }

    public IntentionInfo(String domain, String query, double score, DialogStatus dialog_status) {
        this.domain = domain;
        this.query = query;
        this.score = score;
        this.dialog_status = dialog_status;
    }

    /**
     * Each longer constructor repeats the earlier assignments and adds more optionals. Parameters
     * it does not take keep their empty defaults. No constructor sets dialog_trace_index.
     */
    public IntentionInfo(String domain, String query, double score, DialogStatus dialog_status, Optional<Integer> dialog_round, Optional<String> experiment) {
        this.domain = domain;
        this.query = query;
        this.score = score;
        this.dialog_status = dialog_status;
        this.dialog_round = dialog_round;
        this.experiment = experiment;
    }

    public IntentionInfo(String domain, String query, double score, DialogStatus dialog_status, Optional<Integer> dialog_round, Optional<String> experiment, Optional<Boolean> scenario) {
        this.domain = domain;
        this.query = query;
        this.score = score;
        this.dialog_status = dialog_status;
        this.dialog_round = dialog_round;
        this.experiment = experiment;
        this.scenario = scenario;
    }

    public IntentionInfo(String domain, String query, double score, DialogStatus dialog_status, Optional<Integer> dialog_round, Optional<String> experiment, Optional<Boolean> scenario, Optional<Confidence> confidence) {
        this.domain = domain;
        this.query = query;
        this.score = score;
        this.dialog_status = dialog_status;
        this.dialog_round = dialog_round;
        this.experiment = experiment;
        this.scenario = scenario;
        this.confidence = confidence;
    }

    /**
     * Missing keys leave the field at its default rather than failing. For the optional fields, a
     * null returned by IntentUtils.fromJsonNode becomes Optional.empty() through ofNullable.
     */
    public static IntentionInfo read(JsonNode node) {
        IntentionInfo intentionInfo = new IntentionInfo();
        if (node.has("domain")) {
            intentionInfo.setDomain(IntentUtils.fromJsonNode(node.get("domain"), String.class));
        }
        if (node.has("query")) {
            intentionInfo.setQuery(IntentUtils.fromJsonNode(node.get("query"), String.class));
        }
        if (node.has("score")) {
            // The result is unboxed with doubleValue(), so this step needs fromJsonNode to return
            // a non-null Double.
            intentionInfo.setScore(IntentUtils.fromJsonNode(node.get("score"), Double.class).doubleValue());
        }
        if (node.has("dialog_status")) {
            // The JSON holds the status as text, and DialogStatus.read maps that text to the enum.
            intentionInfo.setDialogStatus(DialogStatus.read(IntentUtils.fromJsonNode(node.get("dialog_status"), String.class)));
        }
        if (node.has("dialog_round")) {
            // Uses setDialogRound, which writes the same field as setDialog_round.
            intentionInfo.setDialogRound(Optional.ofNullable(IntentUtils.fromJsonNode(node.get("dialog_round"), Integer.class)));
        }
        if (node.has("experiment")) {
            intentionInfo.setExperiment(Optional.ofNullable(IntentUtils.fromJsonNode(node.get("experiment"), String.class)));
        }
        if (node.has("scenario")) {
            intentionInfo.setScenario(Optional.ofNullable(IntentUtils.fromJsonNode(node.get("scenario"), Boolean.class)));
        }
        if (node.has("confidence")) {
            intentionInfo.setConfidence(Optional.ofNullable(IntentUtils.fromJsonNode(node.get("confidence"), Confidence.class)));
        }
        if (node.has("dialog_trace_index")) {
            // Besides setDialog_trace_index, this is the only place that fills the field.
            intentionInfo.setDialog_trace_index(Optional.ofNullable(IntentUtils.fromJsonNode(node.get("dialog_trace_index"), Integer.class)));
        }
        return intentionInfo;
    }

    public Optional<Confidence> getConfidence() {
        return this.confidence;
    }

    /**
     * Reads the same field as getDialogRound(); both getter names return dialog_round.
     */
    public Optional<Integer> getDialog_round() {
        return this.dialog_round;
    }

    public Optional<Integer> getDialog_trace_index() {
        return this.dialog_trace_index;
    }

    public String getDomain() {
        return this.domain;
    }

    public Optional<String> getExperiment() {
        return this.experiment;
    }

    public DialogStatus getDialogStatus() {
        return this.dialog_status;
    }

    public Optional<Integer> getDialogRound() {
        return this.dialog_round;
    }

    public String getQuery() {
        return this.query;
    }

    public Optional<Boolean> getScenario() {
        return this.scenario;
    }

    public double getScore() {
        return this.score;
    }

    public void setConfidence(Optional<Confidence> confidence) {
        this.confidence = confidence;
    }

    /**
     * Both this setter and setDialogRound write dialog_round.
     */
    public void setDialog_round(Optional<Integer> dialog_round) {
        this.dialog_round = dialog_round;
    }

    public void setDialogStatus(DialogStatus dialog_status) {
        this.dialog_status = dialog_status;
    }

    public void setDialog_trace_index(Optional<Integer> dialog_trace_index) {
        this.dialog_trace_index = dialog_trace_index;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setExperiment(Optional<String> experiment) {
        this.experiment = experiment;
    }

    public void setDialogRound(Optional<Integer> dialog_round) {
        this.dialog_round = dialog_round;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setScenario(Optional<Boolean> scenario) {
        this.scenario = scenario;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
