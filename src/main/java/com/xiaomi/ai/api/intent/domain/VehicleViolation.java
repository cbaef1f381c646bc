/*
 * Holds an intent entity with two optional string slots, car_name and car_number, and no stored
 * entity type. read never calls IntentUtils.readEntityType and ignores its name argument, setting
 * each slot only when its key is present. write starts from a fresh empty object node instead of
 * an entity-type node and adds each key only when its slot is held.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class VehicleViolation<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Uses the no-argument constructor because this class has no entity-type field to fill.
     */
    public static VehicleViolation read(JsonNode jsonNode, Optional<String> name) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        VehicleViolation entity = new VehicleViolation();
        if (jsonNode.has("car_name")) {
            entity.setCarName(IntentUtils.readSlot(jsonNode.get("car_name"), String.class));
        }
        if (jsonNode.has("car_number")) {
            entity.setCarNumber(IntentUtils.readSlot(jsonNode.get("car_number"), String.class));
        }
        return entity;
    }

    public static JsonNode write(VehicleViolation entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode jsonNode = IntentUtils.objectMapper.createObjectNode();
        if (entity.car_name.isPresent()) {
            jsonNode.set("car_name", IntentUtils.writeSlot((Slot) entity.car_name.get()));
        }
        if (entity.car_number.isPresent()) {
            jsonNode.set("car_number", IntentUtils.writeSlot((Slot) entity.car_number.get()));
        }
        return jsonNode;
    }

    /**
     * Both start empty, so the isPresent checks in write never meet a null field.
     */
    private Optional<Slot<String>> car_name = Optional.empty();
    private Optional<Slot<String>> car_number = Optional.empty();

    public VehicleViolation() {
    }

    /**
     * No type is stored, so each call builds a new general instance and casts it unchecked to T;
     * the cast is erased, so a caller expecting some other T fails only where it uses the result.
     */
    @Override protected T entityType() {
        return (T) new general();
    }

    public Optional<Slot<String>> getCarName() {
        return car_name;
    }

    public Optional<Slot<String>> getCarNumber() {
        return car_number;
    }

    public VehicleViolation setCarName(Slot<String> value) {
        car_name = Optional.ofNullable(value);
        return this;
    }

    public VehicleViolation setCarNumber(Slot<String> value) {
        car_number = Optional.ofNullable(value);
        return this;
    }
}
