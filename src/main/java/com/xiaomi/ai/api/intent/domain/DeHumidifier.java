/*
 * Represents a dehumidifier control intent. Its entity type is one of six nested types, three of
 * which carry optional slots of their own. Seven optional slots of string, boolean or datetime
 * type hold device, room, scope, category, service entity, description and timing. read resolves
 * the entity type first through IntentUtils.readEntityType under the name "DeHumidifier", then
 * copies each slot whose key is present. write starts from the node IntentUtils.writeEntityType
 * returns and adds each present slot to it. Two enums map mode and fan-level strings to constants
 * and fall back to their first constant for unknown strings.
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
 * @param <T> entity_type 的类型
 */
public class DeHumidifier<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Marker type with no data: read ignores its input and write yields an empty object. childLock
     * and alarm below behave the same way.
     */
    public static class __switch implements EntityType {
        public static __switch read(JsonNode root) {
            return new __switch();
        }

        public static ObjectNode write(__switch type) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * Entity type holding an optional mode name. When the JSON has no "name" key the slot stays
     * empty, and write then returns an empty object.
     */
    public static class mode implements EntityType {
        private Optional<Slot<DeHumidifierMode>> name = Optional.empty();

        public static mode read(JsonNode root) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            mode type = new mode();
            if (root.has("name")) {
                type.setName(IntentUtils.readSlot(root.get("name"), DeHumidifierMode.class));
            }
            return type;
        }

        public static ObjectNode write(mode type) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode objectnode = IntentUtils.objectMapper.createObjectNode();
            if (type.name.isPresent()) {
                objectnode.set("name", IntentUtils.writeSlot((Slot) type.name.get()));
            }
            return objectnode;
        }

        public Optional<Slot<DeHumidifierMode>> getName() {
            return name;
        }

        /**
         * Wraps the argument with ofNullable and returns this, matching the setters on the intent
         * itself.
         */
        public mode setName(Slot<DeHumidifierMode> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }
    }

    /**
     * 风量
     */
    public static class fanLevel implements EntityType {
        /**
         * A fan level can arrive as a number, as a named level, or both. Each is read and written
         * independently of the other.
         */
        private Optional<Slot<Miai.Number>> number = Optional.empty();

        private Optional<Slot<DeHumidifierFanLevel>> name = Optional.empty();

        public static fanLevel read(JsonNode root) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            fanLevel type = new fanLevel();
            // number is checked before name, but the two keys do not interact. An object with
            // neither key yields a fanLevel whose write output is empty.
            if (root.has("number")) {
                type.setNumber(IntentUtils.readSlot(root.get("number"), Miai.Number.class));
            }
            if (root.has("name")) {
                type.setName(IntentUtils.readSlot(root.get("name"), DeHumidifierFanLevel.class));
            }
            return type;
        }

        public static ObjectNode write(fanLevel type) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode objectnode = IntentUtils.objectMapper.createObjectNode();
            if (type.number.isPresent()) {
                objectnode.set("number", IntentUtils.writeSlot((Slot) type.number.get()));
            }
            if (type.name.isPresent()) {
                objectnode.set("name", IntentUtils.writeSlot((Slot) type.name.get()));
            }
            return objectnode;
        }

        /**
         * 风量
         * 
         */
        public Optional<Slot<DeHumidifierFanLevel>> getName() {
            return name;
        }

        public Optional<Slot<Miai.Number>> getNumber() {
            return number;
        }

        public fanLevel setName(Slot<DeHumidifierFanLevel> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

        public fanLevel setNumber(Slot<Miai.Number> number) {
            this.number = Optional.ofNullable(number);
            return this;
        }
    }

    /**
     * 目标湿度
     */
    public static class targetHumidity implements EntityType {
        /**
         * Optional target value. An absent "value" key leaves it empty, and write then emits an
         * empty object.
         */
        private Optional<Slot<Miai.Number>> value = Optional.empty();

        public static targetHumidity read(JsonNode root) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            targetHumidity type = new targetHumidity();
            if (root.has("value")) {
                type.setValue(IntentUtils.readSlot(root.get("value"), Miai.Number.class));
            }
            return type;
        }

        public static ObjectNode write(targetHumidity type) throws IllegalAccessException,
                NoSuchMethodException, InvocationTargetException {
            ObjectNode objectnode = IntentUtils.objectMapper.createObjectNode();
            if (type.value.isPresent()) {
                objectnode.set("value", IntentUtils.writeSlot((Slot) type.value.get()));
            }
            return objectnode;
        }

        /**
         * 目标湿度
         * 
         */
        public Optional<Slot<Miai.Number>> getValue() {
            return value;
        }

        public targetHumidity setValue(Slot<Miai.Number> value) {
            this.value = Optional.ofNullable(value);
            return this;
        }
    }

    /**
     * Data-free marker like __switch.
     */
    public static class childLock implements EntityType {
        public static childLock read(JsonNode root) {
            return new childLock();
        }

        public static ObjectNode write(childLock type) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class alarm implements EntityType {
        public static alarm read(JsonNode root) {
            return new alarm();
        }

        public static ObjectNode write(alarm type) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    /**
     * JSON strings equal the constant names. read goes through find, so an unknown mode string
     * such as "Turbo" becomes Auto. write returns the string, and id takes no part in conversion.
     */
    public static enum DeHumidifierMode {
        @JsonEnumDefaultValue Auto(1, "Auto"),
        Sleep(2, "Sleep"),
        Smart(3, "Smart"),
        ClothesDrying(4, "ClothesDrying");

        private int id;

        private String name;

        private DeHumidifierMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Returns the first constant whose string equals name, otherwise the first constant, Auto.
         * Null is returned only for an enum without constants, which cannot happen with four
         * declared.
         */
        public static DeHumidifierMode find(String name) {
            for (int i = 0; i < DeHumidifierMode.values().length; i++) {
                if (DeHumidifierMode.values()[i].name.equals(name)) {
                    return DeHumidifierMode.values()[i];
                }
            }
            if (DeHumidifierMode.values().length > 0) {
                return DeHumidifierMode.values()[0];
            }
            return null;
        }

        public static DeHumidifierMode read(String name) {
            return find(name);
        }

        /**
         * Returns the JSON string, not the id.
         */
        public static String write(DeHumidifierMode value) {
            return value.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static enum DeHumidifierFanLevel {
        /**
         * Auto's JSON string differs from its constant name. write(Auto) yields "Auto（value=0）",
         * and find("Auto") matches no string but still returns Auto through the first-constant
         * fallback.
         */
        @JsonEnumDefaultValue Auto(0, "Auto（value=0）"),
        Low(1, "Low"),
        Medium(2, "Medium"),
        High(3, "High"),
        Quiet(4, "Quiet"),
        Turbo(5, "Turbo");

        private int id;

        private String name;

        private DeHumidifierFanLevel(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Same lookup as DeHumidifierMode.find: an exact match on the JSON string, otherwise Auto
         * as the first constant. For example, find("Max") returns Auto.
         */
        public static DeHumidifierFanLevel find(String name) {
            for (int i = 0; i < DeHumidifierFanLevel.values().length; i++) {
                if (DeHumidifierFanLevel.values()[i].name.equals(name)) {
                    return DeHumidifierFanLevel.values()[i];
                }
            }
            if (DeHumidifierFanLevel.values().length > 0) {
                return DeHumidifierFanLevel.values()[0];
            }
            return null;
        }

        public static DeHumidifierFanLevel read(String name) {
            return find(name);
        }

        /**
         * For Auto this produces "Auto（value=0）", which find matches exactly, so Auto survives a
         * write-then-read round trip.
         */
        public static String write(DeHumidifierFanLevel value) {
            return value.getName();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Each slot below starts empty and is filled only by its setter. read calls that setter only
     * when the matching JSON key exists.
     */
    private Optional<Slot<String>> device = Optional.empty();

    private Optional<Slot<String>> room = Optional.empty();

    /**
     * The one boolean slot; read parses it with Boolean.class, while the surrounding slots use
     * String.class.
     */
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

    private Optional<Slot<String>> sub_category = Optional.empty();

    private Optional<Slot<String>> service_entity = Optional.empty();

    private Optional<Slot<String>> description = Optional.empty();

    /**
     * Read and written as a Miai.Datetime slot rather than a string.
     */
    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    /**
     * Required entity type. write hands it to writeEntityType first, and the slot fields are then
     * added onto the node that call produces.
     */
    @Required
    private T entity_type;

    public DeHumidifier() {}

    public DeHumidifier(T entity_type) {
        this.entity_type = entity_type;
    }

    public static DeHumidifier read(JsonNode root, Optional<String> name)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity type is read before the slots because the constructor takes it; the name
        // argument is used only by readEntityType.
        DeHumidifier intent = new DeHumidifier(IntentUtils.readEntityType(root, "DeHumidifier", name));
        // Each key is tested with has before root.get, so a missing key leaves its slot empty
        // instead of passing a null node to readSlot.
        if (root.has("device")) {
            intent.setDevice(IntentUtils.readSlot(root.get("device"), String.class));
        }
        if (root.has("room")) {
            intent.setRoom(IntentUtils.readSlot(root.get("room"), String.class));
        }
        if (root.has("is_all_to_operate")) {
            intent.setIsAllToOperate(IntentUtils.readSlot(root.get("is_all_to_operate"), Boolean.class));
        }
        if (root.has("sub_category")) {
            intent.setSubCategory(IntentUtils.readSlot(root.get("sub_category"), String.class));
        }
        if (root.has("service_entity")) {
            intent.setServiceEntity(IntentUtils.readSlot(root.get("service_entity"), String.class));
        }
        if (root.has("description")) {
            intent.setDescription(IntentUtils.readSlot(root.get("description"), String.class));
        }
        if (root.has("timing")) {
            intent.setTiming(IntentUtils.readSlot(root.get("timing"), Miai.Datetime.class));
        }
        return intent;
    }

    public static JsonNode write(DeHumidifier intent)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast assumes writeEntityType yields an object node. Slots are set on it in the same
        // order read checks them, and set replaces any same-named field the entity type already
        // wrote.
        ObjectNode objectnode = (ObjectNode) IntentUtils.writeEntityType(intent.entity_type);
        // Only present slots are written, so a key absent from the JSON that read consumed is also
        // absent from the output.
        if (intent.device.isPresent()) {
            objectnode.set("device", IntentUtils.writeSlot((Slot) intent.device.get()));
        }
        if (intent.room.isPresent()) {
            objectnode.set("room", IntentUtils.writeSlot((Slot) intent.room.get()));
        }
        if (intent.is_all_to_operate.isPresent()) {
            objectnode.set("is_all_to_operate", IntentUtils.writeSlot((Slot) intent.is_all_to_operate.get()));
        }
        if (intent.sub_category.isPresent()) {
            objectnode.set("sub_category", IntentUtils.writeSlot((Slot) intent.sub_category.get()));
        }
        if (intent.service_entity.isPresent()) {
            objectnode.set("service_entity", IntentUtils.writeSlot((Slot) intent.service_entity.get()));
        }
        if (intent.description.isPresent()) {
            objectnode.set("description", IntentUtils.writeSlot((Slot) intent.description.get()));
        }
        if (intent.timing.isPresent()) {
            objectnode.set("timing", IntentUtils.writeSlot((Slot) intent.timing.get()));
        }
        return objectnode;
    }

    @Override
    protected T entityType() {
        // Supplies the stored entity type to IntentionEntity; it is null if none was ever set.
        return entity_type;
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
     * Like every setter here, this wraps the argument with ofNullable and returns this for
     * chaining; the getters return the Optional field itself.
     */
    public DeHumidifier setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    public DeHumidifier setDevice(Slot<String> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }

    @Required
    public DeHumidifier setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public DeHumidifier setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }

    public DeHumidifier setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    public DeHumidifier setServiceEntity(Slot<String> service_entity) {
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }

    public DeHumidifier setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }

    public DeHumidifier setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }
}
