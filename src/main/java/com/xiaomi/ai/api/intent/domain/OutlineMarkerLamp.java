/*
 * Represents an outline-marker-lamp intent that has a required entity type and no slots. read
 * hands entity type decoding to IntentUtils.readEntityType under the domain name
 * "OutlineMarkerLamp". write returns that entity type's node with nothing added. Each of the two
 * entity types holds one required integer slot under the key "value", which is read and written
 * through IntentUtils.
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

/**
 * Class corresponding to one intent or dialog act of domain [OutlineMarkerLamp]. The entity<br>
 * types are:<br>
 * - brightness: {@link OutlineMarkerLamp.brightness}<br>
 * - brightnessLevel: {@link OutlineMarkerLamp.brightnessLevel}<br>
 */
public class OutlineMarkerLamp<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Left null by the no-argument constructor until setEntityType is called.
     */
    @Required private T entity_type;

    public OutlineMarkerLamp(T entity_type) {
        this.entity_type = entity_type;
    }

    public OutlineMarkerLamp() {
    }

    /**
     * No slot keys are read here, so any keys beyond what readEntityType consumes are ignored.
     */
    public static OutlineMarkerLamp read(JsonNode node, Optional<String> rawText) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        OutlineMarkerLamp ret = new OutlineMarkerLamp<>(IntentUtils.readEntityType(node, "OutlineMarkerLamp", rawText));
        return ret;
    }

    /**
     * Only the entity type's node is written. The cast assumes writeEntityType returns an ObjectNode.
     */
    public static JsonNode write(OutlineMarkerLamp value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode ret = (ObjectNode)IntentUtils.writeEntityType(value.entity_type);
        return ret;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public OutlineMarkerLamp setEntityType(T v) {
        this.entity_type = v;
        return this;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    /**
     * entity type: brightnessLevel
     */
    public static class brightnessLevel implements EntityType {

        /**
         * Required integer slot written under the key "value".
         */
        @Required private Slot<Integer> value;

        public brightnessLevel() {
        }

        public brightnessLevel(Slot<Integer> value) {
            this.value = value;
        }

        /**
         * Unlike the optional slots elsewhere, there is no has() check. If "value" is missing,
         * Jackson's get returns null, and readSlot receives that null.
         */
        public static brightnessLevel read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException,
                    InvocationTargetException {
            brightnessLevel ret = new brightnessLevel();
            ret.setValue(IntentUtils.readSlot(node.get("value"), Integer.class));
            return ret;
        }

        /**
         * Writes "value" without a presence check, so value should be set before calling this.
         */
        public static ObjectNode write(brightnessLevel value)
                throws IllegalAccessException, NoSuchMethodException,
                    InvocationTargetException {
            ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
            ret.set("value", IntentUtils.writeSlot(value.value));
            return ret;
        }

        @Required
        public Slot<Integer> getValue() {
            return this.value;
        }

        /**
         * Returns this so construction can chain, as in new brightnessLevel().setValue(s).
         */
        @Required
        public brightnessLevel setValue(Slot<Integer> v) {
            this.value = v;
            return this;
        }

    }

    /**
     * entity type: brightness
     */
    public static class brightness implements EntityType {

        /**
         * Same layout and JSON shape as brightnessLevel: one required integer slot under "value".
         */
        @Required private Slot<Integer> value;

        public brightness() {
        }

        public brightness(Slot<Integer> value) {
            this.value = value;
        }

        /**
         * Reads "value" without checking has(), just as brightnessLevel.read does.
         */
        public static brightness read(JsonNode node)
                throws IllegalAccessException, NoSuchMethodException,
                    InvocationTargetException {
            brightness ret = new brightness();
            ret.setValue(IntentUtils.readSlot(node.get("value"), Integer.class));
            return ret;
        }

        /**
         * Writes "value" unconditionally, so the slot must be set first.
         */
        public static ObjectNode write(brightness value)
                throws IllegalAccessException, NoSuchMethodException,
                    InvocationTargetException {
            ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
            ret.set("value", IntentUtils.writeSlot(value.value));
            return ret;
        }

        @Required
        public Slot<Integer> getValue() {
            return this.value;
        }

        @Required
        public brightness setValue(Slot<Integer> v) {
            this.value = v;
            return this;
        }

    }

}
