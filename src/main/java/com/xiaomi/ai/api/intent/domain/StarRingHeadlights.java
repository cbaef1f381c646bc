/*
 * Models an intent entity whose only state is a required entity type, plus two entity-type
 * variants that each carry one required integer slot. read asks IntentUtils.readEntityType to
 * build the type from the JSON, passing the name "StarRingHeadlights" and the caller's optional
 * type. write serialises only that type, so the entity's JSON is exactly its type's JSON. The
 * nested brightnessLevel and brightness classes share the same shape: each reads and writes a
 * single "value" field holding an Integer slot.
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

public class StarRingHeadlights<T extends EntityType> extends IntentionEntity<T, general>{

    /**
     * Marked required, but the no-arg constructor leaves it null, so write would pass null to
     * writeEntityType unless setEntityType or the one-arg constructor ran first.
     */
    @Required
    private T entity_type;

    public static StarRingHeadlights read(JsonNode json, Optional<String> type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        EntityType entity_type = IntentUtils.readEntityType(json, "StarRingHeadlights", type);
        return new StarRingHeadlights(entity_type);
    }

    public static JsonNode write(StarRingHeadlights item) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast assumes writeEntityType returns an object node; any other node kind would throw
        // ClassCastException here.
        ObjectNode json = (ObjectNode) IntentUtils.writeEntityType(item.entity_type);
        return json;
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
    public StarRingHeadlights setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public StarRingHeadlights() {
    }

    public StarRingHeadlights(T entity_type) {
        this.entity_type = entity_type;
    }

    public static class brightnessLevel implements EntityType {

        @Required
        private Slot<Integer> value;

        public static brightnessLevel read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // There is no has() check here. If "value" is missing, Jackson's get returns null and
            // that null goes straight to readSlot, unlike the optional fields elsewhere, which are
            // skipped when absent.
            Slot<Integer> value = IntentUtils.readSlot(json.get("value"), Integer.class);
            return new brightnessLevel().setValue(value);
        }

        public static ObjectNode write(brightnessLevel item) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            // Written unconditionally, so an unset value is handed straight to writeSlot rather
            // than left out of the object.
            json.put("value", IntentUtils.writeSlot(item.value));
            return json;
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

        public brightnessLevel() {
        }

        public brightnessLevel(Slot<Integer> value) {
            this.value = value;
        }
    }
    public static class brightness implements EntityType {

        @Required
        private Slot<Integer> value;

        public static brightness read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // Same lookup and same missing-key behaviour as brightnessLevel.read; the two classes
            // differ only by name.
            Slot<Integer> value = IntentUtils.readSlot(json.get("value"), Integer.class);
            return new brightness().setValue(value);
        }

        public static ObjectNode write(brightness item) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            json.put("value", IntentUtils.writeSlot(item.value));
            return json;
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

        public brightness() {
        }

        public brightness(Slot<Integer> value) {
            this.value = value;
        }
    }
}
