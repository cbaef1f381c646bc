/*
 * Models a range-hood intent entity: a required entity type plus seven optional slots converted to
 * and from JSON. read takes the entity type from IntentUtils.readEntityType under the "Hood"
 * namespace, then fills each slot whose key exists in the node. write starts from the object
 * IntentUtils.writeEntityType returns for the entity type and adds each present slot under the key
 * it was read from. The nested childLock and __switch hold no data, while fanLevel holds an
 * optional number slot and an optional name slot typed by the HoodFanLevel enum.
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

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

/**
 * T is the concrete entity type; the second IntentionEntity type argument is fixed to general.
 */
public class Hood<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Stays null after the no-argument constructor until setEntityType runs.
     */
    @Required
    private T entity_type;
    /**
     * Each slot field starts empty and stays empty unless read finds its key or a setter is
     * called; write omits the empty ones.
     */
    private Optional<Slot<String>> device = Optional.empty();
    private Optional<Slot<String>> room = Optional.empty();
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
    private Optional<Slot<String>> sub_category = Optional.empty();
    private Optional<Slot<String>> service_entity = Optional.empty();
    private Optional<Slot<String>> description = Optional.empty();
    /**
     * timing is the only slot typed by Miai.Datetime, so read hands Miai.Datetime.class to
     * readSlot for it.
     */
    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public Hood() {
    }

    public Hood(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Keys are checked one by one with has, so a node holding only entity-type data yields a Hood
     * whose seven slots are all empty. JSON keys match the snake_case field names, not the
     * camelCase setter names.
     */
    public static Hood read(JsonNode node, Optional<String> parentNamespace) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        String namespace = "Hood";
        Hood t = new Hood(IntentUtils.readEntityType(node, namespace, parentNamespace));
        if (node.has("device")) {
            t.setDevice(IntentUtils.readSlot(node.get("device"), String.class));
        }
        if (node.has("room")) {
            t.setRoom(IntentUtils.readSlot(node.get("room"), String.class));
        }
        // The key "is_all_to_operate" pairs with setIsAllToOperate; renaming the key here without
        // the matching key in write breaks the round trip.
        if (node.has("is_all_to_operate")) {
            t.setIsAllToOperate(IntentUtils.readSlot(node.get("is_all_to_operate"), Boolean.class));
        }
        if (node.has("sub_category")) {
            t.setSubCategory(IntentUtils.readSlot(node.get("sub_category"), String.class));
        }
        if (node.has("service_entity")) {
            t.setServiceEntity(IntentUtils.readSlot(node.get("service_entity"), String.class));
        }
        if (node.has("description")) {
            t.setDescription(IntentUtils.readSlot(node.get("description"), String.class));
        }
        if (node.has("timing")) {
            t.setTiming(IntentUtils.readSlot(node.get("timing"), Miai.Datetime.class));
        }
        return t;
    }

    /**
     * Slot keys are added in the fixed order device, room, is_all_to_operate, sub_category,
     * service_entity, description, timing after the entity type's own fields. ObjectNode.set
     * replaces any same-named key the entity type already wrote.
     */
    public static JsonNode write(Hood t) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Requires writeEntityType to return an ObjectNode object node so the slot fields can be added
        // beside the entity type fields.
        ObjectNode ret = (ObjectNode) IntentUtils.writeEntityType(t.entity_type);
        if (t.device.isPresent()) {
            ret.set("device", IntentUtils.writeSlot((Slot) t.device.get()));
        }
        if (t.room.isPresent()) {
            ret.set("room", IntentUtils.writeSlot((Slot) t.room.get()));
        }
        if (t.is_all_to_operate.isPresent()) {
            ret.set("is_all_to_operate", IntentUtils.writeSlot((Slot) t.is_all_to_operate.get()));
        }
        if (t.sub_category.isPresent()) {
            ret.set("sub_category", IntentUtils.writeSlot((Slot) t.sub_category.get()));
        }
        if (t.service_entity.isPresent()) {
            ret.set("service_entity", IntentUtils.writeSlot((Slot) t.service_entity.get()));
        }
        if (t.description.isPresent()) {
            ret.set("description", IntentUtils.writeSlot((Slot) t.description.get()));
        }
        if (t.timing.isPresent()) {
            ret.set("timing", IntentUtils.writeSlot((Slot) t.timing.get()));
        }
        return ret;
    }

    public Optional<Slot<String>> getDescription() {
        return this.description;
    }

    public Optional<Slot<String>> getDevice() {
        return this.device;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<Boolean>> getIsAllToOperate() {
        return this.is_all_to_operate;
    }

    public Optional<Slot<String>> getRoom() {
        return this.room;
    }

    public Optional<Slot<String>> getServiceEntity() {
        return this.service_entity;
    }

    public Optional<Slot<String>> getSubCategory() {
        return this.sub_category;
    }

    public Optional<Slot<Miai.Datetime>> getTiming() {
        return this.timing;
    }

    /**
     * Setters store the slot through ofNullable, the value write then tests with isPresent, and
     * return this for chaining.
     */
    public Hood setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    public Hood setDevice(Slot<String> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }

    /**
     * Replaces the entity type in place; read supplies it through the constructor instead.
     */
    @Required
    public Hood setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public Hood setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }

    public Hood setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    public Hood setServiceEntity(Slot<String> service_entity) {
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }

    public Hood setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }

    public Hood setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }

    /**
     * childLock and __switch carry no fields: read ignores its node and write returns a new empty
     * object each call.
     */
    public static class childLock implements EntityType {
        public static childLock read(JsonNode node) {
            return new childLock();
        }

        public static ObjectNode write(childLock e) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class __switch implements EntityType {
        public static __switch read(JsonNode node) {
            return new __switch();
        }

        public static ObjectNode write(__switch e) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Auto is the only constant with id 0; the rest run 1 to 6 in declaration order. Auto's wire
     * name carries the suffix "（value=0）" with full-width parentheses, so write(Auto) emits that
     * whole string.
     */
    public enum HoodFanLevel {

        @JsonEnumDefaultValue
        Auto(0, "Auto（value=0）"),
        Low(1, "Low"),
        Medium(2, "Medium"),
        High(3, "High"),
        Quiet(4, "Quiet"),
        Turbo(5, "Turbo"),
        Stirfry(6, "Stirfry");

        private int id;
        private String name;

        HoodFanLevel(int id, String name) {
            this.id = id;
            this.name = name;
        }

        // Falls back to the first constant when no name matches.
        public static HoodFanLevel find(String name) {
            // The match is exact and case-sensitive: find("Turbo") gives Turbo. find("Auto")
            // matches no name because of Auto's suffix, yet it still returns Auto as the first
            // constant; find("turbo") also returns Auto.
            HoodFanLevel[] enumValues = values();
            for (HoodFanLevel enumValue : enumValues) {
                if (enumValue.name.equals(name)) {
                    return enumValue;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        /**
         * Never throws on unknown text; such input becomes Auto.
         */
        public static HoodFanLevel read(String name) {
            return find(name);
        }

        /**
         * A null e throws NullPointerException from getName.
         */
        public static String write(HoodFanLevel e) {
            return e.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * Holds two independent optional slots, a Miai.Number under "number" and a HoodFanLevel under
     * "name"; either, both or neither may be set, and nothing here makes one take precedence.
     */
    public static class fanLevel implements EntityType {
        private Optional<Slot<Miai.Number>> number = Optional.empty();
        private Optional<Slot<HoodFanLevel>> name = Optional.empty();

        public static fanLevel read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            fanLevel ret = new fanLevel();
            // Each key is read only if present, so a node with just "name" leaves number empty.
            if (node.has("number")) {
                ret.setNumber(IntentUtils.readSlot(node.get("number"), Miai.Number.class));
            }
            if (node.has("name")) {
                ret.setName(IntentUtils.readSlot(node.get("name"), HoodFanLevel.class));
            }
            return ret;
        }

        /**
         * Writes number before name and only the present ones, so an instance with both slots
         * empty writes {}.
         */
        public static ObjectNode write(fanLevel e) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (e.number.isPresent()) {
                node.set("number", IntentUtils.writeSlot(e.number.get()));
            }
            if (e.name.isPresent()) {
                node.set("name", IntentUtils.writeSlot(e.name.get()));
            }
            return node;
        }

        public Optional<Slot<HoodFanLevel>> getName() {
            return this.name;
        }

        public Optional<Slot<Miai.Number>> getNumber() {
            return this.number;
        }

        /**
         * Replaces any earlier name slot and returns this.
         */
        public fanLevel setName(Slot<HoodFanLevel> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

        public fanLevel setNumber(Slot<Miai.Number> number) {
            this.number = Optional.ofNullable(number);
            return this;
        }
    }
}
