/*
 * Represents an interior-lights entity whose only content is its entity type, plus two nested
 * entity types that each carry one required integer slot under the key "value". read hands the
 * whole node to IntentUtils.readEntityType, tagged with this class's simple name and the owner.
 * write returns IntentUtils.writeEntityType of the stored type, so the entity adds no keys of its
 * own. The nested classes have their own static read and write over a node shaped {"value": ...}.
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

public class InteriorLights<T extends EntityType> extends IntentionEntity<T, general> {

    @Required
    private T entity_type;

    public InteriorLights() {

    }

    public InteriorLights(T entity_type) {
        this.entity_type = entity_type;
    }

    public static InteriorLights read(JsonNode jn, Optional<String> owner) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The name passed comes from getSimpleName, so renaming the class changes the name
        // readEntityType receives.
        return new InteriorLights(IntentUtils.readEntityType(jn, InteriorLights.class.getSimpleName(), owner));
    }

    public static JsonNode write(InteriorLights value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast narrows the writeEntityType result to an object node, although the method's
        // declared return type is the wider JsonNode.
        return (ObjectNode) IntentUtils.writeEntityType(value.entity_type);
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
    public InteriorLights setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Implements EntityType, so it can serve as T for this class; brightness and brightnessLevel
     * share the same layout and differ only in type.
     */
    public static class brightness implements EntityType {

        @Required
        private Slot<Integer> value;

        public brightness() {

        }

        public brightness(Slot<Integer> value) {
            this.value = value;
        }

        /**
         * Reads "value" without a has check because the slot is required; Jackson's get returns
         * null for a missing key, and that null is what readSlot receives.
         */
        public static brightness read(JsonNode jn) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            brightness entity = new brightness();
            entity.setValue(IntentUtils.readSlot(jn.get("value"), Integer.class));
            return entity;
        }

        public static ObjectNode write(brightness value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode jn = IntentUtils.objectMapper.createObjectNode();
            // Writes the required slot unconditionally under "value", the same key read uses.
            jn.put("value", IntentUtils.writeSlot(value.value));
            return jn;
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


    public static class brightnessLevel implements EntityType {

        @Required
        private Slot<Integer> value;

        public brightnessLevel() {

        }

        public brightnessLevel(Slot<Integer> value) {
            this.value = value;
        }

        /**
         * Same shape as brightness.read: the required value is read unconditionally as an Integer
         * slot.
         */
        public static brightnessLevel read(JsonNode jn) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            brightnessLevel entity = new brightnessLevel();
            entity.setValue(IntentUtils.readSlot(jn.get("value"), Integer.class));
            return entity;
        }

        public static ObjectNode write(brightnessLevel value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode jn = IntentUtils.objectMapper.createObjectNode();
            jn.put("value", IntentUtils.writeSlot(value.value));
            return jn;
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


}
