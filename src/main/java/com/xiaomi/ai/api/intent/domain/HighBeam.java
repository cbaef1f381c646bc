/*
 * Converts a high-beam intent between a Jackson JSON tree and a typed object that holds only its
 * entity type. read and write delegate to IntentUtils.readEntityType, passing the domain name
 * "HighBeam", and to IntentUtils.writeEntityType. The two nested entity types, brightnessLevel and
 * brightness, each carry one required Integer slot under the key "value".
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

public class HighBeam<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    public HighBeam() { }

    public HighBeam(T entityType) {
        this.entity_type = entityType;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * There are no slots to fill, so the returned raw instance is set entirely by readEntityType's
     * result.
     */
    public static HighBeam read(JsonNode data, Optional<String> entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        HighBeam<EntityType> intentionEntity = new HighBeam<EntityType>(IntentUtils.readEntityType(data,"HighBeam", entityType));
        return intentionEntity;
    }

    /**
     * writeEntityType's result must be an ObjectNode, or the cast throws ClassCastException.
     */
    public static JsonNode write(HighBeam intentionEntity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return (ObjectNode) IntentUtils.writeEntityType(intentionEntity.entity_type);
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public HighBeam setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    /**
     * The value slot is required and has no Optional wrapper. It stays null after the no-arg
     * constructor until setValue or read assigns it.
     */
    public static class brightnessLevel implements EntityType {
        @Required
        private Slot<Integer> value;

        /**
         * Constructor for reader
         */
        public brightnessLevel() { }

        public brightnessLevel(Slot<Integer> value) {
            this.value = value;
        }

        /**
         * Fetches "value" without a has check. A missing key makes Jackson's get return null, and
         * that null is handed to readSlot.
         */
        public static brightnessLevel read(JsonNode data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            brightnessLevel entityType = new brightnessLevel();
            entityType.setValue(IntentUtils.readSlot(data.get("value"), Integer.class));
            return entityType;
        }

        /**
         * Writes "value" even when unset. The output shape matches brightness exactly, so nothing
         * in this node alone tells the two types apart.
         */
        public static ObjectNode write(brightnessLevel entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode value = IntentUtils.objectMapper.createObjectNode();
            value.set("value", IntentUtils.writeSlot(entity.value));
            return value;
        }

        /**
         * 亮度大小
         */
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

    /**
     * Same structure and JSON shape as brightnessLevel: one required Integer slot under "value".
     */
    public static class brightness implements EntityType {
        @Required
        private Slot<Integer> value;

        /**
         * Constructor for reader
         */
        public brightness() { }

        public brightness(Slot<Integer> value) {
            this.value = value;
        }

        /**
         * Like brightnessLevel.read, this expects the "value" key and performs no presence check
         * first.
         */
        public static brightness read(JsonNode data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            brightness entityType = new brightness();
            entityType.setValue(IntentUtils.readSlot(data.get("value"), Integer.class));
            return entityType;
        }

        public static ObjectNode write(brightness entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode value = IntentUtils.objectMapper.createObjectNode();
            value.set("value", IntentUtils.writeSlot(entity.value));
            return value;
        }

        /**
         * 亮度大小
         */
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
