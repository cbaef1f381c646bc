/*
 * Models a tail light entity that carries its own entity type T, read and written through
 * IntentUtils with the type name TailLight. The nested brightnessLevel and brightness classes
 * implement EntityType, so either can serve as T, and each holds one required integer slot under
 * the key value. Each nested class has its own static read and write pair working on plain JSON
 * nodes, with no language argument.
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

public class TailLight<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    public static TailLight read(JsonNode node, Optional<String> language)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The type name and language go to readEntityType, and its result becomes entity_type
        // through the one-argument constructor.
        TailLight result = new TailLight<>(IntentUtils.readEntityType(node, "TailLight", language));
        return result;
    }

    public static JsonNode write(TailLight entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // No other fields are added, so the JSON is exactly what writeEntityType produced for the
        // stored type.
        ObjectNode result = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        return result;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    public TailLight() {
    }

    public TailLight(T entity_type) {
        this.entity_type = entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public TailLight setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Holds one required integer slot; read and write always touch the key value, with no presence
     * check.
     */
    public static class brightnessLevel implements EntityType {
        @Required
        private Slot<Integer> value;

        public static brightnessLevel read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            brightnessLevel result = new brightnessLevel();
            // node.get returns null when value is absent, and that null goes straight to readSlot.
            result.setValue(IntentUtils.readSlot(node.get("value"), Integer.class));
            return result;
        }

        public static ObjectNode write(brightnessLevel entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            // Written unconditionally, so a value left null by the no-arg constructor reaches
            // writeSlot as null.
            result.set("value", IntentUtils.writeSlot(entity.value));
            return result;
        }

        public brightnessLevel() {
        }

        public brightnessLevel(Slot<Integer> value) {
            this.value = value;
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

    /**
     * Same layout as brightnessLevel: a single required integer slot under the key value.
     */
    public static class brightness implements EntityType {
        @Required
        private Slot<Integer> value;

        public static brightness read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            brightness result = new brightness();
            // Same rule as brightnessLevel: the value key is read without checking that it exists.
            result.setValue(IntentUtils.readSlot(node.get("value"), Integer.class));
            return result;
        }

        public static ObjectNode write(brightness entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            result.set("value", IntentUtils.writeSlot(entity.value));
            return result;
        }

        public brightness() {
        }

        public brightness(Slot<Integer> value) {
            this.value = value;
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
