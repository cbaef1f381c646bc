/*
 * Converts a heater intent between a Jackson JSON tree and a typed object that holds one entity
 * type plus up to seven optional slots. read gets the entity type from IntentUtils.readEntityType,
 * passing the domain name "Heater", then fills each slot whose key appears in the data. write
 * starts from the node IntentUtils.writeEntityType returns for that entity type and adds a key
 * only for each slot that is present, so a key absent on input stays absent on output. The nested
 * classes are the entity types an instance can carry, each with its own static read and write, and
 * HeaterHeatLevel maps level names to enum constants.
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
 * T fixes which nested entity type an instance carries. read always builds a Heater<EntityType>
 * and returns it raw, so getEntityType on the result yields a plain EntityType that callers must
 * cast, for example to temperature, before using its slots.
 */
public class Heater<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Every slot field starts as an empty Optional rather than null, so write can call isPresent
     * on each one even when only the no-arg constructor ran.
     */
    private Optional<Slot<String>> device = Optional.empty();

    private Optional<Slot<String>> room = Optional.empty();

    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

    private Optional<Slot<String>> sub_category = Optional.empty();

    private Optional<Slot<String>> service_entity = Optional.empty();

    private Optional<Slot<String>> description = Optional.empty();

    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    /**
     * Only the one-argument constructor, setEntityType and read assign this. After the no-arg
     * constructor it stays null until setEntityType is called, and write hands it to
     * IntentUtils.writeEntityType without a check.
     */
    @Required
    private T entity_type;

    public Heater() { }

    public Heater(T entityType) {
        this.entity_type = entityType;
    }

    /**
     * Supplies IntentionEntity with the same stored value that getEntityType returns.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * The entity type is resolved first, from the whole data node, so it exists before any slot is
     * set. Each slot key is then tested with has, which looks only for the key: an explicit JSON
     * null still counts as present and is passed to readSlot. For input with only "room" and
     * "timing" keys, just those two slots are filled and the other five stay empty. Exceptions
     * from the reflective reads propagate unchanged.
     */
    public static Heater read(JsonNode data, Optional<String> entityType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Heater<EntityType> intentionEntity = new Heater<EntityType>(IntentUtils.readEntityType(data,"Heater", entityType));
        if (data.has("device")) {
            intentionEntity.setDevice(IntentUtils.readSlot(data.get("device"), String.class));
        }

        if (data.has("room")) {
            intentionEntity.setRoom(IntentUtils.readSlot(data.get("room"), String.class));
        }

        if (data.has("is_all_to_operate")) {
            intentionEntity.setIsAllToOperate(IntentUtils.readSlot(data.get("is_all_to_operate"), Boolean.class));
        }

        if (data.has("sub_category")) {
            intentionEntity.setSubCategory(IntentUtils.readSlot(data.get("sub_category"), String.class));
        }

        if (data.has("service_entity")) {
            intentionEntity.setServiceEntity(IntentUtils.readSlot(data.get("service_entity"), String.class));
        }

        if (data.has("description")) {
            intentionEntity.setDescription(IntentUtils.readSlot(data.get("description"), String.class));
        }

        if (data.has("timing")) {
            intentionEntity.setTiming(IntentUtils.readSlot(data.get("timing"), Miai.Datetime.class));
        }

        return intentionEntity;
    }

    /**
     * Uses the same seven key names that read tests for. The node from writeEntityType must be an
     * ObjectNode, or the cast throws ClassCastException. Slot keys are set onto that same node, so
     * they sit beside whatever the entity type wrote, and set replaces any existing key of the
     * same name.
     */
    public static JsonNode write(Heater intentionEntity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ObjectNode value = (ObjectNode) IntentUtils.writeEntityType(intentionEntity.entity_type);
        if (intentionEntity.device.isPresent()) {
            value.set("device", IntentUtils.writeSlot((Slot) intentionEntity.device.get()));
        }

        if (intentionEntity.room.isPresent()) {
            value.set("room", IntentUtils.writeSlot((Slot) intentionEntity.room.get()));
        }

        if (intentionEntity.is_all_to_operate.isPresent()) {
            value.set("is_all_to_operate", IntentUtils.writeSlot((Slot) intentionEntity.is_all_to_operate.get()));
        }

        if (intentionEntity.sub_category.isPresent()) {
            value.set("sub_category", IntentUtils.writeSlot((Slot) intentionEntity.sub_category.get()));
        }

        if (intentionEntity.service_entity.isPresent()) {
            value.set("service_entity", IntentUtils.writeSlot((Slot) intentionEntity.service_entity.get()));
        }

        if (intentionEntity.description.isPresent()) {
            value.set("description", IntentUtils.writeSlot((Slot) intentionEntity.description.get()));
        }

        if (intentionEntity.timing.isPresent()) {
            value.set("timing", IntentUtils.writeSlot((Slot) intentionEntity.timing.get()));
        }

        return value;
    }

    public Optional<Slot<String>> getDescription() {
        return description;
    }

    public Optional<Slot<String>> getDevice() {
        return device;
    }

    @Required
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
     * Every setter returns this, so calls chain, as in new
     * Heater<>(type).setRoom(room).setDevice(device). Each getter returns the field's Optional
     * itself, which is the same holder write checks.
     */
    public Heater setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    public Heater setDevice(Slot<String> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }

    @Required
    public Heater setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    public Heater setIsAllToOperate(Slot<Boolean> isAllToOperate) {
        this.is_all_to_operate = Optional.ofNullable(isAllToOperate);
        return this;
    }

    public Heater setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    public Heater setServiceEntity(Slot<String> serviceEntity) {
        this.service_entity = Optional.ofNullable(serviceEntity);
        return this;
    }

    public Heater setSubCategory(Slot<String> subCategory) {
        this.sub_category = Optional.ofNullable(subCategory);
        return this;
    }

    public Heater setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }

    /**
     * Carries no slots. read ignores its data and write returns a new empty object node on each
     * call, so only the choice of this type carries meaning.
     */
    public static class alarm implements EntityType {
        /**
         * Constructor for reader
         */
        public alarm() { }

        public static alarm read(JsonNode data) {
            return new alarm();
        }

        public static ObjectNode write(alarm entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Same empty shape as alarm: nothing is read from the input and nothing but an empty object is
     * written.
     */
    public static class childLock implements EntityType {
        /**
         * Constructor for reader
         */
        public childLock() { }

        public static childLock read(JsonNode data) {
            return new childLock();
        }

        public static ObjectNode write(childLock entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * The ids 1 and 2 are exposed only through getId. find, read and write go by name alone.
     */
    public enum HeaterHeatLevel {
        /**
         * Jackson's annotation marks Low as the value used for unknown input when a mapper has
         * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE enabled. find below applies its own
         * fallback regardless of that setting.
         */
        @JsonEnumDefaultValue
        Low(1, "Low"),
        High(2, "High"),

        ;
        private int id;

        private String name;

        HeaterHeatLevel(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Matching uses equals on the stored name, so it is exact and case-sensitive. "High"
         * returns High, while "high", "Medium" or null match nothing and reach the fallback below,
         * which returns Low.
         */
        public static HeaterHeatLevel find(String name) {
            for (HeaterHeatLevel e : HeaterHeatLevel.values()) {
                if (e.name.equals(name)) {
                    return e;
                }
            }
            // Unknown names fall back to the first level
            if (HeaterHeatLevel.values().length > 0) {
                return HeaterHeatLevel.values()[0];
            }
            return null;
        }

        public static HeaterHeatLevel read(String name) {
            return HeaterHeatLevel.find(name);
        }

        /**
         * Returns the exact name find matches, so read(write(e)) gives back e for both constants.
         * A null e throws NullPointerException.
         */
        public static String write(HeaterHeatLevel e) {
            return e.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A heat level may come as a number, as a named HeaterHeatLevel, or both. The two slots are
     * independent and optional, so an empty input object reads to a heatLevel with neither set,
     * and that writes back as {}.
     */
    public static class heatLevel implements EntityType {

        private Optional<Slot<Miai.Number>> number = Optional.empty();

        private Optional<Slot<HeaterHeatLevel>> name = Optional.empty();

        /**
         * Constructor for reader
         */
        public heatLevel() { }

        public static heatLevel read(JsonNode data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            heatLevel entityType = new heatLevel();
            if (data.has("number")) {
                entityType.setNumber(IntentUtils.readSlot(data.get("number"), Miai.Number.class));
            }

            if (data.has("name")) {
                entityType.setName(IntentUtils.readSlot(data.get("name"), HeaterHeatLevel.class));
            }

            return entityType;
        }

        /**
         * Keys are written only for present slots, mirroring the has checks in read.
         */
        public static ObjectNode write(heatLevel entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode value = IntentUtils.objectMapper.createObjectNode();
            if (entity.number.isPresent()) {
                value.set("number", IntentUtils.writeSlot(entity.number.get()));
            }

            if (entity.name.isPresent()) {
                value.set("name", IntentUtils.writeSlot(entity.name.get()));
            }

            return value;
        }

        public Optional<Slot<HeaterHeatLevel>> getName() {
            return name;
        }

        public Optional<Slot<Miai.Number>> getNumber() {
            return number;
        }

        public heatLevel setName(Slot<HeaterHeatLevel> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

        public heatLevel setNumber(Slot<Miai.Number> number) {
            this.number = Optional.ofNullable(number);
            return this;
        }
    }

    /**
     * Holds one optional numeric slot under the key "value". Input without that key leaves it
     * empty, and write then returns an empty object.
     */
    public static class temperature implements EntityType {

        private Optional<Slot<Miai.Number>> value = Optional.empty();

        /**
         * Constructor for reader
         */
        public temperature() { }

        public static temperature read(JsonNode data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            temperature entityType = new temperature();
            if (data.has("value")) {
                entityType.setValue(IntentUtils.readSlot(data.get("value"), Miai.Number.class));
            }

            return entityType;
        }

        public static ObjectNode write(temperature entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // The local node named value is the output; entity.value is the slot field being
            // copied into it.
            ObjectNode value = IntentUtils.objectMapper.createObjectNode();
            if (entity.value.isPresent()) {
                value.set("value", IntentUtils.writeSlot(entity.value.get()));
            }

            return value;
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
     * Like alarm, this type holds no data: read ignores its input and write returns a fresh empty
     * object node.
     */
    public static class __switch implements EntityType {
        /**
         * Constructor for reader
         */
        public __switch() { }

        public static __switch read(JsonNode data) {
            return new __switch();
        }

        public static ObjectNode write(__switch entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }
}
