/*
 * Maps an intent entity that has no slots of its own, so its whole content is the entity type.
 * read obtains that type from IntentUtils.readEntityType with the name "Microphone". write returns
 * the node from IntentUtils.writeEntityType unchanged. Of the three nested types, timer holds one
 * required duration slot, while rearPosition and frontPosition hold nothing.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class Microphone<T extends EntityType> extends IntentionEntity<T, general> {
    public static class timer implements EntityType {
        @Required
        private Slot<Miai.Duration> duration;

        public timer() {
        }

        public timer(Slot<Miai.Duration> value) {
            this.duration = value;
        }

        /**
         * The duration key is read without a has check, so when it is missing, node.get yields
         * null and that null goes to IntentUtils.readSlot.
         */
        public static timer read(JsonNode node) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            timer entity = new timer();
            entity.setDuration(IntentUtils.readSlot(node.get("duration"), Miai.Duration.class));
            return entity;
        }

        /**
         * Emits a single duration key from the stored slot, with no presence check on the field.
         */
        public static ObjectNode write(timer value) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            node.set("duration", IntentUtils.writeSlot(value.duration));
            return node;
        }

        @Required
        public Slot<Miai.Duration> getDuration() {
            return this.duration;
        }

        @Required
        public timer setDuration(Slot<Miai.Duration> value) {
            this.duration = value;
            return this;
        }

    }

    /**
     * read ignores its node and write returns an empty object; frontPosition below follows the
     * same pattern.
     */
    public static class rearPosition implements EntityType {

        public static rearPosition read(JsonNode node) {
            return new rearPosition();
        }

        public static ObjectNode write(rearPosition value) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class frontPosition implements EntityType {

        public static frontPosition read(JsonNode node) {
            return new frontPosition();
        }

        public static ObjectNode write(frontPosition value) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    /**
     * Only the entity type is read; any other keys in node are ignored.
     */
    public static Microphone read(JsonNode node, Optional<String> tag) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        Microphone entity = new Microphone(IntentUtils.readEntityType(node, "Microphone", tag));
        return entity;
    }

    /**
     * The cast assumes IntentUtils.writeEntityType returns an ObjectNode.
     */
    public static JsonNode write(Microphone value) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(value.entity_type);
        return node;
    }

    @Required
    private T entity_type;

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    /**
     * Leaves entity_type null until setEntityType is called, so entityType() and write see null
     * before then.
     */
    public Microphone() {
    }

    public Microphone(T entity_type) {
        this.entity_type = entity_type;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public Microphone setEntityType(T value) {
        this.entity_type = value;
        return this;
    }

}
