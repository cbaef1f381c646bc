/*
 * Models a vehicle dashboard intent entity as a generic wrapper around one required entity type
 * object. The static read builds an instance by handing the JSON to IntentUtils.readEntityType,
 * and write turns it back through IntentUtils.writeEntityType. Two nested entity types each carry
 * one required integer slot under the key "value", moved by IntentUtils.readSlot and writeSlot.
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

public class VehicleDashboard<T extends EntityType>
        extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    public VehicleDashboard() {
    }

    public VehicleDashboard(T entityType) {
        entity_type = entityType;
    }

    public static VehicleDashboard read(JsonNode data, Optional<String> intent_id)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The class name string goes to readEntityType along with the JSON and the optional intent
        // id. Its result becomes the only field, so no other keys of data are read.
        return new VehicleDashboard(IntentUtils.readEntityType(data, "VehicleDashboard", intent_id));
    }

    public static JsonNode write(VehicleDashboard entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The output is exactly the node writeEntityType produces for entity_type, cast to
        // ObjectNode, with no further keys added.
        return (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public VehicleDashboard setEntityType(T entityType) {
        entity_type = entityType;
        return this;
    }

    /**
     * brightnessLevel and brightness have the same shape: one integer slot read from and written
     * to the key "value".
     */
    public static class brightnessLevel
            implements EntityType {
        @Required
        private Slot<Integer> value;

        public brightnessLevel() {
        }

        public brightnessLevel(Slot<Integer> value) {
            this.value = value;
        }

        public static brightnessLevel read(JsonNode data)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            brightnessLevel entity = new brightnessLevel();
            // data.get("value") is called without a has check, so when the key is missing readSlot
            // receives null, and the outcome depends on readSlot.
            entity.setValue(IntentUtils.readSlot(data.get("value"), Integer.class));
            return entity;
        }

        public static ObjectNode write(brightnessLevel entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            // There is no presence check, so the "value" key is set whatever the field holds.
            data.set("value", IntentUtils.writeSlot(entity.value));
            return data;
        }

        @Required
        public Slot<Integer> getValue() {
            return value;
        }

        @Required
        public brightnessLevel setValue(Slot<Integer> value) {
            this.value = value;
            return this;
        }
    }

    public static class brightness
            implements EntityType {
        @Required
        private Slot<Integer> value;

        public brightness() {
        }

        public brightness(Slot<Integer> value) {
            this.value = value;
        }

        public static brightness read(JsonNode data)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            brightness entity = new brightness();
            entity.setValue(IntentUtils.readSlot(data.get("value"), Integer.class));
            return entity;
        }

        public static ObjectNode write(brightness entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            data.set("value", IntentUtils.writeSlot(entity.value));
            return data;
        }

        @Required
        public Slot<Integer> getValue() {
            return value;
        }

        @Required
        public brightness setValue(Slot<Integer> value) {
            this.value = value;
            return this;
        }
    }
}
