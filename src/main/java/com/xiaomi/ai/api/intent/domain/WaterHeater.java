/*
 * Converts a water-heater intent between a Jackson JSON tree and a typed object. The static read
 * builds an instance from a node, and the static write turns one back into a node. Both use the
 * same seven optional slot keys plus an entity type of generic type T. Decoding the entity type is
 * handed to IntentUtils.readEntityType under the domain name "WaterHeater". Each slot is decoded
 * by IntentUtils.readSlot with that slot's Java type. The nested classes that implement EntityType
 * each have their own static read and write for the entity-type part.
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
 * Slots start empty and change only through the setters, which read also calls, so a new instance
 * writes out as just the entity-type node.
 */
public class WaterHeater<T extends EntityType> extends IntentionEntity<T, general> {
    private Optional<Slot<String>> device = Optional.empty();
    private Optional<Slot<String>> room = Optional.empty();
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
    private Optional<Slot<String>> sub_category = Optional.empty();
    private Optional<Slot<String>> service_entity = Optional.empty();
    private Optional<Slot<String>> description = Optional.empty();
    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();
    /**
     * Set by the one-argument constructor or by setEntityType; the no-argument constructor leaves
     * it null, so set it before calling write, which passes it straight to
     * IntentUtils.writeEntityType.
     */
    @Required
    private T entity_type;

    public WaterHeater() {
    }

    public WaterHeater(T entityType) {
        this.entity_type = entityType;
    }

    /**
     * slotName is passed to readEntityType unchanged; each key is checked with has before get, so
     * a missing key leaves that slot empty. Example: a node with "room" but no "device" gives
     * getRoom() present and getDevice() empty.
     */
    public static WaterHeater read(JsonNode jsonNode, Optional<String> slotName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The result is typed WaterHeater<EntityType> and returned raw, so callers need a cast on
        // getEntityType() to reach a concrete nested class's getters.
        WaterHeater<EntityType> result = new WaterHeater<>(IntentUtils.<EntityType>readEntityType(jsonNode, "WaterHeater", slotName));
        if (jsonNode.has("device")) {
            result.setDevice(IntentUtils.readSlot(jsonNode.get("device"), String.class));
        }
        if (jsonNode.has("room")) {
            result.setRoom(IntentUtils.readSlot(jsonNode.get("room"), String.class));
        }
        if (jsonNode.has("is_all_to_operate")) {
            result.setIsAllToOperate(IntentUtils.readSlot(jsonNode.get("is_all_to_operate"), Boolean.class));
        }
        if (jsonNode.has("sub_category")) {
            result.setSubCategory(IntentUtils.readSlot(jsonNode.get("sub_category"), String.class));
        }
        if (jsonNode.has("service_entity")) {
            result.setServiceEntity(IntentUtils.readSlot(jsonNode.get("service_entity"), String.class));
        }
        if (jsonNode.has("description")) {
            result.setDescription(IntentUtils.readSlot(jsonNode.get("description"), String.class));
        }
        if (jsonNode.has("timing")) {
            result.setTiming(IntentUtils.readSlot(jsonNode.get("timing"), Miai.Datetime.class));
        }
        return result;
    }

    /**
     * Slots are added onto the entity-type node rather than a new one, so the output holds the
     * entity type's fields and the slot keys side by side, and ObjectNode.set replaces any field
     * of the same name already there. Keys match the names read checks for.
     */
    public static JsonNode write(WaterHeater data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast throws ClassCastException if writeEntityType returns a node that is not an
        // object.
        ObjectNode objectNode = (ObjectNode) IntentUtils.writeEntityType(data.entity_type);
        if (data.device.isPresent()) {
            // data has the raw type, so its fields lose their generic parameters and get() yields
            // Object; the (Slot) cast lets writeSlot accept it. The nested writes below need no
            // cast because their data is not raw.
            objectNode.set("device", IntentUtils.writeSlot((Slot) data.device.get()));
        }
        if (data.room.isPresent()) {
            objectNode.set("room", IntentUtils.writeSlot((Slot) data.room.get()));
        }
        if (data.is_all_to_operate.isPresent()) {
            objectNode.set("is_all_to_operate", IntentUtils.writeSlot((Slot) data.is_all_to_operate.get()));
        }
        if (data.sub_category.isPresent()) {
            objectNode.set("sub_category", IntentUtils.writeSlot((Slot) data.sub_category.get()));
        }
        if (data.service_entity.isPresent()) {
            objectNode.set("service_entity", IntentUtils.writeSlot((Slot) data.service_entity.get()));
        }
        if (data.description.isPresent()) {
            objectNode.set("description", IntentUtils.writeSlot((Slot) data.description.get()));
        }
        if (data.timing.isPresent()) {
            objectNode.set("timing", IntentUtils.writeSlot((Slot) data.timing.get()));
        }
        return objectNode;
    }

