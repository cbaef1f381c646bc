/*
 * Maps the RingTone intent between Jackson JSON and a typed object; its single optional target
 * slot names a ring category. read resolves the entity type with the domain name "RingTone" and
 * reads target only when its key exists. write adds a present target onto the JSON object produced
 * for the entity type. The nested RingType enum pairs each category with a numeric id and a string
 * name used for lookup.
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

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

/**
 * Intents:<br>
 * RingTone<br>
 */
public class RingTone<T extends EntityType> extends IntentionEntity<T, general> {

    public static RingTone read(JsonNode json, Optional<String> type)
    throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final RingTone intent = new RingTone<>(IntentUtils.readEntityType(json, "RingTone", type));
        if (json.has("target")) {
            intent.setTarget(IntentUtils.readSlot(json.get("target"), RingType.class));
        }
        return intent;
    }

    public static JsonNode write(RingTone intent)
    throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // writeEntityType must return an ObjectNode for this cast; target is cast to Slot because
        // the raw RingTone parameter erases field generics.
        final ObjectNode json = (ObjectNode) IntentUtils.writeEntityType(intent.entity_type);
        if (intent.target.isPresent()) {
            json.set("target", IntentUtils.writeSlot((Slot) intent.target.get()));
        }
        return json;
    }

    private Optional<Slot<RingType>> target = Optional.empty();

    @Required
    private T entity_type;

    public RingTone() {
    }

    public RingTone(T entity_type) {
        this.entity_type = entity_type;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<RingType>> getTarget() {
        return target;
    }

    @Required
    public RingTone setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    public RingTone setTarget(Slot<RingType> target) {
        this.target = Optional.ofNullable(target);
        return this;
    }

    public enum RingType {

        /**
         * Marks Phone as Jackson's default for unknown enum values when that feature is enabled,
         * matching find's fallback to the first constant.
         */
        @JsonEnumDefaultValue
        Phone(1, "Phone"),
        Alarm(2, "Alarm"),
        Schedule(3, "Schedule"),
        Notice(4, "Notice");

        private int id;

        private String name;

        RingType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Linear, case-sensitive match on name, and any other string, including null, returns the
         * first constant. For example, find("Alarm") gives Alarm, while find("alarm") and
         * find(null) both give Phone.
         */
        public static RingType find(String name) {
            for (RingType value : values()) {
                if (value.name.equals(name)) {
                    return value;
                }
            }
            return values().length > 0 ? values()[0] : null;
        }

        public static RingType read(String name) {
            return find(name);
        }

        /**
         * Returns the string name, the same value find matches on, so read(write(x)) yields x for
         * every constant.
         */
        public static String write(RingType value) {
            return value.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
