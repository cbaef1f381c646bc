/*
 * Models a parsed command for an air purifier as a generic entity whose type parameter picks the
 * targeted entity type, plus seven optional slots such as device, room and timing. The static read
 * first resolves the entity type and then copies each slot whose key is present in the JSON. The
 * static write reverses this: it starts from the serialized entity type and adds only the slots
 * that are set, so keys absent on input stay absent on output. The nested classes are the entity
 * types; mode and fanLevel carry slots typed by the two enums at the end, whose find maps wire
 * strings back to constants.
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
 * T is both the value stored in entity_type and what entityType() hands to the base class, while
 * the second type argument is fixed to general.
 */
public class AirPurifier<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Each slot starts as an empty Optional and is filled only by its setter, so write can test
     * isPresent on every one without a null check. The JSON key for each slot is the field name
     * itself, for example is_all_to_operate.
     */
    private Optional<Slot<String>> device;
    private Optional<Slot<String>> room;
    private Optional<Slot<Boolean>> is_all_to_operate;
    private Optional<Slot<String>> sub_category;
    private Optional<Slot<String>> service_entity;
    private Optional<Slot<String>> description;
    private Optional<Slot<Miai.Datetime>> timing;

    /**
     * Not wrapped in Optional like the slots: the no-arg constructor leaves it null, and read
     * always supplies it through the one-argument constructor.
     */
    @Required
    private T entity_type;

    public AirPurifier() {
        this.device = Optional.empty();
        this.room = Optional.empty();
        this.is_all_to_operate = Optional.empty();
        this.sub_category = Optional.empty();
        this.service_entity = Optional.empty();
        this.description = Optional.empty();
        this.timing = Optional.empty();
    }

    /**
     * Chains to the no-arg constructor first so all seven slots are empty before the entity type
     * is stored.
     */
    public AirPurifier(T entity_type) {
        this();
        this.entity_type = entity_type;
    }

    /**
     * Carries no slots: read ignores its JSON and write always yields an empty object, so only the
     * choice of this type is recorded. The same holds for horizontalSwing, filterLife, childLock
     * and alarm below.
     */
    public static class __switch implements EntityType {

        public static __switch read(JsonNode json) {
            __switch entity = new __switch();

            return entity;
        }

        public static ObjectNode write(__switch entity) {
            ObjectNode ret = IntentUtils.objectMapper.createObjectNode();

            return ret;
        }


    }


    /**
     * Entity type with one optional name slot whose values come from AirPurifierMode.
     */
    public static class mode implements EntityType {
        private Optional<Slot<AirPurifierMode>> name;

        public mode() {
            this.name = Optional.empty();
        }

        public static mode read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            mode entity = new mode();

            // An absent name key leaves the slot empty instead of defaulting to some mode, so
            // write emits no name for it on the way back.
            if (json.has("name")) {
                entity.setName(IntentUtils.readSlot(json.get("name"), AirPurifierMode.class));
            }

            return entity;
        }

        /**
         * Mirror of read: the key is written only when the slot is present, so read followed by
         * write keeps absent keys absent.
         */
        public static ObjectNode write(mode entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode ret = IntentUtils.objectMapper.createObjectNode();

            if (entity.name.isPresent()) {
                ret.set("name", IntentUtils.writeSlot(entity.name.get()));
            }

            return ret;
        }

        public Optional<Slot<AirPurifierMode>> getName() {
            return name;
        }

        /**
         * Returns this so calls can be chained, as the fanLevel and outer setters also do; the
         * argument is wrapped by Optional.ofNullable rather than stored bare.
         */
        public mode setName(Slot<AirPurifierMode> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }


    }


    public static class horizontalSwing implements EntityType {

        public static horizontalSwing read(JsonNode json) {
            horizontalSwing entity = new horizontalSwing();

            return entity;
        }

        public static ObjectNode write(horizontalSwing entity) {
            ObjectNode ret = IntentUtils.objectMapper.createObjectNode();

            return ret;
        }


    }


    public static class filterLife implements EntityType {

        public static filterLife read(JsonNode json) {
            filterLife entity = new filterLife();

            return entity;
        }

        public static ObjectNode write(filterLife entity) {
            ObjectNode ret = IntentUtils.objectMapper.createObjectNode();

            return ret;
        }


    }


    /**
     * Entity type with two independent optional slots, a numeric level and a named level from
     * AirPurifierFanLevel; either, both or neither may be present.
     */
    public static class fanLevel implements EntityType {
        private Optional<Slot<Miai.Number>> number;
        private Optional<Slot<AirPurifierFanLevel>> name;

        public fanLevel() {
            this.number = Optional.empty();
            this.name = Optional.empty();
        }

        public static fanLevel read(JsonNode json) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            fanLevel entity = new fanLevel();

            // The keys are checked separately, so JSON holding only number yields a fanLevel whose
            // name stays empty, and vice versa.
            if (json.has("number")) {
                entity.setNumber(IntentUtils.readSlot(json.get("number"), Miai.Number.class));
            }
            if (json.has("name")) {
                entity.setName(IntentUtils.readSlot(json.get("name"), AirPurifierFanLevel.class));
            }

            return entity;
        }

        public static ObjectNode write(fanLevel entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode ret = IntentUtils.objectMapper.createObjectNode();

            if (entity.number.isPresent()) {
                ret.set("number", IntentUtils.writeSlot(entity.number.get()));
            }
            if (entity.name.isPresent()) {
                ret.set("name", IntentUtils.writeSlot(entity.name.get()));
            }

            return ret;
        }

        public Optional<Slot<AirPurifierFanLevel>> getName() {
            return name;
        }

        public Optional<Slot<Miai.Number>> getNumber() {
            return number;
        }

        public fanLevel setName(Slot<AirPurifierFanLevel> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

        public fanLevel setNumber(Slot<Miai.Number> number) {
            this.number = Optional.ofNullable(number);
            return this;
        }


    }


    public static class childLock implements EntityType {

        public static childLock read(JsonNode json) {
            childLock entity = new childLock();

            return entity;
        }

        public static ObjectNode write(childLock entity) {
            ObjectNode ret = IntentUtils.objectMapper.createObjectNode();

            return ret;
        }


    }


    public static class alarm implements EntityType {

        public static alarm read(JsonNode json) {
            alarm entity = new alarm();

            return entity;
        }

        public static ObjectNode write(alarm entity) {
            ObjectNode ret = IntentUtils.objectMapper.createObjectNode();

            return ret;
        }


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
     * Setters return this typed as the raw AirPurifier, so a chain keeps going but loses the type
     * argument.
     */
    public AirPurifier setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    public AirPurifier setDevice(Slot<String> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }

    @Required
    public AirPurifier setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public AirPurifier setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }

    public AirPurifier setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    public AirPurifier setServiceEntity(Slot<String> service_entity) {
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }

    public AirPurifier setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }

    public AirPurifier setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }


    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * entityStr is forwarded to IntentUtils.readEntityType together with the domain string
     * "AirPurifier", and the resulting type is fixed before any slot is read.
     */
    public static AirPurifier read(JsonNode json, Optional<String> entityStr) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        AirPurifier entity = new AirPurifier(IntentUtils.readEntityType(json, "AirPurifier", entityStr));

        // Each slot key is optional and read on its own, so a missing key leaves that slot empty.
        // String is the value class for every slot except is_all_to_operate (Boolean) and timing
        // (Miai.Datetime).
        if (json.has("device")) {
            entity.setDevice(IntentUtils.readSlot(json.get("device"), String.class));
        }
        if (json.has("room")) {
            entity.setRoom(IntentUtils.readSlot(json.get("room"), String.class));
        }
        if (json.has("is_all_to_operate")) {
            entity.setIsAllToOperate(IntentUtils.readSlot(json.get("is_all_to_operate"), Boolean.class));
        }
        if (json.has("sub_category")) {
            entity.setSubCategory(IntentUtils.readSlot(json.get("sub_category"), String.class));
        }
        if (json.has("service_entity")) {
            entity.setServiceEntity(IntentUtils.readSlot(json.get("service_entity"), String.class));
        }
        if (json.has("description")) {
            entity.setDescription(IntentUtils.readSlot(json.get("description"), String.class));
        }
        if (json.has("timing")) {
            entity.setTiming(IntentUtils.readSlot(json.get("timing"), Miai.Datetime.class));
        }

        return entity;
    }

    public static JsonNode write(AirPurifier entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The node returned for the entity type becomes the output itself, so slot keys are added
        // alongside whatever it already holds. The cast throws ClassCastException if
        // writeEntityType returns a node that is not an ObjectNode.
        ObjectNode ret = (ObjectNode )IntentUtils.writeEntityType(entity.entity_type);

        if (entity.device.isPresent()) {
            // The raw Slot cast lets every slot value type go through the same writeSlot call.
            ret.set("device", IntentUtils.writeSlot((Slot) entity.device.get()));
        }
        if (entity.room.isPresent()) {
            ret.set("room", IntentUtils.writeSlot((Slot) entity.room.get()));
        }
        if (entity.is_all_to_operate.isPresent()) {
            ret.set("is_all_to_operate", IntentUtils.writeSlot((Slot) entity.is_all_to_operate.get()));
        }
        if (entity.sub_category.isPresent()) {
            ret.set("sub_category", IntentUtils.writeSlot((Slot) entity.sub_category.get()));
        }
        if (entity.service_entity.isPresent()) {
            ret.set("service_entity", IntentUtils.writeSlot((Slot) entity.service_entity.get()));
        }
        if (entity.description.isPresent()) {
            ret.set("description", IntentUtils.writeSlot((Slot) entity.description.get()));
        }
        if (entity.timing.isPresent()) {
            ret.set("timing", IntentUtils.writeSlot((Slot) entity.timing.get()));
        }

        return ret;
    }


    /**
     * Each mode constant pairs an id with the exact string used on the wire.
     */
    public enum AirPurifierMode {
        @JsonEnumDefaultValue Smart(1, "Smart"),
        Silent(2, "Silent"),
        Strong(3, "Strong"),
        None(4, "None"),
        Sleep(5, "Sleep"),
        Favorite(6, "Favorite"),
        Auto(7, "Auto"),
        Fan(8, "Fan"),
        Purification(9, "Purification");

        private int id;
        private String name;

        private AirPurifierMode(int id, String name) {
            this.id = id;
            this.name = name;
        }


        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public static AirPurifierMode find(String name) {
            for (AirPurifierMode value : values()) {
                if (value.getName().equals(name)) {
                    return value;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        /**
         * Same as find, so an unknown string reads as the first constant rather than raising an
         * error.
         */
        public static AirPurifierMode read(String name) {
            return find(name);
        }

        /**
         * Emits the name string, not the id or the constant identifier; a null value throws
         * NullPointerException.
         */
        public static String write(AirPurifierMode value) {
            return value.getName();
        }

    }

    /**
     * Auto's wire name differs from its constant name: the name field holds "Auto（value=0）".
     */
    public enum AirPurifierFanLevel {
        @JsonEnumDefaultValue Auto(0, "Auto（value=0）"),
        Low(1, "Low"),
        Medium(2, "Medium"),
        High(3, "High"),
        Quiet(4, "Quiet"),
        Turbo(5, "Turbo");

        private int id;
        private String name;

        private AirPurifierFanLevel(int id, String name) {
            this.id = id;
            this.name = name;
        }


        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Same lookup as AirPurifierMode.find. For example, find("Auto") does not equal Auto's
         * stored name but still returns Auto through the fallback to values()[0], while
         * find("Turbo") matches directly.
         */
        public static AirPurifierFanLevel find(String name) {
            for (AirPurifierFanLevel value : values()) {
                if (value.getName().equals(name)) {
                    return value;
                }
            }
            if (values().length > 0) {
                return values()[0];
            }
            return null;
        }

        public static AirPurifierFanLevel read(String name) {
            return find(name);
        }

        /**
         * write(Auto) yields "Auto（value=0）", which find maps back to Auto by exact match.
         */
        public static String write(AirPurifierFanLevel value) {
            return value.getName();
        }

    }

}
