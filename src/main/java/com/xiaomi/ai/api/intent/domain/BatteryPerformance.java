/*
 * Maps a battery-performance intent between Jackson JSON and a typed object holding a required
 * entity type and one optional page slot. read resolves the entity type through
 * IntentUtils.readEntityType with the name BatteryPerformance and the given key, then fills page
 * only if that key exists. write starts from the node IntentUtils.writeEntityType returns and adds
 * page only when present. The nested classes are entity types, and only indicator carries a slot;
 * the two enums resolve names to constants and fall back to their first constant when nothing
 * matches.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

public class BatteryPerformance<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Starts empty, so a page missing from the JSON or set to null is left out of the written
     * output.
     */
    private Optional<Slot<BatteryIndicatorPage>> page = Optional.empty();
    /**
     * The no-argument constructor leaves this null. The one-argument constructor or setEntityType
     * must supply it before write passes it to IntentUtils.writeEntityType.
     */
    @com.xiaomi.ai.api.common.Required
    private T entity_type;

    public BatteryPerformance() {
    }

    public BatteryPerformance(T entityType) {
        this.entity_type = entityType;
    }

    public static BatteryPerformance read(com.fasterxml.jackson.databind.JsonNode json, Optional<String> key) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        BatteryPerformance result = new BatteryPerformance<>(IntentUtils.readEntityType(json, "BatteryPerformance", key));
        if (json.has("page")) {
            result.setPage(IntentUtils.readSlot(json.get("page"), BatteryIndicatorPage.class));
        }
        return result;
    }

    /**
     * The node from writeEntityType is cast to ObjectNode so page can be added to it; a non-object
     * node here would make the cast throw ClassCastException.
     */
    public static com.fasterxml.jackson.databind.JsonNode write(BatteryPerformance data) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        com.fasterxml.jackson.databind.node.ObjectNode result = (com.fasterxml.jackson.databind.node.ObjectNode) IntentUtils.writeEntityType(data.entity_type);
        if (data.page.isPresent()) {
            result.set("page", IntentUtils.writeSlot((Slot) data.page.get()));
        }
        return result;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    @com.xiaomi.ai.api.common.Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<BatteryIndicatorPage>> getPage() {
        return page;
    }

    @com.xiaomi.ai.api.common.Required
    public BatteryPerformance setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    /**
     * A null page empties the slot instead of storing null, and the method returns this for
     * chaining.
     */
    public BatteryPerformance setPage(Slot<BatteryIndicatorPage> page) {
        this.page = Optional.ofNullable(page);
        return this;
    }

    /**
     * Has no fields: read ignores its JSON and write returns an empty object, so only the class
     * itself selects this entity type. endurance below works the same way.
     */
    public static class usageStats implements EntityType {
        public static usageStats read(com.fasterxml.jackson.databind.JsonNode json) {
            usageStats result = new usageStats();
            return result;
        }

        public static com.fasterxml.jackson.databind.node.ObjectNode write(usageStats data) {
            com.fasterxml.jackson.databind.node.ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            return result;
        }
    }

    /**
     * The only entity type here with a slot: an optional name holding a BatteryIndicator, read
     * when its key exists and written only when present.
     */
    public static class indicator implements EntityType {
        private Optional<Slot<BatteryIndicator>> name = Optional.empty();

        public static indicator read(com.fasterxml.jackson.databind.JsonNode json) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
            indicator result = new indicator();
            if (json.has("name")) {
                result.setName(IntentUtils.readSlot(json.get("name"), BatteryIndicator.class));
            }
            return result;
        }

        public static com.fasterxml.jackson.databind.node.ObjectNode write(indicator data) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
            com.fasterxml.jackson.databind.node.ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            if (data.name.isPresent()) {
                result.set("name", IntentUtils.writeSlot(data.name.get()));
            }
            return result;
        }

        public Optional<Slot<BatteryIndicator>> getName() {
            return name;
        }

        public indicator setName(Slot<BatteryIndicator> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }
    }

    public static class endurance implements EntityType {
        public static endurance read(com.fasterxml.jackson.databind.JsonNode json) {
            endurance result = new endurance();
            return result;
        }

        public static com.fasterxml.jackson.databind.node.ObjectNode write(endurance data) {
            com.fasterxml.jackson.databind.node.ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            return result;
        }
    }

    /**
     * The name strings begin in lower case, unlike the constant identifiers, and find compares
     * those strings exactly. So find("PowerManagement") matches nothing and returns
     * PowerPerformance, while find("powerManagement") returns PowerManagement.
     */
    public enum BatteryIndicatorPage {
        @com.fasterxml.jackson.annotation.JsonEnumDefaultValue
        PowerPerformance(1, "powerPerformance"),
        PowerManagement(2, "powerManagement"),
        UsageStatistics(3, "usageStatistics"),
        ;

        private int id;
        private String name;

        BatteryIndicatorPage(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Scans in declaration order for an exact name match. With no match, or with a null
         * argument, it returns the first constant, PowerPerformance.
         */
        public static BatteryIndicatorPage find(String name) {
            for (BatteryIndicatorPage entity : BatteryIndicatorPage.values()) {
                if (entity.name.equals(name)) {
                    return entity;
                }
            }
            if (BatteryIndicatorPage.values().length > 0) {
                return BatteryIndicatorPage.values()[0];
            }
            return null;
        }

        public static BatteryIndicatorPage read(String name) {
            return find(name);
        }

        /**
         * Returns the lower-case name string rather than the identifier, so write(UsageStatistics)
         * gives usageStatistics, which read maps back to the same constant.
         */
        public static String write(BatteryIndicatorPage enumObj) {
            return enumObj.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Has a single constant, so find returns Percentage for every input, whether or not it
     * matches.
     */
    public enum BatteryIndicator {
        @com.fasterxml.jackson.annotation.JsonEnumDefaultValue
        Percentage(1, "Percentage"),
        ;

        private int id;
        private String name;

        BatteryIndicator(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public static BatteryIndicator find(String name) {
            for (BatteryIndicator entity : BatteryIndicator.values()) {
                if (entity.name.equals(name)) {
                    return entity;
                }
            }
            if (BatteryIndicator.values().length > 0) {
                return BatteryIndicator.values()[0];
            }
            return null;
        }

        public static BatteryIndicator read(String name) {
            return find(name);
        }

        public static String write(BatteryIndicator enumObj) {
            return enumObj.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
