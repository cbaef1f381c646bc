/*
 * Models an entity named Ihc whose only state is its entity type T. The two nested types,
 * brightness and brightnessLevel, each carry one required integer slot instead of the optional
 * slots used elsewhere. read resolves T through IntentUtils under the fixed name "Ihc". write
 * returns the entity type's JSON cast to ObjectNode without adding keys.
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

public class Ihc<T extends EntityType> extends IntentionEntity<T, general> {

    public static class brightness implements EntityType {
        /**
         * Held directly rather than in an Optional, so nothing checks whether it is present. The
         * no-argument constructor leaves it null until setValue or read fills it.
         */
        @Required
        private Slot<Integer> value;

        public brightness() {}

        public brightness(Slot<Integer> value) {
            this.value = value;
        }

        public static brightness read(JsonNode data) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException {
            brightness objectWriter = new brightness();
            // The "value" key is read without a has check. When the key is missing, Jackson's get
            // returns null, and that null is what readSlot receives.
            objectWriter.setValue(IntentUtils.readSlot(data.get("value"), Integer.class));
            return objectWriter;
        }

        public static ObjectNode write(brightness objectWriter) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            // Written without a check because the value is required. A brightness built with the
            // no-argument constructor and never set passes null to writeSlot.
            json.set("value", IntentUtils.writeSlot(objectWriter.value));
            return json;
        }

        @Required
        public Slot<Integer> getValue() {
            return this.value;
        }

        @Required
        public brightness setValue(Slot<Integer> value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Same shape as brightness: one required integer slot, read from and written to the "value"
     * key with no presence check.
     */
    public static class brightnessLevel implements EntityType {
        @Required
        private Slot<Integer> value;

        public brightnessLevel() {}

        public brightnessLevel(Slot<Integer> value) {
            this.value = value;
        }

        public static brightnessLevel read(JsonNode data) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException {
            brightnessLevel objectWriter = new brightnessLevel();
            objectWriter.setValue(IntentUtils.readSlot(data.get("value"), Integer.class));
            return objectWriter;
        }

        public static ObjectNode write(brightnessLevel objectWriter) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            json.set("value", IntentUtils.writeSlot(objectWriter.value));
            return json;
        }

        @Required
        public Slot<Integer> getValue() {
            return this.value;
        }

        @Required
        public brightnessLevel setValue(Slot<Integer> value) {
            this.value = value;
            return this;
        }
    }

    @Required
    private T entity_type;

    /**
     * Leaves entity_type unset until setEntityType is called, and write passes whatever it holds
     * to IntentUtils.writeEntityType.
     */
    public Ihc() {}

    public Ihc(T entity_type) {
        this.entity_type = entity_type;
    }

    public static Ihc read(JsonNode data, Optional<String> entityType) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        return new Ihc(IntentUtils.readEntityType(data, "Ihc", entityType));
    }

    public static JsonNode write(Ihc ihc) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        return (ObjectNode) IntentUtils.writeEntityType(ihc.entity_type);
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
    public Ihc setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }
}
