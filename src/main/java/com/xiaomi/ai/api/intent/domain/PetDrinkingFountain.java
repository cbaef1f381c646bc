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
 * Intention Entity: <code>PetDrinkingFountain</code>
 */
public class PetDrinkingFountain<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Each optional slot starts empty, so a slot absent from the JSON stays absent and is left out
     * again by write.
     */
    private Optional<Slot<String>> device = Optional.empty();
    private Optional<Slot<String>> room = Optional.empty();
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
    private Optional<Slot<String>> sub_category = Optional.empty();
    private Optional<Slot<String>> service_entity = Optional.empty();
    private Optional<Slot<String>> description = Optional.empty();
    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();
    /**
     * Entity type.
     */
    @Required
    private T entity_type;

    /**
     * Construct entity <code>PetDrinkingFountain</code>.
     */
    public PetDrinkingFountain() {
    }

    /**
     * Construct entity <code>PetDrinkingFountain</code> with its entity type.
     *
     * @param entity_type Entity type
     */
    public PetDrinkingFountain(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Construct entity <code>PetDrinkingFountain</code> from JSON.
     *
     * @param obj JSON
     * @param full Optional entity type name
     * @return Entity <code>PetDrinkingFountain</code>
     * @throws IllegalAccessException Illegal access
     * @throws NoSuchMethodException No such method
     * @throws InvocationTargetException Invocation target
     */
    public static PetDrinkingFountain read(JsonNode obj, Optional<String> full)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity type is read first so the constructor gets it; the slot keys below are then
        // read only when present.
        PetDrinkingFountain entity = new PetDrinkingFountain(IntentUtils.readEntityType(obj, "PetDrinkingFountain", full));
        // Each slot is read only when its key exists, so a partial object leaves the other slots
        // empty instead of failing.
        if (obj.has("device")) {
            JsonNode node = obj.get("device");
            entity.setDevice(IntentUtils.readSlot(node, String.class));
        }
        if (obj.has("room")) {
            JsonNode node = obj.get("room");
            entity.setRoom(IntentUtils.readSlot(node, String.class));
        }
        if (obj.has("is_all_to_operate")) {
            JsonNode node = obj.get("is_all_to_operate");
            entity.setIsAllToOperate(IntentUtils.readSlot(node, Boolean.class));
        }
        if (obj.has("sub_category")) {
            JsonNode node = obj.get("sub_category");
            entity.setSubCategory(IntentUtils.readSlot(node, String.class));
        }
        if (obj.has("service_entity")) {
            JsonNode node = obj.get("service_entity");
            entity.setServiceEntity(IntentUtils.readSlot(node, String.class));
        }
        if (obj.has("description")) {
            JsonNode node = obj.get("description");
            entity.setDescription(IntentUtils.readSlot(node, String.class));
        }
        if (obj.has("timing")) {
            JsonNode node = obj.get("timing");
            // Timing slots hold Miai.Datetime values, unlike the String and Boolean slots above.
            entity.setTiming(IntentUtils.readSlot(node, Miai.Datetime.class));
        }
        return entity;
    }

    /**
     * Turn one intention entity to JSON.
     *
     * @param val Intention entity
     * @return JSON
     */
    public static JsonNode write(PetDrinkingFountain val) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity type's own JSON object is the base, so the slot keys are added beside the
        // type's fields in one object.
        ObjectNode obj = (ObjectNode) IntentUtils.writeEntityType(val.entity_type);
        // A slot is written only when present, so an entity read from JSON writes back the same
        // set of keys.
        if (val.device.isPresent()) {
            // The raw Slot cast lets each typed slot go through the one generic writeSlot call.
            obj.set("device", IntentUtils.writeSlot((Slot) val.device.get()));
        }
        if (val.room.isPresent()) {
            obj.set("room", IntentUtils.writeSlot((Slot) val.room.get()));
        }
        if (val.is_all_to_operate.isPresent()) {
            obj.set("is_all_to_operate", IntentUtils.writeSlot((Slot) val.is_all_to_operate.get()));
        }
        if (val.sub_category.isPresent()) {
            obj.set("sub_category", IntentUtils.writeSlot((Slot) val.sub_category.get()));
        }
        if (val.service_entity.isPresent()) {
            obj.set("service_entity", IntentUtils.writeSlot((Slot) val.service_entity.get()));
        }
        if (val.description.isPresent()) {
            obj.set("description", IntentUtils.writeSlot((Slot) val.description.get()));
        }
        if (val.timing.isPresent()) {
            obj.set("timing", IntentUtils.writeSlot((Slot) val.timing.get()));
        }
        return obj;
    }

    /**
     * Returns the stored type, which stays null when the no-argument constructor was used and no
     * type was set.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    /**
     * Getter.
     *
     * @return Entity type
     */
    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    /**
     * Setter.
     *
     * @param entity_type Entity type
     * @return Entity <code>PetDrinkingFountain</code>
     */
    @Required
    public PetDrinkingFountain setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Getter.
     *
     * @return Device
     */
    public Optional<Slot<String>> getDevice() {
        return this.device;
    }

    /**
     * Setter.
     *
     * @param device Device
     * @return Entity <code>PetDrinkingFountain</code>
     */
    public PetDrinkingFountain setDevice(Slot<String> device) {
        // A null argument clears the slot to empty rather than storing null, so getters never
        // return null.
        this.device = Optional.ofNullable(device);
        return this;
    }

    /**
     * Getter.
     *
     * @return Room
     */
    public Optional<Slot<String>> getRoom() {
        return this.room;
    }

    /**
     * Setter.
     *
     * @param room Room
     * @return Entity <code>PetDrinkingFountain</code>
     */
    public PetDrinkingFountain setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    /**
     * Getter.
     *
     * @return Whether all devices are operated
     */
    public Optional<Slot<Boolean>> getIsAllToOperate() {
        return this.is_all_to_operate;
    }

    /**
     * Setter.
     *
     * @param is_all_to_operate Whether all devices are operated
     * @return Entity <code>PetDrinkingFountain</code>
     */
    public PetDrinkingFountain setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }

    /**
     * Getter.
     *
     * @return Sub category
     */
    public Optional<Slot<String>> getSubCategory() {
        return this.sub_category;
    }

    /**
     * Setter.
     *
     * @param sub_category Sub category
     * @return Entity <code>PetDrinkingFountain</code>
     */
    public PetDrinkingFountain setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }

    /**
     * Getter.
     *
     * @return Service entity
     */
    public Optional<Slot<String>> getServiceEntity() {
        return this.service_entity;
    }

    /**
     * Setter.
     *
     * @param service_entity Service entity
     * @return Entity <code>PetDrinkingFountain</code>
     */
    public PetDrinkingFountain setServiceEntity(Slot<String> service_entity) {
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }

    /**
     * Getter.
     *
     * @return Description
     */
    public Optional<Slot<String>> getDescription() {
        return this.description;
    }

    /**
     * Setter.
     *
     * @param description Description
     * @return Entity <code>PetDrinkingFountain</code>
     */
    public PetDrinkingFountain setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    /**
     * Getter.
     *
     * @return Timing
     */
    public Optional<Slot<Miai.Datetime>> getTiming() {
        return this.timing;
    }

    /**
     * Setter.
     *
     * @param timing Timing
     * @return Entity <code>PetDrinkingFountain</code>
     */
    public PetDrinkingFountain setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }

    /**
     * Intention entity type: <code>__switch</code>
     */
    public static class __switch implements EntityType {
        /**
         * Construct __switch.
         *
         */
        public __switch() {
        }

        /**
         * Construct __switch from JSON.
         *
         * @param obj JSON
         * @return Entity type __switch
         */
        public static __switch read(JsonNode obj) {
            // This type has no fields, so the JSON content is ignored and a fresh instance is
            // returned.
            return new __switch();
        }

        /**
         * Write JSON from __switch.
         *
         * @param val Entity type __switch
         * @return JSON
         */
        public static ObjectNode write(__switch val) {
            // An empty object is written because __switch carries no slots.
            ObjectNode obj = IntentUtils.objectMapper.createObjectNode();
            return obj;
        }

    }

    /**
     * Intention entity type: <code>filterLife</code>
     */
    public static class filterLife implements EntityType {
        /**
         * Construct filterLife.
         *
         */
        public filterLife() {
        }

        /**
         * Construct filterLife from JSON.
         *
         * @param obj JSON
         * @return Entity type filterLife
         */
        public static filterLife read(JsonNode obj) {
            return new filterLife();
        }

        /**
         * Write JSON from filterLife.
         *
         * @param val Entity type filterLife
         * @return JSON
         */
        public static ObjectNode write(filterLife val) {
            ObjectNode obj = IntentUtils.objectMapper.createObjectNode();
            return obj;
        }

    }

    /**
     * Intention entity type: <code>mode</code>
     */
    public static class mode implements EntityType {
        /**
         * The mode name is optional; a mode without a name writes an object with no "name" key.
         */
        private Optional<Slot<DrinkingMode>> name = Optional.empty();

        /**
         * Construct mode.
         * 
         */
        public mode() {}

        /**
         * Construct mode from JSON.
         *
         * @param obj JSON
         * @return Entity type mode
         * @throws IllegalAccessException Illegal access
         * @throws NoSuchMethodException No such method
         * @throws InvocationTargetException Invocation target
         */
        public static mode read(JsonNode obj)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            mode entity = new mode();
            // The name key is read only when present, so a bare mode object is accepted.
            if (obj.has("name")) {
                JsonNode node = obj.get("name");
                // Slot values are read as DrinkingMode, so unknown names go through the enum's
                // fallback lookup.
                entity.setName(IntentUtils.readSlot(node, DrinkingMode.class));
            }
            return entity;
        }

        /**
         * Write JSON from mode.
         *
         * @param val Entity type mode
         * @return JSON
         * @throws IllegalAccessException Illegal access
         * @throws NoSuchMethodException No such method
         * @throws InvocationTargetException Invocation target
         */
        public static ObjectNode write(mode val)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode obj = IntentUtils.objectMapper.createObjectNode();
            // Only a present name is written, keeping read and write symmetric.
            if (val.name.isPresent()) {
                obj.set("name", IntentUtils.writeSlot(val.name.get()));
            }
            return obj;
        }

        /**
         * Getter.
         *
         * @return name
         */
        public Optional<Slot<DrinkingMode>> getName() {
            return this.name;
        }

        /**
         * Setter.
         *
         * @param name name
         * @return Entity type mode
         */
        public mode setName(Slot<DrinkingMode> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

    }

    /**
     * Type: <code>DrinkingMode</code>
     */
    public enum DrinkingMode {
        /** Smart. */
        @JsonEnumDefaultValue
        Smart(1, "Smart"),
        /** Common. */
        Common(2, "Common"),
        /** Circle. */
        Circle(3, "Circle");

        /**
         * The id is stored with each constant but find and write match only on the name.
         */
        private int id;
        private String name;

        DrinkingMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Find.
         *
         * @param v Name
         * @return DrinkingMode
         */
        public static DrinkingMode find(String v) {
            // Matches on the exact name string, case-sensitive; a null v never matches because
            // equals is called on the constant's name.
            for (DrinkingMode element : DrinkingMode.values()) {
                if (element.name.equals(v)) {
                    return element;
                }
            }
            // Default load first element
            if (DrinkingMode.values().length > 0) {
                // An unmatched or null name falls back to the first constant, Smart, instead of
                // failing, so bad input is never reported here.
                return DrinkingMode.values()[0];
            }
            // Unreachable while the enum has constants; kept for the empty-enum case.
            return null;
        }

        /**
         * Read a DrinkingMode.
         *
         * @param obj Name
         * @return DrinkingMode
         */
        public static DrinkingMode read(String obj) {
            return find(obj);
        }

        /**
         * Write a DrinkingMode.
         *
         * @param val DrinkingMode
         * @return Name
         */
        public static String write(DrinkingMode val) {
            // Writes the name string, so write(find(x)) gives x for any known name.
            return val.getName();
        }

        /**
         * Getter.
         *
         * @return Id
         */
        public int getId() {
            return id;
        }

        /**
         * Getter.
         *
         * @return Name
         */
        public String getName() {
            return name;
        }
    }
}
