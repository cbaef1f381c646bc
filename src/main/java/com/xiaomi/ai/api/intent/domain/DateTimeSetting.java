/*
 * Represents a date-and-time settings intent with one optional slot, "page", naming a sub-page
 * from DateTimeSubPage, and a fixed general entity type. read copies "page" only when the key
 * exists and write emits it only when present, so an empty instance round-trips to an empty
 * object.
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

public class DateTimeSetting<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Each constant pairs a numeric id with the string used in JSON. read and write go through
     * that string; neither uses the id.
     */
    public static enum DateTimeSubPage {
        @JsonEnumDefaultValue TimeZone(1, "TimeZone"),
        ClockStyle(2, "ClockStyle"),
        DualClock(3, "DualClock"),
        SecondClock(4, "SecondClock");

        private int id;

        private String name;

        private DateTimeSubPage(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Linear search on the JSON string. An unknown name falls back to the first constant
         * instead of failing, so find("Calendar") returns TimeZone, and so does find(null), since
         * equals(null) is false. The null return is reachable only for an enum with no constants,
         * and four are declared.
         */
        public static DateTimeSubPage find(String name) {
            for (int i = 0; i < DateTimeSubPage.values().length; i++) {
                if (DateTimeSubPage.values()[i].name.equals(name)) {
                    return DateTimeSubPage.values()[i];
                }
            }
            if (DateTimeSubPage.values().length > 0) {
                return DateTimeSubPage.values()[0];
            }
            return null;
        }

        public static DateTimeSubPage read(String name) {
            return find(name);
        }

        /**
         * Emits the stored JSON string, which for these four constants matches the constant name.
         */
        public static String write(DateTimeSubPage value) {
            return value.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    private Optional<Slot<DateTimeSubPage>> page = Optional.empty();

    public DateTimeSetting() {}

    public static DateTimeSetting read(JsonNode root, Optional<String> name)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        DateTimeSetting intent = new DateTimeSetting();
        // An absent "page" key leaves the slot empty; a present value goes through readSlot with
        // DateTimeSubPage.class, and therefore through the fallback in find.
        if (root.has("page")) {
            intent.setPage(IntentUtils.readSlot(root.get("page"), DateTimeSubPage.class));
        }
        return intent;
    }

    public static JsonNode write(DateTimeSetting intent)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode objectnode = IntentUtils.objectMapper.createObjectNode();
        if (intent.page.isPresent()) {
            objectnode.set("page", IntentUtils.writeSlot((Slot) intent.page.get()));
        }
        return objectnode;
    }

    @Override
    protected T entityType() {
        // This class has no entity_type field, so a new general is created on each call and cast,
        // unchecked, to T.
        return (T) new general();
    }

    public Optional<Slot<DateTimeSubPage>> getPage() {
        return page;
    }

    public DateTimeSetting setPage(Slot<DateTimeSubPage> page) {
        this.page = Optional.ofNullable(page);
        return this;
    }
}
