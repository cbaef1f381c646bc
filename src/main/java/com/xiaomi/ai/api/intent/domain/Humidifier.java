/*
 * Models a humidifier intent entity. The type parameter T selects what the request concerns,
 * chosen from the nested entity types, and seven optional slots carry device, room,
 * is_all_to_operate, sub-category, service entity, description and timing. Some nested types are
 * empty markers. relativeHumidity, mode and fanLevel carry their own optional slots, and mode and
 * fanLevel take their slot values from the two nested enums. Each class pairs a static read from a
 * JSON node with a static write back to one, copying only keys that are present. The fluent
 * setters feed the same fields that write emits.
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

public class Humidifier<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Marker type with no payload: read ignores data and write produces an empty object. childLock
     * and alarm below have the same shape.
     */
    public static class __switch implements EntityType {
        public static __switch read(JsonNode data) {
            return new __switch();
        }

        public static ObjectNode write(__switch objectWriter) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class relativeHumidity implements EntityType {
        /**
         * Stays empty until read finds a "value" key or setValue is called. While it is empty,
         * write omits the key.
         */
        private Optional<Slot<Miai.Number>> value;

        public relativeHumidity() {
            this.value = Optional.empty();
        }

        /**
         * Only the "value" key is examined. An object without it yields a relativeHumidity whose
         * value stays empty: {} reads in and writes back out as {}.
         */
        public static relativeHumidity read(JsonNode data) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException {
            relativeHumidity objectWriter = new relativeHumidity();
            if (data.has("value")) {
                objectWriter.setValue(IntentUtils.readSlot(data.get("value"), Miai.Number.class));
            }
            return objectWriter;
        }

        public static ObjectNode write(relativeHumidity objectWriter) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            if (objectWriter.value.isPresent()) {
                json.set("value", IntentUtils.writeSlot((Slot) objectWriter.value.get()));
            }
            return json;
        }

        public Optional<Slot<Miai.Number>> getValue() {
            return this.value;
        }

        public relativeHumidity setValue(Slot<Miai.Number> slot) {
            this.value = Optional.ofNullable(slot);
            return this;
        }
    }

    public static class mode implements EntityType {
        private Optional<Slot<HumidifierMode>> name;

        public mode() {
            this.name = Optional.empty();
        }

        public static mode read(JsonNode data) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException {
            mode objectWriter = new mode();
            if (data.has("name")) {
                // The slot is read with HumidifierMode as its value class, so its value is one of
                // the three modes below.
                objectWriter.setName(IntentUtils.readSlot(data.get("name"), HumidifierMode.class));
            }
            return objectWriter;
        }

        public static ObjectNode write(mode objectWriter) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            if (objectWriter.name.isPresent()) {
                json.set("name", IntentUtils.writeSlot((Slot) objectWriter.name.get()));
            }
            return json;
        }

        public Optional<Slot<HumidifierMode>> getName() {
            return this.name;
        }

        public mode setName(Slot<HumidifierMode> slot) {
            this.name = Optional.ofNullable(slot);
            return this;
        }
    }

    /**
     * Carries two independent optional slots: a numeric level, and a named level from
     * HumidifierFanLevel. Either, both or neither may be present, and read and write handle each
     * key separately.
     */
    public static class fanLevel implements EntityType {
        private Optional<Slot<Miai.Number>> number;
        private Optional<Slot<HumidifierFanLevel>> name;

        public fanLevel() {
            this.number = Optional.empty();
            this.name = Optional.empty();
        }

        public static fanLevel read(JsonNode data) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException {
            fanLevel objectWriter = new fanLevel();
            if (data.has("number")) {
                objectWriter.setNumber(IntentUtils.readSlot(data.get("number"), Miai.Number.class));
            }
            if (data.has("name")) {
                objectWriter.setName(IntentUtils.readSlot(data.get("name"), HumidifierFanLevel.class));
            }
            return objectWriter;
        }

        public static ObjectNode write(fanLevel objectWriter) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException {
            // Keys are written number first, then name, regardless of their order on input.
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            if (objectWriter.number.isPresent()) {
                json.set("number", IntentUtils.writeSlot((Slot) objectWriter.number.get()));
            }
            if (objectWriter.name.isPresent()) {
                json.set("name", IntentUtils.writeSlot((Slot) objectWriter.name.get()));
            }
            return json;
        }

        public Optional<Slot<HumidifierFanLevel>> getName() {
            return this.name;
        }

        public Optional<Slot<Miai.Number>> getNumber() {
            return this.number;
        }

        public fanLevel setName(Slot<HumidifierFanLevel> slot) {
            this.name = Optional.ofNullable(slot);
            return this;
        }

        public fanLevel setNumber(Slot<Miai.Number> slot) {
            this.number = Optional.ofNullable(slot);
            return this;
        }
    }

    public static class childLock implements EntityType {
        public static childLock read(JsonNode data) {
            return new childLock();
        }

        public static ObjectNode write(childLock objectWriter) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public static class alarm implements EntityType {
        public static alarm read(JsonNode data) {
            return new alarm();
        }

        public static ObjectNode write(alarm objectWriter) {
            ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public enum HumidifierFanLevel {
        @JsonEnumDefaultValue Auto(0, "Auto（value=0）"), Low(1, "Low"), Medium(2, "Medium"), High(3, "High"), Quiet(4, "Quiet"), Turbo(5, "Turbo");

        private int id;
        private String name;

        private HumidifierFanLevel(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Linear scan comparing each stored label with equals, so matching is exact and
         * case-sensitive. With no match, including a null label, it returns the first constant.
         * For example, find("Medium") gives Medium and find("medium") gives Auto. The null return
         * is reached only by an enum with no constants, which this one is not.
         */
        public static HumidifierFanLevel find(String label) {
            for (HumidifierFanLevel i : values()) {
                if (i.name.equals(label)) {
                    return i;
                }
            }
            if (0 < values().length) {
                return values()[0];
            }
            return null;
        }

        public static HumidifierFanLevel read(String label) {
            return find(label);
        }

        /**
         * Emits the label, not the constant name. obj must be non-null, since getName is called on
         * it.
         */
        public static String write(HumidifierFanLevel obj) {
            return obj.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }

    public enum HumidifierMode {
        /**
         * ConstHumidity is both the Jackson default and, as the first constant, the value find
         * falls back to.
         */
        @JsonEnumDefaultValue ConstHumidity(0, "ConstHumidity"), Strong(1, "Strong"), Sleep(2, "Sleep");

        private int id;
        private String name;

        private HumidifierMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Same exact-match scan as HumidifierFanLevel.find: find("Sleep") gives Sleep, while an
         * unknown or null label gives ConstHumidity.
         */
        public static HumidifierMode find(String label) {
            for (HumidifierMode i : values()) {
                if (i.name.equals(label)) {
                    return i;
                }
            }
            if (0 < values().length) {
                return values()[0];
            }
            return null;
        }

        public static HumidifierMode read(String label) {
            return find(label);
        }

        public static String write(HumidifierMode obj) {
            return obj.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * Both constructors set all seven slots to empty, so write emits only the entity type's JSON
     * until a slot is set.
     */
    private Optional<Slot<String>> device;
    private Optional<Slot<String>> room;
    private Optional<Slot<Boolean>> is_all_to_operate;
    private Optional<Slot<String>> sub_category;
    private Optional<Slot<String>> service_entity;
    private Optional<Slot<String>> description;
    private Optional<Slot<Miai.Datetime>> timing;
    /**
     * The no-argument constructor leaves it unset. read and the one-argument constructor fill it,
     * and write passes it to IntentUtils.writeEntityType, so it has to be assigned first.
     */
    @Required
    private T entity_type;

    public Humidifier() {
        this.device = Optional.empty();
        this.room = Optional.empty();
        this.is_all_to_operate = Optional.empty();
        this.sub_category = Optional.empty();
        this.service_entity = Optional.empty();
        this.description = Optional.empty();
        this.timing = Optional.empty();
    }

    public Humidifier(T entity_type) {
        this.device = Optional.empty();
        this.room = Optional.empty();
        this.is_all_to_operate = Optional.empty();
        this.sub_category = Optional.empty();
        this.service_entity = Optional.empty();
        this.description = Optional.empty();
        this.timing = Optional.empty();
        this.entity_type = entity_type;
    }

    public static Humidifier read(JsonNode data, Optional<String> entityType) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // The fixed name "Humidifier" and the caller's entityType go to IntentUtils.readEntityType
        // to choose T before any slot is read.
        Humidifier humidifier = new Humidifier(IntentUtils.readEntityType(data, "Humidifier", entityType));
        if (data.has("device")) {
            humidifier.setDevice(IntentUtils.readSlot(data.get("device"), String.class));
        }
        if (data.has("room")) {
            humidifier.setRoom(IntentUtils.readSlot(data.get("room"), String.class));
        }
        // is_all_to_operate is read as a Boolean slot and timing below as a Miai.Datetime slot;
        // the other five are String slots. An absent key leaves its slot empty, and unknown keys
        // are ignored.
        if (data.has("is_all_to_operate")) {
            humidifier.setIsAllToOperate(IntentUtils.readSlot(data.get("is_all_to_operate"), Boolean.class));
        }
        if (data.has("sub_category")) {
            humidifier.setSubCategory(IntentUtils.readSlot(data.get("sub_category"), String.class));
        }
        if (data.has("service_entity")) {
            humidifier.setServiceEntity(IntentUtils.readSlot(data.get("service_entity"), String.class));
        }
        if (data.has("description")) {
            humidifier.setDescription(IntentUtils.readSlot(data.get("description"), String.class));
        }
        if (data.has("timing")) {
            humidifier.setTiming(IntentUtils.readSlot(data.get("timing"), Miai.Datetime.class));
        }
        return humidifier;
    }

    public static JsonNode write(Humidifier humidifier) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Slots are added onto the entity type's own object, which must be an ObjectNode for the
        // cast to succeed. Key order follows the checks below, not the input.
        ObjectNode json = (ObjectNode) IntentUtils.writeEntityType(humidifier.entity_type);
        if (humidifier.device.isPresent()) {
            json.set("device", IntentUtils.writeSlot((Slot) humidifier.device.get()));
        }
        if (humidifier.room.isPresent()) {
            json.set("room", IntentUtils.writeSlot((Slot) humidifier.room.get()));
        }
        // humidifier is used as a raw type, so each get() is cast back to Slot before writeSlot.
        if (humidifier.is_all_to_operate.isPresent()) {
            json.set("is_all_to_operate", IntentUtils.writeSlot((Slot) humidifier.is_all_to_operate.get()));
        }
        if (humidifier.sub_category.isPresent()) {
            json.set("sub_category", IntentUtils.writeSlot((Slot) humidifier.sub_category.get()));
        }
        if (humidifier.service_entity.isPresent()) {
            json.set("service_entity", IntentUtils.writeSlot((Slot) humidifier.service_entity.get()));
        }
        if (humidifier.description.isPresent()) {
            json.set("description", IntentUtils.writeSlot((Slot) humidifier.description.get()));
        }
        if (humidifier.timing.isPresent()) {
            json.set("timing", IntentUtils.writeSlot((Slot) humidifier.timing.get()));
        }
        return json;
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

    public Humidifier setDescription(Slot<String> slot) {
        this.description = Optional.ofNullable(slot);
        return this;
    }

    public Humidifier setDevice(Slot<String> slot) {
        this.device = Optional.ofNullable(slot);
        return this;
    }

    @Required
    public Humidifier setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Like every setter here, it replaces the slot and returns this for chaining. The argument is
     * wrapped with ofNullable, so a null slot may be passed.
     */
    public Humidifier setIsAllToOperate(Slot<Boolean> slot) {
        this.is_all_to_operate = Optional.ofNullable(slot);
        return this;
    }

    public Humidifier setRoom(Slot<String> slot) {
        this.room = Optional.ofNullable(slot);
        return this;
    }

    public Humidifier setServiceEntity(Slot<String> slot) {
        this.service_entity = Optional.ofNullable(slot);
        return this;
    }

    public Humidifier setSubCategory(Slot<String> slot) {
        this.sub_category = Optional.ofNullable(slot);
        return this;
    }

    public Humidifier setTiming(Slot<Miai.Datetime> slot) {
        this.timing = Optional.ofNullable(slot);
        return this;
    }
}
