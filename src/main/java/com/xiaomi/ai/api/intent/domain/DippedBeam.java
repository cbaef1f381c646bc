/*
 * Models the dipped-beam intent entity: an entity type T plus nested brightness, brightnessLevel
 * and height types, each carrying one required Integer slot under the key "value". Static read and
 * write convert between Jackson nodes and these objects through IntentUtils. Unlike optional-slot
 * entities, the nested types read and write their value with no presence check. The outer entity
 * has no slots of its own, so its JSON form is just the node IntentUtils produces for the entity
 * type.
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
 * DippedBeam: 近光灯
 * 
 */
public class DippedBeam<T extends EntityType> extends IntentionEntity<T, general> {
    public static class brightness implements EntityType {

        public static DippedBeam.brightness read(JsonNode p)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            DippedBeam.brightness result = new DippedBeam.brightness();

            // The value is required, so it is read with no has check; for an ObjectNode lacking
            // the key, p.get passes null on to readSlot.
            result.setValue(IntentUtils.readSlot(p.get("value"), Integer.class));

            return result;
        }

        public static ObjectNode write(DippedBeam.brightness entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode n = IntentUtils.objectMapper.createObjectNode();

            // Written unconditionally, so value must already be set through the one-argument
            // constructor or setValue; the no-arg constructor leaves it null.
            n.set("value", IntentUtils.writeSlot(entity.value));

            return n;
        }

        @Required
        private Slot<Integer> value;

        /**
         * Leaves value unset; read fills it right after construction.
         */
        public brightness() {
        }

        public brightness(Slot<Integer> value) {
            this.value = value;
        }

        @Required
        public Slot<Integer> getValue() {
            return this.value;
        }

        @Required
        public DippedBeam.brightness setValue(Slot<Integer> value) {
            this.value = value;
            return this;
        }

    }

    /**
     * Same shape as brightness: one required Integer slot under "value", read and written with no
     * presence check.
     */
    public static class brightnessLevel implements EntityType {

        public static DippedBeam.brightnessLevel read(JsonNode p)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            DippedBeam.brightnessLevel result = new DippedBeam.brightnessLevel();

            result.setValue(IntentUtils.readSlot(p.get("value"), Integer.class));

            return result;
        }

        public static ObjectNode write(DippedBeam.brightnessLevel entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode n = IntentUtils.objectMapper.createObjectNode();

            n.set("value", IntentUtils.writeSlot(entity.value));

            return n;
        }

        @Required
        private Slot<Integer> value;

        public brightnessLevel() {
        }

        public brightnessLevel(Slot<Integer> value) {
            this.value = value;
        }

        @Required
        public Slot<Integer> getValue() {
            return this.value;
        }

        @Required
        public DippedBeam.brightnessLevel setValue(Slot<Integer> value) {
            this.value = value;
            return this;
        }

    }

    /**
     * Same shape as brightness, one required Integer slot under "value".
     */
    public static class height implements EntityType {

        public static DippedBeam.height read(JsonNode p)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            DippedBeam.height result = new DippedBeam.height();

            result.setValue(IntentUtils.readSlot(p.get("value"), Integer.class));

            return result;
        }

        public static ObjectNode write(DippedBeam.height entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode n = IntentUtils.objectMapper.createObjectNode();

            n.set("value", IntentUtils.writeSlot(entity.value));

            return n;
        }

        @Required
        private Slot<Integer> value;

        public height() {
        }

        public height(Slot<Integer> value) {
            this.value = value;
        }

        @Required
        public Slot<Integer> getValue() {
            return this.value;
        }

        @Required
        public DippedBeam.height setValue(Slot<Integer> value) {
            this.value = value;
            return this;
        }

    }

    /**
     * Only the entity type is read, using the name "DippedBeam" and t; any other keys in p are
     * ignored.
     */
    public static DippedBeam read(JsonNode p, Optional<String> t)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return new DippedBeam(IntentUtils.<general>readEntityType(p, "DippedBeam", t));
    }

    public static JsonNode write(DippedBeam beam)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast requires writeEntityType to return an ObjectNode; nothing is added to it.
        ObjectNode n = (ObjectNode) IntentUtils.writeEntityType(beam.entity_type);

        return n;
    }

    /**
     * No slots to initialise; entity_type stays null until it is set.
     */
    public DippedBeam() {
    }

    public DippedBeam(T e) {
        this();
        this.entity_type = e;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    /**
     * Required, and the only state the outer entity carries.
     */
    @Required
    private T entity_type;

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public DippedBeam setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

}
