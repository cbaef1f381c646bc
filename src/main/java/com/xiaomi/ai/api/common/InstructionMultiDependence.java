/*
 * Holds an instruction's dependence on several ids, with an optional predicate and condition.
 * Unlike InstructionDependence, its getters return the stored fields as they are, so after the
 * no-argument constructor each is null until set. The setters also take Optional values directly.
 */
package com.xiaomi.ai.api.common;

import com.xiaomi.common.Optional;

import java.util.List;

public class InstructionMultiDependence {
    private List<String> ids;

    private Optional<String> predicate;

    private Optional<String> condition;

    public InstructionMultiDependence(
            List<String> ids,
            Optional<String> predicate,
            Optional<String> condition
    ) {
        this.ids = ids;
        this.predicate = predicate;
        this.condition = condition;
    }

    public InstructionMultiDependence() {

    }

    public Optional<String> getCondition() {
        return this.condition;
    }

    public List<String> getIds() {
        return this.ids;
    }

    public Optional<String> getPredicate() {
        return this.predicate;
    }

    public void setCondition(Optional<String> condition) {
        this.condition = condition;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public void setPredicate(Optional<String> predicate) {
        this.predicate = predicate;
    }

}