    @Override
    protected T entityType() {
        return this.entity_type;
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
     * Each slot setter replaces the whole slot and returns this for chaining; the raw return type
     * means a chain loses T.
     */
    public WaterHeater setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    public WaterHeater setDevice(Slot<String> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }

    /**
     * Unlike the slot setters, this stores the value directly, with no Optional wrapper.
     */
    @Required
    public WaterHeater setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    public WaterHeater setIsAllToOperate(Slot<Boolean> isAllToOperate) {
        this.is_all_to_operate = Optional.ofNullable(isAllToOperate);
        return this;
    }

    public WaterHeater setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    public WaterHeater setServiceEntity(Slot<String> serviceEntity) {
        this.service_entity = Optional.ofNullable(serviceEntity);
        return this;
    }

    public WaterHeater setSubCategory(Slot<String> subCategory) {
        this.sub_category = Optional.ofNullable(subCategory);
        return this;
    }

    public WaterHeater setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }

    /**
     * Entity type with one optional numeric slot, stored and read under the key "value".
     */
    public static class temperature implements EntityType {
        private Optional<Slot<Miai.Number>> value = Optional.empty();

        /**
         * A node without "value" still gives an instance, with getValue() empty.
         */
        public static temperature read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            temperature result = new temperature();
            if (jsonNode.has("value")) {
                result.setValue(IntentUtils.readSlot(jsonNode.get("value"), Miai.Number.class));
            }
            return result;
        }

        public static ObjectNode write(temperature data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // Starts from a new empty object, unlike the outer write, which builds on the
            // entity-type node.
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            if (data.value.isPresent()) {
                objectNode.set("value", IntentUtils.writeSlot(data.value.get()));
            }
            return objectNode;
        }

        public Optional<Slot<Miai.Number>> getValue() {
            return this.value;
        }

        public temperature setValue(Slot<Miai.Number> value) {
            this.value = Optional.ofNullable(value);
            return this;
        }
    }

    /**
     * Entity type whose "name" slot is decoded by readSlot into WaterHeaterMode.
     */
    public static class mode implements EntityType {
        private Optional<Slot<WaterHeaterMode>> name = Optional.empty();

        public static mode read(JsonNode jsonNode) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            mode result = new mode();
            if (jsonNode.has("name")) {
                result.setName(IntentUtils.readSlot(jsonNode.get("name"), WaterHeaterMode.class));
            }
            return result;
        }

        public static ObjectNode write(mode data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            if (data.name.isPresent()) {
                objectNode.set("name", IntentUtils.writeSlot(data.name.get()));
            }
            return objectNode;
        }

        public Optional<Slot<WaterHeaterMode>> getName() {
            return this.name;
        }

        public mode setName(Slot<WaterHeaterMode> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }
    }

    /**
     * Has no slots: read ignores its node and write always returns an empty object, so only the
     * class itself carries information.
     */
    public static class alarm implements EntityType {
        public static alarm read(JsonNode jsonNode) {
            return new alarm();
        }

        public static ObjectNode write(alarm data) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Each constant pairs an id with a name equal to its identifier; read and write convert
     * through that name string.
     */
    public enum WaterHeaterMode {
        /**
         * Jackson uses this constant for unknown values when
         * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE is on. It is also the first constant, which
         * find falls back to, so reordering the constants would split the two defaults.
         */
        @JsonEnumDefaultValue
        Auto(1, "Auto"),
        BabyCare(2, "BabyCare"),
        Comfortable(3, "Comfortable"),
        PetWashing(4, "PetWashing"),
        Kitchen(5, "Kitchen"),
        Smart(6, "Smart"),
        Single(7, "Single"),
        LargeWaterVolume(8, "LargeWaterVolume");

        private int id;
        private String name;

        private WaterHeaterMode(int _id, String _name) {
            this.id = _id;
            this.name = _name;
        }

        // Falls back to the first constant when no name matches
        public static WaterHeaterMode find(String name) {
            // Matching is exact and case-sensitive: find("Smart") returns Smart, but
            // find("smart"), find("Eco") and find(null) all return Auto because String.equals is
            // false for each.
            for (WaterHeaterMode obj : values()) {
                if (obj.name.equals(name)) {
                    return obj;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        /**
         * Behaves the same as find, including the fallback to Auto.
         */
        public static WaterHeaterMode read(String name) {
            return find(name);
        }

        /**
         * Returns the name string, so Kitchen gives "Kitchen"; a null argument throws
         * NullPointerException.
         */
        public static String write(WaterHeaterMode e) {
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
     * Has no fields, like alarm: any content in the node is dropped on read and write emits an
     * empty object.
     */
    public static class __switch implements EntityType {
        public static __switch read(JsonNode jsonNode) {
            return new __switch();
        }

        public static ObjectNode write(__switch data) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Another entity type with no fields; read and write carry nothing beyond its class.
     */
    public static class childLock implements EntityType {
        public static childLock read(JsonNode jsonNode) {
            return new childLock();
        }

        public static ObjectNode write(childLock data) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
}
