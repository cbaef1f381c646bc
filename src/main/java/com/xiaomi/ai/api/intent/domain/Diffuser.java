/*
 * Models a diffuser intent entity: an entity type T plus optional slots for device, room, scope
 * flag, sub-category, service entity, description and timing. It also holds nested entity types
 * for diffuser properties and two enums of named values. Each nested type and the outer class pair
 * a static read, which builds an instance from a Jackson JsonNode, with a static write, which
 * builds an ObjectNode. Each slot goes through IntentUtils.readSlot and writeSlot under the same
 * JSON key in both directions. Optional slots start empty in the constructors and write emits them
 * only when present, so a read followed by a write keeps just the slot keys that were in the
 * input.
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
 * T is the concrete entity type kept in entity_type and handed back through entityType(); the
 * second type argument is fixed to general.
 */
public class Diffuser<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Carries no slots: read ignores the node and write returns a fresh empty object, so its JSON
     * form is {}.
     */
    public static class anion implements EntityType {
        public static Diffuser.anion read(JsonNode p) {
            return new Diffuser.anion();
        }

        public static ObjectNode write(Diffuser.anion entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }


    /**
     * Fan level with two independent optional slots, a numeric level and a named DiffuserFanLevel;
     * either, both or neither may be set.
     */
    public static class fanLevel implements EntityType {
        public static Diffuser.fanLevel read(JsonNode p) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Diffuser.fanLevel result = new Diffuser.fanLevel();

            // Each key is tested with has before reading, so a missing key leaves the slot empty
            // instead of passing the null that p.get gives for an absent key on to readSlot.
            if (p.has("number")) {
                result.setNumber(IntentUtils.readSlot(p.get("number"), Miai.Number.class));
            }

            if (p.has("name")) {
                result.setName(IntentUtils.readSlot(p.get("name"), DiffuserFanLevel.class));
            }

            return result;
        }

        public static ObjectNode write(Diffuser.fanLevel entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            // Mirrors read with the same keys and writes only present slots, so a fanLevel
            // straight from the constructor writes as {}.
            ObjectNode n = IntentUtils.objectMapper.createObjectNode();

            if (entity.number.isPresent()) {
                n.set("number", IntentUtils.writeSlot(entity.number.get()));
            }

            if (entity.name.isPresent()) {
                n.set("name", IntentUtils.writeSlot(entity.name.get()));
            }

            return n;
        }

        /**
         * Both fields start empty in the constructor, which lets write call isPresent without null
         * checks.
         */
        private Optional<Slot<Miai.Number>> number;
        private Optional<Slot<DiffuserFanLevel>> name;

        public fanLevel() {
            this.number = Optional.empty();
            this.name = Optional.empty();
        }

        public Optional<Slot<DiffuserFanLevel>> getName() {
            return this.name;
        }

        public Optional<Slot<Miai.Number>> getNumber() {
            return this.number;
        }

        /**
         * Setters return this so calls chain, e.g. new fanLevel().setNumber(n).setName(s) fills
         * both slots.
         */
        public Diffuser.fanLevel setName(Slot<DiffuserFanLevel> slot) {
            this.name = Optional.ofNullable(slot);
            return this;
        }

        public Diffuser.fanLevel setNumber(Slot<Miai.Number> slot) {
            this.number = Optional.ofNullable(slot);
            return this;
        }

    }


    /**
     * One optional numeric slot under the key "value", read and written the same way as
     * temperature and relativeHumidity.
     */
    public static class fragranceOutTime implements EntityType {
        public static Diffuser.fragranceOutTime read(JsonNode p) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Diffuser.fragranceOutTime result = new Diffuser.fragranceOutTime();

            if (p.has("value")) {
                result.setValue(IntentUtils.readSlot(p.get("value"), Miai.Number.class));
            }

            return result;
        }

        public static ObjectNode write(Diffuser.fragranceOutTime entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode n = IntentUtils.objectMapper.createObjectNode();

            if (entity.value.isPresent()) {
                n.set("value", IntentUtils.writeSlot(entity.value.get()));
            }

            return n;
        }

        private Optional<Slot<Miai.Number>> value;

        public fragranceOutTime() {
            this.value = Optional.empty();
        }

        public Optional<Slot<Miai.Number>> getValue() {
            return this.value;
        }

        public Diffuser.fragranceOutTime setValue(Slot<Miai.Number> slot) {
            this.value = Optional.ofNullable(slot);
            return this;
        }

    }


    /**
     * Each constant pairs an id with the display string used in JSON. Ids run 0 to 5 in
     * declaration order, and Auto's string differs from its constant name.
     */
    public static enum DiffuserFanLevel {
        /**
         * Jackson uses this annotation to pick Auto for unknown text only when the mapper has
         * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE enabled; find has its own fallback
         * regardless.
         */
        @JsonEnumDefaultValue
        Auto(0, "Auto（value=0）"),
        Low(1, "Low"),
        Medium(2, "Medium"),
        High(3, "High"),
        Quiet(4, "Quiet"),
        Turbo(5, "Turbo"),
        ;

        private int id;
        private String name;

        private DiffuserFanLevel(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Linear, exact and case-sensitive match against the name field, not the constant name.
         * Unmatched input, including null, falls back to the first constant. For example,
         * find("High") returns High and find("high") returns Auto. find("Auto") also returns Auto,
         * but only through the fallback, since Auto's name is "Auto（value=0）".
         */
        public static Diffuser.DiffuserFanLevel find(String name) {
            for (Diffuser.DiffuserFanLevel v : values()) {
                if (v.name.equals(name)) {
                    return v;
                }
            }

            // Fallback when nothing matched: the first declared constant, here Auto.
            if (Diffuser.DiffuserFanLevel.values().length > 0) {
                return Diffuser.DiffuserFanLevel.values()[0];
            }

            return null;
        }

        /**
         * Delegates to find, so unknown text maps to the first constant instead of throwing.
         */
        public static Diffuser.DiffuserFanLevel read(String p) {
            return find(p);
        }

        /**
         * Emits the name field, so write(Auto) gives "Auto（value=0）", which read maps back to Auto
         * by exact match; value must be non-null because getName is called on it.
         */
        public static String write(Diffuser.DiffuserFanLevel value) {
            return value.getName();
        }

        public String getName() {
            return this.name;
        }

        public int getId() {
            return this.id;
        }

    }


    /**
     * Holds one constant, Auto with id 1, so every lookup below resolves to it.
     */
    public static enum DiffuserMode {
        @JsonEnumDefaultValue
        Auto(1, "Auto"),
        ;

        private int id;
        private String name;

        private DiffuserMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Same lookup as DiffuserFanLevel.find; with only Auto declared, any string, matching or
         * not, returns Auto.
         */
        public static Diffuser.DiffuserMode find(String name) {
            for (Diffuser.DiffuserMode v : values()) {
                if (v.name.equals(name)) {
                    return v;
                }
            }

            if (Diffuser.DiffuserMode.values().length > 0) {
                return Diffuser.DiffuserMode.values()[0];
            }

            return null;
        }

        public static Diffuser.DiffuserMode read(String p) {
            return find(p);
        }

        public static String write(Diffuser.DiffuserMode value) {
            return value.getName();
        }

        public String getName() {
            return this.name;
        }

        public int getId() {
            return this.id;
        }

    }


    /**
     * One optional slot, name, holding a DiffuserMode.
     */
    public static class mode implements EntityType {
        public static Diffuser.mode read(JsonNode p) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Diffuser.mode result = new Diffuser.mode();

            if (p.has("name")) {
                result.setName(IntentUtils.readSlot(p.get("name"), DiffuserMode.class));
            }

            return result;
        }

        public static ObjectNode write(Diffuser.mode entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode n = IntentUtils.objectMapper.createObjectNode();

            if (entity.name.isPresent()) {
                n.set("name", IntentUtils.writeSlot(entity.name.get()));
            }

            return n;
        }

        private Optional<Slot<DiffuserMode>> name;

        public mode() {
            this.name = Optional.empty();
        }

        public Optional<Slot<DiffuserMode>> getName() {
            return this.name;
        }

        public Diffuser.mode setName(Slot<DiffuserMode> slot) {
            this.name = Optional.ofNullable(slot);
            return this;
        }

    }


    /**
     * Numeric value slot under "value", same pattern as temperature.
     */
    public static class relativeHumidity implements EntityType {
        public static Diffuser.relativeHumidity read(JsonNode p) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Diffuser.relativeHumidity result = new Diffuser.relativeHumidity();

            if (p.has("value")) {
                result.setValue(IntentUtils.readSlot(p.get("value"), Miai.Number.class));
            }

            return result;
        }

        public static ObjectNode write(Diffuser.relativeHumidity entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode n = IntentUtils.objectMapper.createObjectNode();

            if (entity.value.isPresent()) {
                n.set("value", IntentUtils.writeSlot(entity.value.get()));
            }

            return n;
        }

        private Optional<Slot<Miai.Number>> value;

        public relativeHumidity() {
            this.value = Optional.empty();
        }

        public Optional<Slot<Miai.Number>> getValue() {
            return this.value;
        }

        public Diffuser.relativeHumidity setValue(Slot<Miai.Number> slot) {
            this.value = Optional.ofNullable(slot);
            return this;
        }

    }


    /**
     * No slots, so read ignores its node and write always yields {}.
     */
    public static class __switch implements EntityType {
        public static Diffuser.__switch read(JsonNode p) {
            return new Diffuser.__switch();
        }

        public static ObjectNode write(Diffuser.__switch entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }


    /**
     * Numeric value slot under "value"; absent in the node means empty here and omitted on write.
     */
    public static class temperature implements EntityType {
        public static Diffuser.temperature read(JsonNode p) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Diffuser.temperature result = new Diffuser.temperature();

            if (p.has("value")) {
                result.setValue(IntentUtils.readSlot(p.get("value"), Miai.Number.class));
            }

            return result;
        }

        public static ObjectNode write(Diffuser.temperature entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode n = IntentUtils.objectMapper.createObjectNode();

            if (entity.value.isPresent()) {
                n.set("value", IntentUtils.writeSlot(entity.value.get()));
            }

            return n;
        }

        private Optional<Slot<Miai.Number>> value;

        public temperature() {
            this.value = Optional.empty();
        }

        public Optional<Slot<Miai.Number>> getValue() {
            return this.value;
        }

        public Diffuser.temperature setValue(Slot<Miai.Number> slot) {
            this.value = Optional.ofNullable(slot);
            return this;
        }

    }


    /**
     * Every optional slot starts empty so write's isPresent checks work on a fresh instance;
     * entity_type stays null until it is set.
     */
    public Diffuser() {
        this.device = Optional.empty();
        this.room = Optional.empty();
        this.is_all_to_operate = Optional.empty();
        this.sub_category = Optional.empty();
        this.service_entity = Optional.empty();
        this.description = Optional.empty();
        this.timing = Optional.empty();
    }

    /**
     * this() runs first so the optional slots are initialised before the entity type is stored.
     */
    public Diffuser(T e) {
        this();
        this.entity_type = e;
    }

    /**
     * No slots: read ignores the node and write returns an empty object.
     */
    public static class battery implements EntityType {
        public static Diffuser.battery read(JsonNode p) {
            return new Diffuser.battery();
        }

        public static ObjectNode write(Diffuser.battery entity) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }


    /**
     * Builds the entity type from the whole node with the name "Diffuser" and t, then copies each
     * slot whose key is present, leaving absent ones empty. The result is raw-typed because T
     * comes from readEntityType's return value.
     */
    public static Diffuser read(JsonNode p, Optional<String> t) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Diffuser diffuser = new Diffuser(IntentUtils.<general>readEntityType(p, "Diffuser", t));

        if (p.has("device")) {
            diffuser.setDevice(IntentUtils.readSlot(p.get("device"), String.class));
        }

        if (p.has("room")) {
            diffuser.setRoom(IntentUtils.readSlot(p.get("room"), String.class));
        }

        if (p.has("is_all_to_operate")) {
            // is_all_to_operate is read as Boolean and timing as Miai.Datetime; the other slots
            // are plain strings.
            diffuser.setIsAllToOperate(IntentUtils.readSlot(p.get("is_all_to_operate"), Boolean.class));
        }

        if (p.has("sub_category")) {
            diffuser.setSubCategory(IntentUtils.readSlot(p.get("sub_category"), String.class));
        }

        if (p.has("service_entity")) {
            diffuser.setServiceEntity(IntentUtils.readSlot(p.get("service_entity"), String.class));
        }

        if (p.has("description")) {
            diffuser.setDescription(IntentUtils.readSlot(p.get("description"), String.class));
        }

        if (p.has("timing")) {
            diffuser.setTiming(IntentUtils.readSlot(p.get("timing"), Miai.Datetime.class));
        }

        return diffuser;
    }

    /**
     * Starts from the node produced for entity_type, cast to ObjectNode, and adds only the present slots,
     * so slot keys sit beside whatever that node already holds.
     */
    public static JsonNode write(Diffuser diffuser)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast throws ClassCastException if writeEntityType yields any node other than an
        // ObjectNode.
        ObjectNode n = (ObjectNode) IntentUtils.writeEntityType(diffuser.entity_type);

        if (diffuser.device.isPresent()) {
            // The raw Slot cast is needed because diffuser is a raw Diffuser, so its field
            // generics are erased and get() is typed as Object.
            n.set("device", IntentUtils.writeSlot((Slot) diffuser.device.get()));
        }

        if (diffuser.room.isPresent()) {
            n.set("room", IntentUtils.writeSlot((Slot) diffuser.room.get()));
        }

        if (diffuser.is_all_to_operate.isPresent()) {
            n.set("is_all_to_operate", IntentUtils.writeSlot((Slot) diffuser.is_all_to_operate.get()));
        }

        if (diffuser.sub_category.isPresent()) {
            n.set("sub_category", IntentUtils.writeSlot((Slot) diffuser.sub_category.get()));
        }

        if (diffuser.service_entity.isPresent()) {
            n.set("service_entity", IntentUtils.writeSlot((Slot) diffuser.service_entity.get()));
        }

        if (diffuser.description.isPresent()) {
            n.set("description", IntentUtils.writeSlot((Slot) diffuser.description.get()));
        }

        if (diffuser.timing.isPresent()) {
            n.set("timing", IntentUtils.writeSlot((Slot) diffuser.timing.get()));
        }

        return n;
    }

    /**
     * Returns the same stored object as getEntityType, giving IntentionEntity access to it.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    private Optional<Slot<String>> description;
    private Optional<Slot<String>> device;

    @Required
    private T entity_type;
    private Optional<Slot<Boolean>> is_all_to_operate;
    private Optional<Slot<String>> room;
    private Optional<Slot<String>> service_entity;
    private Optional<Slot<String>> sub_category;
    private Optional<Slot<Miai.Datetime>> timing;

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
     * Setters store the slot in an Optional and return this, typed as raw Diffuser, so calls
     * chain.
     */
    public Diffuser setDescription(Slot<String> slot) {
        this.description = Optional.ofNullable(slot);
        return this;
    }

    public Diffuser setDevice(Slot<String> slot) {
        this.device = Optional.ofNullable(slot);
        return this;
    }

    /**
     * Stores the entity type directly, without Optional wrapping.
     */
    @Required
    public Diffuser setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    public Diffuser setIsAllToOperate(Slot<Boolean> slot) {
        this.is_all_to_operate = Optional.ofNullable(slot);
        return this;
    }

    public Diffuser setRoom(Slot<String> slot) {
        this.room = Optional.ofNullable(slot);
        return this;
    }

    public Diffuser setServiceEntity(Slot<String> slot) {
        this.service_entity = Optional.ofNullable(slot);
        return this;
    }

    public Diffuser setSubCategory(Slot<String> slot) {
        this.sub_category = Optional.ofNullable(slot);
        return this;
    }

    public Diffuser setTiming(Slot<Miai.Datetime> slot) {
        this.timing = Optional.ofNullable(slot);
        return this;
    }

}
