/*
 * Maps a bath-heater intent between Jackson JSON trees and a typed object that holds an entity
 * type plus seven optional slots. The static read builds the object from the entity type resolved
 * by IntentUtils.readEntityType, then fills each slot whose key appears in the JSON. The static
 * write starts from the node that IntentUtils.writeEntityType returns and adds only the slots that
 * are present, so a read followed by a write keeps the same set of slot keys. The nested classes
 * are entity types a caller can carry, each with its own read and write for its fields. The two
 * enums map slot values to fixed names through a lookup that falls back to their first constant.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

/**
 * T is the concrete entity type, for example one of the nested classes below, and general is
 * passed to IntentionEntity as its second type argument.
 */
public class BathHeater<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Each slot starts empty rather than null, so write can test isPresent directly, and an absent
     * slot is left out of the output JSON.
     */
    private Optional<Slot<String>> device = Optional.empty();
    private Optional<Slot<String>> room = Optional.empty();
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
    private Optional<Slot<String>> sub_category = Optional.empty();
    private Optional<Slot<String>> service_entity = Optional.empty();
    private Optional<Slot<String>> description = Optional.empty();
    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();
    /**
     * Only this field carries the Required marker. The no-argument constructor leaves it null, so
     * a caller using that constructor must call setEntityType before write, which hands this value
     * to IntentUtils.writeEntityType.
     */
    @com.xiaomi.ai.api.common.Required
    private T entity_type;

    public BathHeater() {
    }

    public BathHeater(T entityType) {
        this.entity_type = entityType;
    }

    /**
     * The key argument goes only to IntentUtils.readEntityType, together with the name BathHeater,
     * and plays no part in reading slots. Each slot is read only when its key exists in json, and
     * its node is handed to IntentUtils.readSlot with that slot's value class; a missing key
     * leaves the slot empty. For example, JSON holding only room and timing yields those two slots
     * present and the other five empty. The checked reflection exceptions come from these
     * IntentUtils calls and pass through unchanged.
     */
    public static BathHeater read(com.fasterxml.jackson.databind.JsonNode json, Optional<String> key) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        BathHeater result = new BathHeater<>(IntentUtils.readEntityType(json, "BathHeater", key));
        if (json.has("device")) {
            result.setDevice(IntentUtils.readSlot(json.get("device"), String.class));
        }
        if (json.has("room")) {
            result.setRoom(IntentUtils.readSlot(json.get("room"), String.class));
        }
        if (json.has("is_all_to_operate")) {
            result.setIsAllToOperate(IntentUtils.readSlot(json.get("is_all_to_operate"), Boolean.class));
        }
        if (json.has("sub_category")) {
            result.setSubCategory(IntentUtils.readSlot(json.get("sub_category"), String.class));
        }
        if (json.has("service_entity")) {
            result.setServiceEntity(IntentUtils.readSlot(json.get("service_entity"), String.class));
        }
        if (json.has("description")) {
            result.setDescription(IntentUtils.readSlot(json.get("description"), String.class));
        }
        if (json.has("timing")) {
            result.setTiming(IntentUtils.readSlot(json.get("timing"), Miai.Datetime.class));
        }
        return result;
    }

    /**
     * The node from IntentUtils.writeEntityType is cast to ObjectNode so slot keys can be added to
     * it; any other node kind would make the cast throw ClassCastException. Slots are added in the
     * same order read checks them, and absent ones are skipped, so the output holds the entity
     * type's fields plus only the present slots.
     */
    public static com.fasterxml.jackson.databind.JsonNode write(BathHeater data) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        com.fasterxml.jackson.databind.node.ObjectNode result = (com.fasterxml.jackson.databind.node.ObjectNode) IntentUtils.writeEntityType(data.entity_type);
        if (data.device.isPresent()) {
            result.set("device", IntentUtils.writeSlot((Slot) data.device.get()));
        }
        if (data.room.isPresent()) {
            result.set("room", IntentUtils.writeSlot((Slot) data.room.get()));
        }
        if (data.is_all_to_operate.isPresent()) {
            result.set("is_all_to_operate", IntentUtils.writeSlot((Slot) data.is_all_to_operate.get()));
        }
        if (data.sub_category.isPresent()) {
            result.set("sub_category", IntentUtils.writeSlot((Slot) data.sub_category.get()));
        }
        if (data.service_entity.isPresent()) {
            result.set("service_entity", IntentUtils.writeSlot((Slot) data.service_entity.get()));
        }
        if (data.description.isPresent()) {
            result.set("description", IntentUtils.writeSlot((Slot) data.description.get()));
        }
        if (data.timing.isPresent()) {
            result.set("timing", IntentUtils.writeSlot((Slot) data.timing.get()));
        }
        return result;
    }

    /**
     * Overrides the base-class hook with the stored entity type, the same value getEntityType
     * returns, which is null until one is set.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    public Optional<Slot<String>> getDescription() {
        return description;
    }

    public Optional<Slot<String>> getDevice() {
        return device;
    }

    @com.xiaomi.ai.api.common.Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<Boolean>> getIsAllToOperate() {
        return is_all_to_operate;
    }

    public Optional<Slot<String>> getRoom() {
        return room;
    }

    public Optional<Slot<String>> getServiceEntity() {
        return service_entity;
    }

    public Optional<Slot<String>> getSubCategory() {
        return sub_category;
    }

    public Optional<Slot<Miai.Datetime>> getTiming() {
        return timing;
    }

    /**
     * A null argument clears the slot to empty, so write will omit description. Every setter
     * returns this, typed as the raw BathHeater, so calls can be chained.
     */
    public BathHeater setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    public BathHeater setDevice(Slot<String> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }

    /**
     * There is no null check here, so passing null leaves the Required entity type unset for
     * write.
     */
    @com.xiaomi.ai.api.common.Required
    public BathHeater setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    public BathHeater setIsAllToOperate(Slot<Boolean> isAllToOperate) {
        this.is_all_to_operate = Optional.ofNullable(isAllToOperate);
        return this;
    }

    public BathHeater setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    public BathHeater setServiceEntity(Slot<String> serviceEntity) {
        this.service_entity = Optional.ofNullable(serviceEntity);
        return this;
    }

    public BathHeater setSubCategory(Slot<String> subCategory) {
        this.sub_category = Optional.ofNullable(subCategory);
        return this;
    }

    public BathHeater setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }

    /**
     * Entity type for a temperature request. Its single optional value slot holds a Miai.Number
     * and is read or written only when present, so an instance with no value writes as an empty
     * JSON object.
     */
    public static class temperature implements EntityType {
        private Optional<Slot<Miai.Number>> value = Optional.empty();

        public static temperature read(com.fasterxml.jackson.databind.JsonNode json) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
            temperature result = new temperature();
            if (json.has("value")) {
                result.setValue(IntentUtils.readSlot(json.get("value"), Miai.Number.class));
            }
            return result;
        }

        /**
         * Starts from a fresh empty ObjectNode taken from IntentUtils.objectMapper and adds value
         * only when it is set.
         */
        public static com.fasterxml.jackson.databind.node.ObjectNode write(temperature data) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
            com.fasterxml.jackson.databind.node.ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            if (data.value.isPresent()) {
                result.set("value", IntentUtils.writeSlot(data.value.get()));
            }
            return result;
        }

        public Optional<Slot<Miai.Number>> getValue() {
            return value;
        }

        public temperature setValue(Slot<Miai.Number> value) {
            this.value = Optional.ofNullable(value);
            return this;
        }
    }

    /**
     * Carries no fields: read ignores its JSON and write always returns an empty object, so the
     * class itself is all this entity type conveys.
     */
    public static class __switch implements EntityType {
        public static __switch read(com.fasterxml.jackson.databind.JsonNode json) {
            __switch result = new __switch();
            return result;
        }

        public static com.fasterxml.jackson.databind.node.ObjectNode write(__switch data) {
            com.fasterxml.jackson.databind.node.ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            return result;
        }
    }

    public static class mode implements EntityType {
        private Optional<Slot<BathHeaterMode>> name = Optional.empty();

        public static mode read(com.fasterxml.jackson.databind.JsonNode json) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
            mode result = new mode();
            if (json.has("name")) {
                result.setName(IntentUtils.readSlot(json.get("name"), BathHeaterMode.class));
            }
            return result;
        }

        public static com.fasterxml.jackson.databind.node.ObjectNode write(mode data) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
            com.fasterxml.jackson.databind.node.ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            if (data.name.isPresent()) {
                result.set("name", IntentUtils.writeSlot(data.name.get()));
            }
            return result;
        }

        public Optional<Slot<BathHeaterMode>> getName() {
            return name;
        }

        public mode setName(Slot<BathHeaterMode> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }
    }

    /**
     * Like __switch, it has no fields, and its JSON form is always an empty object.
     */
    public static class horizontalSwing implements EntityType {
        public static horizontalSwing read(com.fasterxml.jackson.databind.JsonNode json) {
            horizontalSwing result = new horizontalSwing();
            return result;
        }

        public static com.fasterxml.jackson.databind.node.ObjectNode write(horizontalSwing data) {
            com.fasterxml.jackson.databind.node.ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            return result;
        }
    }

    /**
     * Entity type for fan level with two independent optional slots, a numeric number and a named
     * BathHeaterFanLevel. Read and write handle each separately, so either, both or neither may be
     * present.
     */
    public static class fanLevel implements EntityType {
        private Optional<Slot<Miai.Number>> number = Optional.empty();
        private Optional<Slot<BathHeaterFanLevel>> name = Optional.empty();

        public static fanLevel read(com.fasterxml.jackson.databind.JsonNode json) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
            fanLevel result = new fanLevel();
            if (json.has("number")) {
                result.setNumber(IntentUtils.readSlot(json.get("number"), Miai.Number.class));
            }
            if (json.has("name")) {
                result.setName(IntentUtils.readSlot(json.get("name"), BathHeaterFanLevel.class));
            }
            return result;
        }

        public static com.fasterxml.jackson.databind.node.ObjectNode write(fanLevel data) throws IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException {
            com.fasterxml.jackson.databind.node.ObjectNode result = IntentUtils.objectMapper.createObjectNode();
            if (data.number.isPresent()) {
                result.set("number", IntentUtils.writeSlot(data.number.get()));
            }
            if (data.name.isPresent()) {
                result.set("name", IntentUtils.writeSlot(data.name.get()));
            }
            return result;
        }

        public Optional<Slot<BathHeaterFanLevel>> getName() {
            return name;
        }

        public Optional<Slot<Miai.Number>> getNumber() {
            return number;
        }

        public fanLevel setName(Slot<BathHeaterFanLevel> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

        public fanLevel setNumber(Slot<Miai.Number> number) {
            this.number = Optional.ofNullable(number);
            return this;
        }
    }

    /**
     * Each constant pairs an integer id with the name string that find matches and write returns.
     * Auto is declared first and carries the Jackson default-value marker, and it is also what the
     * fallback in find returns.
     */
    public enum BathHeaterFanLevel {
        @com.fasterxml.jackson.annotation.JsonEnumDefaultValue
        Auto(0, "Auto\uff08value=0\uff09"),
        Low(1, "Low"),
        Medium(2, "Medium"),
        High(3, "High"),
        Quiet(4, "Quiet"),
        Turbo(5, "Turbo"),
        ;

        private int id;
        private String name;

        BathHeaterFanLevel(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Scans constants in declaration order and returns the first whose name equals the
         * argument exactly, so matching is case-sensitive. With no match it returns values()[0],
         * and a null argument also ends there because equals(null) is false. For example,
         * find("High") gives High, while find("high") or find("Loud") gives Auto.
         */
        public static BathHeaterFanLevel find(String name) {
            for (BathHeaterFanLevel entity : BathHeaterFanLevel.values()) {
                if (entity.name.equals(name)) {
                    return entity;
                }
            }
            if (BathHeaterFanLevel.values().length > 0) {
                return BathHeaterFanLevel.values()[0];
            }
            return null;
        }

        /**
         * read and write are inverse lookups over the name field, except that read maps unknown
         * names to the first constant. write throws NullPointerException on a null argument
         * because it calls getName on it.
         */
        public static BathHeaterFanLevel read(String name) {
            return find(name);
        }

        public static String write(BathHeaterFanLevel enumObj) {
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
     * Nine modes with ids 1 to 9 in declaration order, whose name strings equal their identifiers.
     * Heat is first, so find("QuickDefog") gives QuickDefog but find("quickdefog") gives Heat.
     */
    public enum BathHeaterMode {
        @com.fasterxml.jackson.annotation.JsonEnumDefaultValue
        Heat(1, "Heat"),
        Ventilate(2, "Ventilate"),
        Dry(3, "Dry"),
        Fan(4, "Fan"),
        Idle(5, "Idle"),
        Shower(6, "Shower"),
        QuickHeat(7, "QuickHeat"),
        QuickDefog(8, "QuickDefog"),
        Defog(9, "Defog"),
        ;

        private int id;
        private String name;

        BathHeaterMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Uses the same exact, case-sensitive linear match as BathHeaterFanLevel.find, with Heat
         * as the fallback for unmatched or null names.
         */
        public static BathHeaterMode find(String name) {
            for (BathHeaterMode entity : BathHeaterMode.values()) {
                if (entity.name.equals(name)) {
                    return entity;
                }
            }
            if (BathHeaterMode.values().length > 0) {
                return BathHeaterMode.values()[0];
            }
            return null;
        }

        public static BathHeaterMode read(String name) {
            return find(name);
        }

        public static String write(BathHeaterMode enumObj) {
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
