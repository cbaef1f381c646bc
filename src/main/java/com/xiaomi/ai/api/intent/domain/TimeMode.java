/*
 * Wraps one optional enum slot, name, which picks between a 24-hour and a 12-hour clock, and maps
 * it to and from a Jackson tree. read and write touch the name key only when it is present, so an
 * absent key stays absent on a round trip. The nested Mode enum turns the slot's text into a
 * constant by its label and falls back to its first constant when nothing matches.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public class TimeMode<T extends com.xiaomi.ai.api.intent.EntityType>
        extends com.xiaomi.ai.api.intent.IntentionEntity<T, com.xiaomi.ai.api.intent.general> {
    /**
     * Empty until read finds a name key or setName gets a non-null slot, so write can test
     * isPresent without a null check.
     */
    private Optional<com.xiaomi.ai.api.intent.Slot<TimeMode.Mode>> name = Optional.empty();

    public static TimeMode read(JsonNode node, Optional<String> mode)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        TimeMode value = new TimeMode();
        // Without this has check the absent case would hand readSlot a null node, because
        // Jackson's get returns null for a missing key.
        if (node.has("name")) {
            value.setName(com.xiaomi.ai.api.intent.IntentUtils.readSlot(node.get("name"), Mode.class));
        }
        return value;
    }

    public static JsonNode write(TimeMode value)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode node =
                com.xiaomi.ai.api.intent.IntentUtils.objectMapper.createObjectNode();
        if (value.name.isPresent()) {
            node.set("name", com.xiaomi.ai.api.intent.IntentUtils.writeSlot(
                    (Slot) value.name.get()));
        }
        return node;
    }

    @Override
    protected T entityType() {
        return (T) new general();
    }

    public com.xiaomi.common.Optional<com.xiaomi.ai.api.intent.Slot<TimeMode.Mode>> getName() {
        return name;
    }

    public TimeMode setName(com.xiaomi.ai.api.intent.Slot<TimeMode.Mode> name) {
        // ofNullable means passing null clears the slot instead of storing a null, and write then
        // omits the name key.
        this.name = Optional.ofNullable(name);
        return this;
    }

    public enum Mode {
        @JsonEnumDefaultValue _24hour(1, "24-hour"),
        _12hour(2, "12-hour");
        private int id;
        private String name;

        Mode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Matches on the label, not the constant name: "12-hour" gives _12hour, while "_12hour"
         * matches nothing. A null input matches no label either, because equals(null) is false, so
         * it also takes the fallback.
         */
        public static TimeMode.Mode find(String value) {
            for (TimeMode.Mode x : values()) {
                if (x.name.equals(value)) {
                    return x;
                }
            }
            // Unknown names fall back to the first constant
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        public static TimeMode.Mode read(String input) {
            return find(input);
        }

        /**
         * value must not be null, since its label is read directly.
         */
        public static String write(TimeMode.Mode value) {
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
