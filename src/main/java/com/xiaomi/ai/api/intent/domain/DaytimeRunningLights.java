/*
 * Represents a daytime-running-lights intent whose data lives entirely in its entity type. The two
 * nested entity types declared here each hold one required integer slot, "value", and the intent
 * adds no slots of its own. read hands the whole node to IntentUtils.readEntityType under the name
 * "DaytimeRunningLights". write returns exactly the node IntentUtils.writeEntityType produces for
 * the stored type.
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

public class DaytimeRunningLights<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * 亮度
     */
    public static class brightness implements EntityType {
        /**
         * Required integer slot. read always sets it from "value" and write always emits it, with
         * no presence check on either side.
         */
        @Required
        private Slot<Integer> value;

        public brightness() {}

        public brightness(Slot<Integer> value) {
            this.value = value;
        }

        /**
         * Reads "value" without first testing has, so the input is treated as always carrying that
         * key.
         */
        public static brightness read(JsonNode root) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            brightness type = new brightness();
            type.setValue(IntentUtils.readSlot(root.get("value"), Integer.class));
            return type;
        }

        /**
         * Writes the slot unconditionally. An instance built with the no-argument constructor and
         * no setValue call passes a null field to writeSlot, whereas one produced by read already
         * has the field set.
         */
        public static ObjectNode write(brightness type) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode objectnode = IntentUtils.objectMapper.createObjectNode();
            objectnode.set("value", IntentUtils.writeSlot(type.value));
            return objectnode;
        }

        /**
         * 亮度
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

    /**
     * 亮度
     */
    public static class brightnessLevel implements EntityType {
        /**
         * Same layout as brightness: one required integer slot under "value", read and written
         * without a presence check.
         */
        @Required
        private Slot<Integer> value;

        public brightnessLevel() {}

        public brightnessLevel(Slot<Integer> value) {
            this.value = value;
        }

        public static brightnessLevel read(JsonNode root) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            brightnessLevel type = new brightnessLevel();
            type.setValue(IntentUtils.readSlot(root.get("value"), Integer.class));
            return type;
        }

        public static ObjectNode write(brightnessLevel type) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode objectnode = IntentUtils.objectMapper.createObjectNode();
            objectnode.set("value", IntentUtils.writeSlot(type.value));
            return objectnode;
        }

        /**
         * 亮度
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
     * Required entity type, which carries all of this intent's data; write passes it unchanged to
     * writeEntityType.
     */
    @Required
    private T entity_type;

    public DaytimeRunningLights() {}

    public DaytimeRunningLights(T entity_type) {
        this.entity_type = entity_type;
    }

    public static DaytimeRunningLights read(JsonNode root, Optional<String> name)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Everything in the node is left to readEntityType; no other keys are read here.
        DaytimeRunningLights intent = new DaytimeRunningLights(
                IntentUtils.readEntityType(root, "DaytimeRunningLights", name));

        return intent;
    }

    public static JsonNode write(DaytimeRunningLights intent)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast assumes an object node, and nothing is added to it afterwards.
        ObjectNode objectnode = (ObjectNode) IntentUtils.writeEntityType(intent.entity_type);

        return objectnode;
    }

    @Override
    protected T entityType() {
        // Supplies the stored entity type to the base class. It is null if the object was
        // constructed without one and never set.
        return entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public DaytimeRunningLights setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }
}
