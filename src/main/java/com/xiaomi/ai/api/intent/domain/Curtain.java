/*
 * Holds a curtain-control request: a required entity type plus seven optional slots (device, room,
 * an all-devices flag, sub-category, service entity, description and a timing datetime). read
 * resolves the entity type through IntentUtils.readEntityType with the name "Curtain", then sets
 * each slot only if its key is present. write starts from the node for the stored entity type and
 * adds only the present slots. The nested classes implement EntityType, and targetPosition is the
 * only one with its own slot, an optional numeric value read and written the same way.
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

/**
 * 窗帘相关
 */
public class Curtain<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * __switch and battery carry no fields: read ignores the node and write returns an empty
     * object.
     */
    public static class __switch implements EntityType {

        public static __switch read(JsonNode node) {
            __switch entity = new __switch();
            return entity;
        }

        public static ObjectNode write(__switch entity) {
            ObjectNode obj = IntentUtils.objectMapper.createObjectNode();
            return obj;
        }
    }

    public static class battery implements EntityType {

        public static battery read(JsonNode node) {
            battery entity = new battery();
            return entity;
        }

        public static ObjectNode write(battery entity) {
            ObjectNode obj = IntentUtils.objectMapper.createObjectNode();
            return obj;
        }
    }

    /**
     * Target-position entity type; its value slot holds a Miai.Number and follows the same
     * presence rule as the outer slots.
     */
    public static class targetPosition implements EntityType {

        public static targetPosition read(JsonNode node) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            targetPosition entity = new targetPosition();
            // The value key is optional: without it value stays empty and write leaves it out, so
            // {} reads and writes back as {}.
            if (node.has("value")) {
                entity.setValue(IntentUtils.readSlot(node.get("value"), Miai.Number.class));
            }
            return entity;
        }

        public static ObjectNode write(targetPosition entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode obj = IntentUtils.objectMapper.createObjectNode();
            if (entity.value.isPresent()) {
                obj.set("value", IntentUtils.writeSlot((Slot) entity.value.get()));
            }
            return obj;
        }

        private Optional<Slot<Miai.Number>> value = Optional.empty();


        public Optional<Slot<Miai.Number>> getValue() {
            return value;
        }

        /**
         * Passing null clears the value through Optional.ofNullable; returns this for chaining.
         */
        public targetPosition setValue(Slot<Miai.Number> value) {
            this.value = Optional.ofNullable(value);
            return this;
        }

    }

    /**
     * The name "Curtain" and selectName go to IntentUtils.readEntityType, and the result becomes
     * the required entity_type through the one-arg constructor before any slot is set.
     */
    public static Curtain read(JsonNode node, Optional<String> selectName)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Curtain entity = new Curtain(IntentUtils.readEntityType(node, "Curtain", selectName));
        // Each key maps to the camelCase setter of its snake_case name, and the class given to
        // readSlot matches the field's type, e.g. is_all_to_operate is read as Boolean and timing
        // as Miai.Datetime.
        if (node.has("device")) {
            entity.setDevice(IntentUtils.readSlot(node.get("device"), String.class));
        }
        if (node.has("room")) {
            entity.setRoom(IntentUtils.readSlot(node.get("room"), String.class));
        }
        if (node.has("is_all_to_operate")) {
            entity.setIsAllToOperate(IntentUtils.readSlot(node.get("is_all_to_operate"), Boolean.class));
        }
        if (node.has("sub_category")) {
            entity.setSubCategory(IntentUtils.readSlot(node.get("sub_category"), String.class));
        }
        if (node.has("service_entity")) {
            entity.setServiceEntity(IntentUtils.readSlot(node.get("service_entity"), String.class));
        }
        if (node.has("description")) {
            entity.setDescription(IntentUtils.readSlot(node.get("description"), String.class));
        }
        if (node.has("timing")) {
            entity.setTiming(IntentUtils.readSlot(node.get("timing"), Miai.Datetime.class));
        }
        return entity;
    }

    public static JsonNode write(Curtain entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity-type node, cast to ObjectNode, is the root that slot keys are added to;
        // ObjectNode.set replaces any existing key of the same name.
        ObjectNode objectNode = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        // Only present slots are written, matching the has() checks in read, so absent slots never
        // appear as null keys.
        if (entity.device.isPresent()) {
            objectNode.set("device", IntentUtils.writeSlot((Slot) entity.device.get()));
        }
        if (entity.room.isPresent()) {
            objectNode.set("room", IntentUtils.writeSlot((Slot) entity.room.get()));
        }
        if (entity.is_all_to_operate.isPresent()) {
            objectNode.set("is_all_to_operate", IntentUtils.writeSlot((Slot) entity.is_all_to_operate.get()));
        }
        if (entity.sub_category.isPresent()) {
            objectNode.set("sub_category", IntentUtils.writeSlot((Slot) entity.sub_category.get()));
        }
        if (entity.service_entity.isPresent()) {
            objectNode.set("service_entity", IntentUtils.writeSlot((Slot) entity.service_entity.get()));
        }
        if (entity.description.isPresent()) {
            objectNode.set("description", IntentUtils.writeSlot((Slot) entity.description.get()));
        }
        if (entity.timing.isPresent()) {
            objectNode.set("timing", IntentUtils.writeSlot((Slot) entity.timing.get()));
        }
        return objectNode;
    }

    /**
     * All slots start as Optional.empty, which lets read leave missing keys untouched and lets
     * write test them with isPresent.
     */
    private Optional<Slot<String>> device = Optional.empty();

    private Optional<Slot<String>> room = Optional.empty();

    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

    private Optional<Slot<String>> sub_category = Optional.empty();

    private Optional<Slot<String>> service_entity = Optional.empty();

    private Optional<Slot<String>> description = Optional.empty();

    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    /**
     * The required entity type is not wrapped in Optional. The no-arg constructor leaves it null
     * until setEntityType assigns it, whereas read always passes it to the one-arg constructor.
     */
    @Required
    private T entity_type;
    public Curtain() {
    }

    public Curtain(T entity_type) {
        this.entity_type = entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public Curtain setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    /**
     * Returns the stored entity type, unlike the slot-less intents that build a general on each
     * call.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    public Optional<Slot<String>> getDevice() {
        return device;
    }

    /**
     * Like every setter here, wraps the argument with Optional.ofNullable so null clears the slot,
     * and returns this so calls can be chained.
     */
    public Curtain setDevice(Slot<String> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }

    public Optional<Slot<String>> getRoom() {
        return room;
    }

    public Curtain setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    public Optional<Slot<Boolean>> getIsAllToOperate() {
        return is_all_to_operate;
    }

    public Curtain setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }

    public Optional<Slot<String>> getSubCategory() {
        return sub_category;
    }

    public Curtain setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }

    public Optional<Slot<String>> getServiceEntity() {
        return service_entity;
    }

    public Curtain setServiceEntity(Slot<String> service_entity) {
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }

    public Optional<Slot<String>> getDescription() {
        return description;
    }

    public Curtain setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    public Optional<Slot<Miai.Datetime>> getTiming() {
        return timing;
    }

    public Curtain setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }



}
