/*
 * ScreenLock intent entity whose only content is its entity type, one of five nested EntityType
 * classes: alwaysOnDisplay, auto, pictorial, sleep and speedCamera. The outer read and write pass
 * the whole JSON object to IntentUtils.readEntityType and writeEntityType under the name
 * "ScreenLock". Each nested class has its own static read(JsonNode) and write pair that maps its
 * fields to an ObjectNode. Three of them carry no data and map to an empty object; auto holds a
 * required Datetime slot and sleep holds two optional slots.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

public class ScreenLock<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    /**
     * Carries no fields: read ignores its JSON and write returns an empty object; pictorial and
     * speedCamera work the same way.
     */
    public static class alwaysOnDisplay implements EntityType {
        public static alwaysOnDisplay read(JsonNode j) {
            return new alwaysOnDisplay();
        }

        public static ObjectNode write(alwaysOnDisplay entityType) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Holds one required Miai.Datetime slot, serialized under the key datetime.
     */
    public static class auto implements EntityType {
        @Required
        private Slot<Miai.Datetime> datetime;

        public auto() {
        }

        public auto(Slot<Miai.Datetime> datetime) {
            this.datetime = datetime;
        }

        public static auto read(JsonNode j) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // The local variable named auto obscures the class name, so auto.setDatetime on the
            // next line calls the instance method on this new object.
            auto auto = new auto();
            auto.setDatetime(IntentUtils.readSlot(j.get("datetime"), Miai.Datetime.class));
            return auto;
        }

        public static ObjectNode write(auto entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            // Always writes the datetime key, as the slot is not optional.
            result.set("datetime", IntentUtils.writeSlot(entityType.datetime));
            return result;
        }

        @Required
        public Slot<Miai.Datetime> getDatetime() {
            return this.datetime;
        }

        @Required
        public auto setDatetime(Slot<Miai.Datetime> datetime) {
            this.datetime = datetime;
            return this;
        }
    }

    public static class pictorial implements EntityType {
        public static pictorial read(JsonNode j) {
            return new pictorial();
        }

        public static ObjectNode write(pictorial entityType) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Both slots are optional, duration as Miai.Duration and is_never_lock as Boolean; either,
     * both or neither may be present.
     */
    public static class sleep implements EntityType {
        private Optional<Slot<Miai.Duration>> duration = Optional.empty();
        private Optional<Slot<Boolean>> is_never_lock = Optional.empty();

        /**
         * Sets a slot only when its key is present, so an empty object reads to a sleep with both
         * slots empty and writes back as an empty object.
         */
        public static sleep read(JsonNode entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            sleep sleep = new sleep();
            if (entity.has("duration")) {
                sleep.setDuration(IntentUtils.readSlot(entity.get("duration"), Miai.Duration.class));
            }
            if (entity.has("is_never_lock")) {
                sleep.setIsNeverLock(IntentUtils.readSlot(entity.get("is_never_lock"), Boolean.class));
            }
            return sleep;
        }

        /**
         * No (Slot) cast is needed here because sleep is not generic, so get() keeps its Slot
         * type.
         */
        public static ObjectNode write(sleep entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            if (entityType.duration.isPresent()) {
                result.set("duration", IntentUtils.writeSlot(entityType.duration.get()));
            }
            if (entityType.is_never_lock.isPresent()) {
                result.set("is_never_lock", IntentUtils.writeSlot(entityType.is_never_lock.get()));
            }
            return result;
        }

        public Optional<Slot<Miai.Duration>> getDuration() {
            return this.duration;
        }

        public Optional<Slot<Boolean>> getIsNeverLock() {
            return this.is_never_lock;
        }

        /**
         * Setters wrap their argument with ofNullable and return this so they can be chained.
         */
        public sleep setDuration(Slot<Miai.Duration> duration) {
            this.duration = Optional.ofNullable(duration);
            return this;
        }

        public sleep setIsNeverLock(Slot<Boolean> is_never_lock) {
            this.is_never_lock = Optional.ofNullable(is_never_lock);
            return this;
        }
    }

    public static class speedCamera implements EntityType {
        public static speedCamera read(JsonNode j) {
            return new speedCamera();
        }

        public static ObjectNode write(speedCamera entityType) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public ScreenLock() {
    }

    public ScreenLock(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Reads nothing beyond the entity type, since ScreenLock has no slots of its own.
     */
    public static ScreenLock read(JsonNode entity, Optional<String> type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return new ScreenLock(IntentUtils.readEntityType(entity, "ScreenLock", type));
    }

    /**
     * The ObjectNode cast throws ClassCastException if writeEntityType returns another JsonNode
     * kind; the result is returned as JsonNode.
     */
    public static JsonNode write(ScreenLock entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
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
    public ScreenLock setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }
}
