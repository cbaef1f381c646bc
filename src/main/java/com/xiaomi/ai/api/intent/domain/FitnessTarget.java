/*
 * Models a fitness target intent entity with a required entity type, a required mode, and optional
 * goal and unit slots. It reuses Fitness.FitnessMode and Fitness.UnitType, so values are resolved
 * as in Fitness. read resolves the entity type under the name "FitnessTarget" before filling
 * slots; write builds on the entity type node and then adds mode and any set optional slots.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class FitnessTarget<T extends EntityType> extends IntentionEntity<T, general> {

    public static FitnessTarget read(JsonNode from, Optional<String> path)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        FitnessTarget res = new FitnessTarget(
                IntentUtils.readEntityType(from, "FitnessTarget", path));
        // mode is read without a has check, unlike goal and unit, so a missing "mode" key passes
        // null to readSlot.
        res.setMode(IntentUtils.readSlot(from.get("mode"), Fitness.FitnessMode.class));
        if (from.has("goal")) {
            res.setGoal(IntentUtils.readSlot(from.get("goal"), Double.class));
        }
        if (from.has("unit")) {
            res.setUnit(IntentUtils.readSlot(from.get("unit"), Fitness.UnitType.class));
        }
        return res;
    }

    public static JsonNode write(FitnessTarget from)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Casting to ObjectNode throws ClassCastException if writeEntityType returns another node
        // type. mode follows without a presence check; goal and unit are cast to Slot because the
        // raw parameter erases their Optional types.
        ObjectNode to = (ObjectNode)IntentUtils.writeEntityType(from.entity_type);
        to.set("mode", IntentUtils.writeSlot(from.mode));
        if (from.goal.isPresent()) {
            to.set("goal", IntentUtils.writeSlot((Slot) from.goal.get()));
        }
        if (from.unit.isPresent()) {
            to.set("unit", IntentUtils.writeSlot((Slot) from.unit.get()));
        }
        return to;
    }

    @Required
    private T entity_type;
    @Required
    private Slot<Fitness.FitnessMode> mode;
    private Optional<Slot<Double>> goal = Optional.empty();
    private Optional<Slot<Fitness.UnitType>> unit = Optional.empty();

    public FitnessTarget() {
    }

    public FitnessTarget(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * The only constructor that sets both required fields; the others leave mode, and in the
     * no-argument case the entity type, null until their setters are called.
     */
    public FitnessTarget(T entity_type, Slot<Fitness.FitnessMode> mode) {
        this.entity_type = entity_type;
        this.mode = mode;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public Slot<Fitness.FitnessMode> getMode() {
        return this.mode;
    }

    public Optional<Slot<Double>> getGoal() {
        return this.goal;
    }

    public Optional<Slot<Fitness.UnitType>> getUnit() {
        return this.unit;
    }

    @Required
    public FitnessTarget setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    @Required
    public FitnessTarget setMode(Slot<Fitness.FitnessMode> mode) {
        this.mode = mode;
        return this;
    }

    public FitnessTarget setGoal(Slot<Double> goal) {
        this.goal = Optional.ofNullable(goal);
        return this;
    }

    public FitnessTarget setUnit(Slot<Fitness.UnitType> unit) {
        this.unit = Optional.ofNullable(unit);
        return this;
    }
}
