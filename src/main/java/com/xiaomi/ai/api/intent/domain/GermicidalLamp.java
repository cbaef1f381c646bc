/*
 * Models a germicidal-lamp intent entity as one required entity type plus seven optional slots,
 * and converts it to and from Jackson JSON. read gets the entity type from the node through
 * IntentUtils and then fills each slot whose key is present. write starts from the entity type's
 * node and adds a key only for slots that hold a value. Two nested entity types are defined: one
 * with no data, and targetTime, which carries an optional Miai.Number value slot serialized the
 * same way as the outer slots.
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

public class GermicidalLamp<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    /**
     * Each slot defaults to Optional.empty, so an entity built by the constructors writes no slot
     * keys at all.
     */
    private Optional<Slot<String>> device = Optional.empty();

    private Optional<Slot<String>> room = Optional.empty();

    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

    private Optional<Slot<String>> sub_category = Optional.empty();

    private Optional<Slot<String>> service_entity = Optional.empty();

    private Optional<Slot<String>> description = Optional.empty();

    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    public GermicidalLamp() {
    }

    /**
     * Takes the entity type directly; every slot stays empty until its setter is called.
     */
    public GermicidalLamp(T entity_type) {
        this.entity_type = entity_type;
    }

    public static GermicidalLamp read(JsonNode obj, Optional<String> name) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // "GermicidalLamp" is the domain name given to IntentUtils with the optional name when
        // choosing the entity type. The slots are then filled one key at a time, and a key that is
        // absent leaves its slot empty.
        GermicidalLamp ret = new GermicidalLamp(IntentUtils.<EntityType>readEntityType(obj, "GermicidalLamp", name));

        if (obj.has("device")) {
            ret.setDevice(IntentUtils.readSlot(obj.get("device"), java.lang.String.class));
        }

        if (obj.has("room")) {
            ret.setRoom(IntentUtils.readSlot(obj.get("room"), java.lang.String.class));
        }

        if (obj.has("is_all_to_operate")) {
            // is_all_to_operate is the only Boolean slot; the class passed must match the field's
            // Slot type or the setter would not accept the result.
            ret.setIsAllToOperate(IntentUtils.readSlot(obj.get("is_all_to_operate"), java.lang.Boolean.class));
        }

        if (obj.has("sub_category")) {
            ret.setSubCategory(IntentUtils.readSlot(obj.get("sub_category"), java.lang.String.class));
        }

        if (obj.has("service_entity")) {
            ret.setServiceEntity(IntentUtils.readSlot(obj.get("service_entity"), java.lang.String.class));
        }

        if (obj.has("description")) {
            ret.setDescription(IntentUtils.readSlot(obj.get("description"), java.lang.String.class));
        }

        if (obj.has("timing")) {
            ret.setTiming(IntentUtils.readSlot(obj.get("timing"), Miai.Datetime.class));
        }

        return ret;
    }

    public static JsonNode write(GermicidalLamp obj) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Slot keys go onto the entity type's node, and ObjectNode.set replaces any key already
        // there with the same name.
        ObjectNode ret = (ObjectNode) IntentUtils.<EntityType>writeEntityType(obj.entity_type);
        if (obj.device.isPresent()) {
            // The raw parameter type erases the fields' generics, so get() returns Object and must
            // be cast to Slot for writeSlot.
            ret.set("device", IntentUtils.writeSlot((Slot) obj.device.get()));
        }

        if (obj.room.isPresent()) {
            ret.set("room", IntentUtils.writeSlot((Slot) obj.room.get()));
        }

        if (obj.is_all_to_operate.isPresent()) {
            ret.set("is_all_to_operate", IntentUtils.writeSlot((Slot) obj.is_all_to_operate.get()));
        }

        if (obj.sub_category.isPresent()) {
            ret.set("sub_category", IntentUtils.writeSlot((Slot) obj.sub_category.get()));
        }

        if (obj.service_entity.isPresent()) {
            ret.set("service_entity", IntentUtils.writeSlot((Slot) obj.service_entity.get()));
        }

        if (obj.description.isPresent()) {
            ret.set("description", IntentUtils.writeSlot((Slot) obj.description.get()));
        }

        if (obj.timing.isPresent()) {
            ret.set("timing", IntentUtils.writeSlot((Slot) obj.timing.get()));
        }

        return ret;
    }

    /**
     * Returns the same field as getEntityType, for use by the IntentionEntity base class.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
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
     * Null passed to any setter becomes Optional.empty, so write then skips that key; setters
     * return this for chaining.
     */
    public GermicidalLamp setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    public GermicidalLamp setDevice(Slot<String> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }

    @Required
    public GermicidalLamp setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public GermicidalLamp setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }

    public GermicidalLamp setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    public GermicidalLamp setServiceEntity(Slot<String> service_entity) {
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }

    public GermicidalLamp setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }

    public GermicidalLamp setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }

    /**
     * Has no data: read ignores its node, and write returns a new empty object node from
     * IntentUtils.objectMapper.
     */
    public static class __switch implements EntityType {

        public static __switch read(JsonNode obj) {
            return new __switch();
        }

        public static ObjectNode write(__switch obj) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class targetTime implements EntityType {
        /**
         * Stays empty unless read finds a "value" key or setValue is given a non-null slot.
         */
        private Optional<Slot<Miai.Number>> value = Optional.empty();

        /**
         * For a node {"value": X}, X is read as a Miai.Number slot; for {} the value stays empty.
         * Other keys in the node are ignored.
         */
        public static targetTime read(JsonNode obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException {
            targetTime ret = new targetTime();
            if (obj.has("value")) {
                ret.setValue(IntentUtils.readSlot(obj.get("value"), Miai.Number.class));
            }

            return ret;
        }

        /**
         * Mirrors read: a present value yields {"value": ...}, and an empty value yields {}.
         * Because targetTime is not generic, get() is already typed as a Slot and needs no cast.
         */
        public static ObjectNode write(targetTime obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException {
            ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
            if (obj.value.isPresent()) {
                ret.set("value", IntentUtils.writeSlot(obj.value.get()));
            }

            return ret;
        }

        public Optional<Slot<Miai.Number>> getValue() {
            return value;
        }

        /**
         * null clears the value through Optional.ofNullable; returns this for chaining.
         */
        public targetTime setValue(Slot<Miai.Number> value) {
            this.value = Optional.ofNullable(value);
            return this;
        }

    }

}
