/*
 * Models a fridge intent as a set of optional slots tied to a required entity type, with JSON read
 * and write helpers that mirror each other key by key. read builds the instance from the entity
 * type returned by IntentUtils.readEntityType, then copies each of seven known slot keys only when
 * the node has it. write starts from the node produced by IntentUtils.writeEntityType and adds
 * back only the slots that are present. Nested EntityType classes and two enums cover
 * setting-specific payloads, each with its own static read/write pair, and the enums map names to
 * constants with a fallback to their first value.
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

public class Fridge<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Each optional slot starts empty, so an instance built by either constructor writes no slot
     * keys until a setter or read fills it.
     */
    private Optional<Slot<String>> device = Optional.empty();
    private Optional<Slot<String>> room = Optional.empty();
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
    private Optional<Slot<String>> sub_category = Optional.empty();
    private Optional<Slot<String>> service_entity = Optional.empty();
    private Optional<Slot<String>> description = Optional.empty();
    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();
    /**
     * The no-argument constructor does not set entity_type; it must come from the other
     * constructor or setEntityType before write, which reads it first.
     */
    @Required
    private T entity_type;

    public Fridge() {
    }

    public Fridge(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * A key missing from the node leaves its field at the empty default, so a node carrying only
     * the entity type yields a Fridge with no slots. Each present key is parsed as a slot of the
     * class passed beside it: Miai.Datetime for timing, Boolean for is_all_to_operate and String
     * for the rest.
     */
    public static Fridge read(
            JsonNode node, Optional<String> entityType) throws
            IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // The entity type is resolved first because the constructor needs it; the string "Fridge"
        // and the entityType argument are passed on unchanged to IntentUtils.readEntityType.
        Fridge fridge = new Fridge(IntentUtils.readEntityType(node, "Fridge", entityType));
        if (node.has("device")) {
            fridge.setDevice(IntentUtils.readSlot(node.get("device"), String.class));
        }
        if (node.has("room")) {
            fridge.setRoom(IntentUtils.readSlot(node.get("room"), String.class));
        }
        if (node.has("is_all_to_operate")) {
            fridge.setIsAllToOperate(IntentUtils.readSlot(node.get("is_all_to_operate"), Boolean.class));
        }
        if (node.has("sub_category")) {
            fridge.setSubCategory(IntentUtils.readSlot(node.get("sub_category"), String.class));
        }
        if (node.has("service_entity")) {
            fridge.setServiceEntity(IntentUtils.readSlot(node.get("service_entity"), String.class));
        }
        if (node.has("description")) {
            fridge.setDescription(IntentUtils.readSlot(node.get("description"), String.class));
        }
        if (node.has("timing")) {
            fridge.setTiming(IntentUtils.readSlot(node.get("timing"), Miai.Datetime.class));
        }
        return fridge;
    }

    /**
     * Mirrors read: every slot key written here matches a key read there, so renaming one side
     * breaks a round trip. Absent slots are skipped rather than written as null; for example, a
     * Fridge with only room set yields the entity-type node plus one room key.
     */
    public static JsonNode write(Fridge fridge) throws
            IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // The cast assumes writeEntityType returns an ObjectNode; the slot puts below rely on that node
        // type.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(fridge.entity_type);
        // The raw Slot casts drop the generic argument before each slot is handed to
        // IntentUtils.writeSlot.
        if (fridge.device.isPresent()) {
            node.set("device", IntentUtils.writeSlot((Slot) fridge.device.get()));
        }
        if (fridge.room.isPresent()) {
            node.set("room", IntentUtils.writeSlot((Slot) fridge.room.get()));
        }
        if (fridge.is_all_to_operate.isPresent()) {
            node.set("is_all_to_operate", IntentUtils.writeSlot((Slot) fridge.is_all_to_operate.get()));
        }
        if (fridge.sub_category.isPresent()) {
            node.set("sub_category", IntentUtils.writeSlot((Slot) fridge.sub_category.get()));
        }
        if (fridge.service_entity.isPresent()) {
            node.set("service_entity", IntentUtils.writeSlot((Slot) fridge.service_entity.get()));
        }
        if (fridge.description.isPresent()) {
            node.set("description", IntentUtils.writeSlot((Slot) fridge.description.get()));
        }
        if (fridge.timing.isPresent()) {
            node.set("timing", IntentUtils.writeSlot((Slot) fridge.timing.get()));
        }
        return node;
    }

    /**
     * Returns the stored field, so base-class callers see the same value as getEntityType,
     * including null if none was set.
     */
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
     * Setters wrap the given slot with Optional.ofNullable and return this, so calls can be
     * chained, as read does one key at a time.
     */
    public Fridge setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    public Fridge setDevice(Slot<String> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }

    /**
     * Replaces the entity type on an existing instance; write emits whatever value is held here
     * when it runs.
     */
    @Required
    public Fridge setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public Fridge setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }

    public Fridge setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    public Fridge setServiceEntity(Slot<String> service_entity) {
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }

    public Fridge setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }

    public Fridge setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }

    /**
     * Carries no data: read ignores the node, and write returns a fresh empty object node each
     * time.
     */
    public static class __switch implements EntityType {

        public static __switch read(
                JsonNode node) {
            return new __switch();
        }

        public static ObjectNode write(__switch t_switch) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }
    }

    /**
     * Holds one optional numeric slot under the key value; read and write follow the same
     * present-only rule as the outer class.
     */
    public static class temperature implements EntityType {

        private Optional<Slot<Miai.Number>> value = Optional.empty();

        public static temperature read(
                JsonNode node) throws IllegalAccessException,
                NoSuchMethodException,
                InvocationTargetException {
            temperature temperature = new temperature();
            if (node.has("value")) {
                temperature.setValue(IntentUtils.readSlot(node.get("value"),
                        Miai.Number.class));
            }
            return temperature;
        }

        public static ObjectNode write(temperature temperature)
                throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException {
            // Starts from an empty object rather than an entity-type node, since this class is
            // itself an EntityType.
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (temperature.value.isPresent()) {
                node.set("value",
                        IntentUtils.writeSlot(temperature.value.get()));
            }
            return node;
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
     * Same shape as temperature, but the value slot is parsed as a FridgeMode rather than a
     * number.
     */
    public static class mode implements EntityType {

        private Optional<Slot<FridgeMode>> value = Optional.empty();

        public static mode read(JsonNode node) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            mode mode = new mode();
            if (node.has("value")) {
                mode.setValue(IntentUtils.readSlot(node.get("value"),
                        FridgeMode.class));
            }
            return mode;
        }

        public static ObjectNode write(mode mode)
                throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (mode.value.isPresent()) {
                node.set("value",
                        IntentUtils.writeSlot(mode.value.get()));
            }
            return node;
        }

        public Optional<Slot<FridgeMode>> getValue() {
            return this.value;
        }

        public mode setValue(Slot<FridgeMode> value) {
            this.value = Optional.ofNullable(value);
            return this;
        }
    }

    /**
     * Same shape as mode, with the value slot parsed as a FridgeIceMaker.
     */
    public static class iceMaker implements EntityType {

        private Optional<Slot<FridgeIceMaker>> value = Optional.empty();

        public static iceMaker read(JsonNode node) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            iceMaker iceMaker = new iceMaker();
            if (node.has("value")) {
                iceMaker.setValue(IntentUtils.readSlot(node.get("value"),
                        FridgeIceMaker.class));
            }
            return iceMaker;
        }

        public static ObjectNode write(iceMaker iceMaker)
                throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (iceMaker.value.isPresent()) {
                node.set("value",
                        IntentUtils.writeSlot(iceMaker.value.get()));
            }
            return node;
        }

        public Optional<Slot<FridgeIceMaker>> getValue() {
            return this.value;
        }

        public iceMaker setValue(Slot<FridgeIceMaker> value) {
            this.value = Optional.ofNullable(value);
            return this;
        }
    }

    /**
     * Each constant pairs a numeric id with a name string equal to its constant name; find
     * compares against that name field.
     */
    public static enum FridgeMode {
        /**
         * Jackson's JsonEnumDefaultValue marks None as the value used for unknown input when that
         * deserialization feature is enabled, which is the same constant find falls back to.
         */
        @JsonEnumDefaultValue
        None(0, "None"),

        Holiday(1, "Holiday"),

        Smart(2, "Smart"),

        QuickCooling(3, "QuickCooling"),

        QuickFrozen(4, "QuickFrozen");

        private int id;
        private String name;

        private FridgeMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        // Unknown names fall back to the first constant.
        public static FridgeMode find(String name) {
            // Matching uses String.equals, so it is case-sensitive: find("smart") matches nothing
            // and returns None. A null name also returns None, because equals(null) is false.
            for (FridgeMode fridgeMode : FridgeMode.values()) {
                if (fridgeMode.name.equals(name)) {
                    return fridgeMode;
                }
            }
            return values().length > 0 ? values()[0] : null;
        }

        public static FridgeMode read(String name) {
            return find(name);
        }

        /**
         * The argument must be non-null, since getName is called on it directly.
         */
        public static String write(FridgeMode fridgeMode) {
            return fridgeMode.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Follows the same pattern as FridgeMode, with Normal as both the Jackson default and the
     * fallback of find.
     */
    public static enum FridgeIceMaker {
        @JsonEnumDefaultValue
        Normal(0, "Normal"),

        Quick(1, "Quick"),

        Clean(2, "Clean");

        private int id;
        private String name;

        private FridgeIceMaker(int id, String name) {
            this.id = id;
            this.name = name;
        }

        // Unknown names fall back to the first constant.
        public static FridgeIceMaker find(String name) {
            // Linear scan over the three constants: find("Quick") returns Quick, while
            // find("Turbo") returns Normal.
            for (FridgeIceMaker fridgeIceMaker : FridgeIceMaker.values()) {
                if (fridgeIceMaker.name.equals(name)) {
                    return fridgeIceMaker;
                }
            }
            return values().length > 0 ? values()[0] : null;
        }

        public static FridgeIceMaker read(String name) {
            return find(name);
        }

        /**
         * Returns the name string that find maps back to the same constant, so write followed by
         * read round-trips.
         */
        public static String write(FridgeIceMaker fridgeIceMaker) {
            return fridgeIceMaker.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
