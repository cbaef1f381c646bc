/*
 * Models a close intent that pairs a required entity type with an optional keyword slot and
 * converts it to and from Jackson JSON trees. The static read builds the instance from the entity
 * type that IntentUtils.readEntityType returns for the name CloseIntent, then fills keyword only
 * when that key is present. write starts from the node IntentUtils.writeEntityType returns and
 * adds keyword beside the entity-type fields. The nested timer and afterEvent types each carry one
 * optional slot with their own read/write pair, and Event maps names to constants with a fallback
 * for unknown names.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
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

public class CloseIntent<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;
    /**
     * Starts empty so write omits keyword unless a slot was set or read.
     */
    private Optional<Slot<String>> keyword = Optional.empty();

    public CloseIntent() {
    }

    public CloseIntent(T entityType) {
        this.entity_type = entityType;
    }

    public static CloseIntent read(JsonNode json, Optional<String> overrideEntityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        CloseIntent res = new CloseIntent(IntentUtils.readEntityType(json, "CloseIntent", overrideEntityType));
        // Jackson's has is also true for an explicit JSON null, which then reaches readSlot; a
        // non-object node has no keys, so keyword stays empty.
        if (json.has("keyword")) {
            res.setKeyword(IntentUtils.readSlot(json.get("keyword"), String.class));
        }

        return res;
    }

    public static JsonNode write(CloseIntent obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity-type node becomes the result itself, so keyword is added into that same
        // object; the cast throws ClassCastException if writeEntityType returns a non-object node.
        ObjectNode res = (ObjectNode)IntentUtils.writeEntityType(obj.entity_type);
        if (obj.keyword.isPresent()) {
            res.set("keyword", IntentUtils.writeSlot((Slot)obj.keyword.get()));
        }

        return res;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<String>> getKeyword() {
        return this.keyword;
    }

    @Required
    public CloseIntent setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    public CloseIntent setKeyword(Slot<String> keyword) {
        // Wraps with ofNullable, which accepts null, and returns this so setters can be chained.
        this.keyword = Optional.ofNullable(keyword);
        return this;
    }

    /**
     * One optional duration slot; read checks only the duration key, and write emits that key only
     * when the slot is present, so an empty timer writes as {}.
     */
    public static class timer implements EntityType {
        private Optional<Slot<Miai.Duration>> duration = Optional.empty();

        public static timer read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            timer res = new timer();
            if (json.has("duration")) {
                res.setDuration(IntentUtils.readSlot(json.get("duration"), Miai.Duration.class));
            }

            return res;
        }

        public static ObjectNode write(timer obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode res = IntentUtils.objectMapper.createObjectNode();
            if (obj.duration.isPresent()) {
                res.set("duration", IntentUtils.writeSlot((Slot)obj.duration.get()));
            }

            return res;
        }

        public Optional<Slot<Miai.Duration>> getDuration() {
            return this.duration;
        }

        public timer setDuration(Slot<Miai.Duration> duration) {
            this.duration = Optional.ofNullable(duration);
            return this;
        }
    }

    /**
     * Same pattern as timer for a single name slot typed by CloseIntent.Event; an object without a
     * name key reads back as an instance whose getName is empty.
     */
    public static class afterEvent implements EntityType {
        private Optional<Slot<CloseIntent.Event>> name = Optional.empty();

        public static CloseIntent.afterEvent read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            CloseIntent.afterEvent res = new CloseIntent.afterEvent();
            if (json.has("name")) {
                res.setName(IntentUtils.readSlot(json.get("name"), CloseIntent.Event.class));
            }

            return res;
        }

        public static ObjectNode write(CloseIntent.afterEvent obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode res = IntentUtils.objectMapper.createObjectNode();
            if (obj.name.isPresent()) {
                res.set("name", IntentUtils.writeSlot((Slot)obj.name.get()));
            }

            return res;
        }

        public Optional<Slot<CloseIntent.Event>> getName() {
            return this.name;
        }

        public CloseIntent.afterEvent setName(Slot<CloseIntent.Event> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }
    }

    public enum Event {
        /**
         * Jackson picks this constant for unrecognised text when
         * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE is enabled, the same constant find falls
         * back to because Music is first.
         */
        @JsonEnumDefaultValue
        Music(1, "Music"),
        Radio(2, "Radio"),
        Album(3, "Album"),
        Playlist(4, "Playlist"),
        Broadcast(5, "Broadcast");

        private int id;
        private String name;

        private Event(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Linear, case-sensitive match on the stored name; a null argument never equals a stored
         * name, so both null and "music" resolve to Music.
         */
        public static CloseIntent.Event find(String name) {
            CloseIntent.Event[] events = values();
            int count = events.length;

            for(int i = 0; i < count; ++i) {
                CloseIntent.Event val = events[i];
                if (val.name.equals(name)) {
                    return val;
                }
            }

            // unknown names fall back to the first constant
            if (values().length > 0) {
                return values()[0];
            } else {
                return null;
            }
        }

        public static CloseIntent.Event read(String name) {
            return find(name);
        }

        /**
         * e must be non-null or getName throws NullPointerException; write(find(x)) returns x only
         * when x is an exact constant name.
         */
        public static String write(CloseIntent.Event e) {
            return e.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }
}
