/*
 * Holds six optional values, four Boolean and two Double, exposed through plain getters and
 * setters; nothing is computed here.
 */
package com.xiaomi.ai.api.intent;

import com.xiaomi.common.Optional;

public class Confidence {
    /**
     * Every field starts as Optional.empty(), so a no-argument instance reports each value as
     * absent rather than null.
     */
    private Optional<Boolean> strong = Optional.empty();
    private Optional<Boolean> hit_key_slots = Optional.empty();
    private Optional<Boolean> exact_entity = Optional.empty();
    /**
     * entity_degree and effective_ratio are the only Double fields, and no range is enforced on
     * either.
     */
    private Optional<Double> entity_degree = Optional.empty();
    private Optional<Boolean> hit_white = Optional.empty();
    private Optional<Double> effective_ratio = Optional.empty();

    public Confidence() {
    }

    /**
     * Assigns the given Optionals as they are; passing null instead of Optional.empty() leaves
     * that field null, and its getter then returns null.
     */
    public Confidence(Optional<Boolean> strong, Optional<Boolean> hit_key_slots, Optional<Boolean> exact_entity, Optional<Double> entity_degree, Optional<Boolean> hit_white, Optional<Double> effective_ratio) {
        this.strong = strong;
        this.hit_key_slots = hit_key_slots;
        this.exact_entity = exact_entity;
        this.entity_degree = entity_degree;
        this.hit_white = hit_white;
        this.effective_ratio = effective_ratio;
    }

    /**
     * 获取有效占比
     * @return 有效占比
     */
    public Optional<Double> getEffective_ratio() {
        return effective_ratio;
    }

    public Optional<Double> getEntity_degree() {
        return entity_degree;
    }

    public Optional<Boolean> getExact_entity() {
        return exact_entity;
    }

    public Optional<Boolean> getHit_key_slots() {
        return hit_key_slots;
    }

    public Optional<Boolean> getHit_white() {
        return hit_white;
    }

    public Optional<Boolean> getStrong() {
        return strong;
    }

    /**
     * Setters, like the constructor, accept any Optional, including null, without checks.
     */
    public void setEffective_ratio(Optional<Double> effective_ratio) {
        this.effective_ratio = effective_ratio;
    }

    public void setEntity_degree(Optional<Double> entity_degree) {
        this.entity_degree = entity_degree;
    }

    public void setExact_entity(Optional<Boolean> exact_entity) {
        this.exact_entity = exact_entity;
    }

    public void setHit_key_slots(Optional<Boolean> hit_key_slots) {
        this.hit_key_slots = hit_key_slots;
    }

    public void setHit_white(Optional<Boolean> hit_white) {
        this.hit_white = hit_white;
    }

    public void setStrong(Optional<Boolean> strong) {
        this.strong = strong;
    }
}
