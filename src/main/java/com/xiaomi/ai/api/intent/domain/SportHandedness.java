/*
 * Maps a JSON object to and from a handedness entity with one optional slot whose value is a
 * Handedness enum constant. Unlike SplitTv and SportCompetition, it stores no entity type. read
 * ignores status and never calls readEntityType, write starts from a fresh empty object, and
 * entityType() creates a new general on each call.
 */
package com.xiaomi.ai.api.intent.domain;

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
 * 持拍左右手
 */
public class SportHandedness<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * 惯用手
     */
    private Optional<Slot<Handedness>> handedness = Optional.empty();

    public SportHandedness() {}

    /**
     * status is unused. Only the "handedness" key is looked at, and any other keys in the node are
     * ignored.
     */
    public static SportHandedness read(JsonNode node, Optional<String> status)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        SportHandedness entity = new SportHandedness();

        if (node.has("handedness")) {
            entity.setHandedness(IntentUtils.readSlot(node.get("handedness"), Handedness.class));
        }

        return entity;
    }

    public static JsonNode write(SportHandedness entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node = IntentUtils.objectMapper.createObjectNode();

        if (entity.handedness.isPresent())
            node.set("handedness", IntentUtils.writeSlot((Slot) entity.handedness.get()));

        return node;
    }

    @Override
    protected T entityType() {
        // Unchecked cast: each call returns a new general instance typed as T, whatever T the
        // caller chose.
        return (T) new general();
    }

    public Optional<Slot<Handedness>> getHandedness() {
        return this.handedness;
    }

    public SportHandedness setHandedness(Slot<Handedness> handedness) {
        this.handedness = Optional.ofNullable(handedness);
        return this;
    }

    public enum Handedness {
        /**
         * Left is both the Jackson default for unknown names and the fallback in find, because it
         * is the first constant.
         */
        @JsonEnumDefaultValue
        Left(1, "Left"),

        Right(2, "Right");

        private int id;
        private String name;

        Handedness(int id, String name) {
            this.id = id;
            this.name = name;

        }

        public static Handedness read(String slotValue) {
            return find(slotValue);
        }

        /**
         * The match is exact and case-sensitive. find("Right") returns Right, while find("right")
         * or find(null) falls back to Left.
         */
        public static Handedness find(String name) {
            for (Handedness slot : values()) {
                if (slot.name.equals(name)) {
                    return slot;
                }
            }

            // 未匹配时返回第一个值
            if (values().length > 0) {
                return values()[0];
            } else {
                return null;
            }
        }

        public static String write(Handedness slot) {
            return slot.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
