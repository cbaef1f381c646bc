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

/**
 * Intention Entity: <code>PetFeeder</code>
 */
public class PetFeeder<T extends EntityType> extends IntentionEntity<T, general> {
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
     * Construct entity <code>PetFeeder</code>.
     */
    public PetFeeder() {
    }

    /**
     * Construct entity <code>PetFeeder</code> with its entity type.
     *
     * @param entity_type Entity type
     */
    public PetFeeder(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Construct entity <code>PetFeeder</code> from JSON.
     *
     * @param obj JSON
     * @param full Optional entity type name
     * @return Entity <code>PetFeeder</code>
     * @throws IllegalAccessException Illegal access
     * @throws NoSuchMethodException No such method
     * @throws InvocationTargetException Invocation target
     */
    public static PetFeeder read(JsonNode obj, Optional<String> full)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity type is read first so the constructor gets it; the slot keys below are then
        // read only when present.
        PetFeeder entity = new PetFeeder(IntentUtils.readEntityType(obj, "PetFeeder", full));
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
    public static JsonNode write(PetFeeder val) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity type's own JSON object is the base, so the slot keys are added beside the
        // type's fields in one object.
        ObjectNode obj = (ObjectNode) IntentUtils.writeEntityType(val.entity_type);
        // A slot is written only when present; the raw Slot cast lets each typed slot use the one
        // generic writeSlot.
        if (val.device.isPresent()) {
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
     * @return Entity <code>PetFeeder</code>
     */
    @Required
    public PetFeeder setEntityType(T entity_type) {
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
     * @return Entity <code>PetFeeder</code>
     */
    public PetFeeder setDevice(Slot<String> device) {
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
     * @return Entity <code>PetFeeder</code>
     */
    public PetFeeder setRoom(Slot<String> room) {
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
     * @return Entity <code>PetFeeder</code>
     */
    public PetFeeder setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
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
     * @return Entity <code>PetFeeder</code>
     */
    public PetFeeder setSubCategory(Slot<String> sub_category) {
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
     * @return Entity <code>PetFeeder</code>
     */
    public PetFeeder setServiceEntity(Slot<String> service_entity) {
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
     * @return Entity <code>PetFeeder</code>
     */
    public PetFeeder setDescription(Slot<String> description) {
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
     * @return Entity <code>PetFeeder</code>
     */
    public PetFeeder setTiming(Slot<Miai.Datetime> timing) {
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
            ObjectNode obj = IntentUtils.objectMapper.createObjectNode();
            return obj;
        }

    }

    /**
     * Intention entity type: <code>petFoodOut</code>
     */
    public static class petFoodOut implements EntityType {
        /**
         * The amount is required, so it is a plain Slot rather than an Optional and read and write
         * both assume it.
         */
        @Required
        private Slot<Miai.Number> value;

        /**
         * Construct petFoodOut.
         *
         */
        public petFoodOut() {
        }

        /**
         * Construct petFoodOut with require fields.
         *
         * @param value Required value
         */
        public petFoodOut(Slot<Miai.Number> value) {
            this.value = value;
        }

        /**
         * Construct petFoodOut from JSON.
         *
         * @param obj JSON
         * @return Entity type petFoodOut
         * @throws IllegalAccessException Illegal access
         * @throws NoSuchMethodException No such method
         * @throws InvocationTargetException Invocation target
         */
        public static petFoodOut read(JsonNode obj)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            petFoodOut entity = new petFoodOut();
            // Unlike the optional slots, "value" is read without checking the key exists, so the
            // input must carry it.
            JsonNode node = obj.get("value");
            entity.setValue(IntentUtils.readSlot(node, Miai.Number.class));
            return entity;
        }

        /**
         * Write JSON from petFoodOut.
         *
         * @param val Entity type petFoodOut
         * @return JSON
         * @throws IllegalAccessException Illegal access
         * @throws NoSuchMethodException No such method
         * @throws InvocationTargetException Invocation target
         */
        public static ObjectNode write(petFoodOut val)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode obj = IntentUtils.objectMapper.createObjectNode();
            // Written with no presence check, so value must be set first, either by constructor or
            // setter.
            obj.set("value", IntentUtils.writeSlot(val.value));
            return obj;
        }

        /**
         * Getter.
         *
         * @return value
         */
        @Required
        public Slot<Miai.Number> getValue() {
            return this.value;
        }

        /**
         * Setter.
         *
         * @param value Required value
         * @return Entity type petFoodOut
         */
        @Required
        public petFoodOut setValue(Slot<Miai.Number> value) {
            // Stored as given, with no null check.
            this.value = value;
            return this;
        }

    }
}
