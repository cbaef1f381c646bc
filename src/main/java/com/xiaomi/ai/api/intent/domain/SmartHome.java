/*
 * Converts a general smart-home intent with nine optional slots (device, category, room,
 * is_all_to_operate, sub_category, service_entity, description, action, timing) to and from a
 * Jackson object node. read copies each key that is present into its slot through
 * IntentUtils.readSlot. write builds a fresh object and adds only the slots that hold a value, so
 * absent slots never appear in the output. No entity type is stored: entityType() returns a new
 * general each time, and the nested auth class is an entity type with no payload.
 */
package com.xiaomi.ai.api.intent.domain;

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

public class SmartHome<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * All slot fields start as Optional.empty, so an unset slot is distinguishable from one set to
     * a Slot value and is left out by write.
     */
    private Optional<Slot<String>> device = Optional.empty();

    private Optional<Slot<String>> category = Optional.empty();

    private Optional<Slot<String>> room = Optional.empty();

    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

    private Optional<Slot<String>> sub_category = Optional.empty();

    private Optional<Slot<String>> service_entity = Optional.empty();

    private Optional<Slot<String>> description = Optional.empty();

    private Optional<Slot<String>> action = Optional.empty();

    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    /**
     * Checks the nine slot keys with has(), in field order; a key with an explicit JSON null still
     * passes has() and goes to readSlot, and unrecognised keys are ignored. For example,
     * {"device": ..., "action": ...} gives an object with device and action present and the other
     * seven slots empty.
     */
    public static SmartHome read(JsonNode jsonNode, Optional<String> domain) throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        SmartHome obj = new SmartHome();
        if (jsonNode.has("device")) {
            obj.setDevice(IntentUtils.readSlot(jsonNode.get("device"), String.class));
        }
        if (jsonNode.has("category")) {
            obj.setCategory(IntentUtils.readSlot(jsonNode.get("category"), String.class));
        }
        if (jsonNode.has("room")) {
            obj.setRoom(IntentUtils.readSlot(jsonNode.get("room"), String.class));
        }
        if (jsonNode.has("is_all_to_operate")) {
            obj.setIsAllToOperate(IntentUtils.readSlot(jsonNode.get("is_all_to_operate"), Boolean.class));
        }
        if (jsonNode.has("sub_category")) {
            obj.setSubCategory(IntentUtils.readSlot(jsonNode.get("sub_category"), String.class));
        }
        if (jsonNode.has("service_entity")) {
            obj.setServiceEntity(IntentUtils.readSlot(jsonNode.get("service_entity"), String.class));
        }
        if (jsonNode.has("description")) {
            obj.setDescription(IntentUtils.readSlot(jsonNode.get("description"), String.class));
        }
        if (jsonNode.has("action")) {
            obj.setAction(IntentUtils.readSlot(jsonNode.get("action"), String.class));
        }
        if (jsonNode.has("timing")) {
            obj.setTiming(IntentUtils.readSlot(jsonNode.get("timing"), Miai.Datetime.class));
        }
        return obj;
    }

    /**
     * Uses a fresh object node instead of entity-type JSON, so only slot keys are written. Keys
     * are inserted in the order device, category, room, is_all_to_operate, sub_category,
     * service_entity, description, action, timing, and Jackson's ObjectNode keeps that insertion
     * order.
     */
    public static JsonNode write(SmartHome input) throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        ObjectNode output = IntentUtils.objectMapper.createObjectNode();
        if (input.device.isPresent()) {
            output.set("device", IntentUtils.writeSlot((Slot) input.device.get()));
        }
        if (input.category.isPresent()) {
            output.set("category", IntentUtils.writeSlot((Slot) input.category.get()));
        }
        if (input.room.isPresent()) {
            output.set("room", IntentUtils.writeSlot((Slot) input.room.get()));
        }
        if (input.is_all_to_operate.isPresent()) {
            output.set("is_all_to_operate", IntentUtils.writeSlot((Slot) input.is_all_to_operate.get()));
        }
        if (input.sub_category.isPresent()) {
            output.set("sub_category", IntentUtils.writeSlot((Slot) input.sub_category.get()));
        }
        if (input.service_entity.isPresent()) {
            output.set("service_entity", IntentUtils.writeSlot((Slot) input.service_entity.get()));
        }
        if (input.description.isPresent()) {
            output.set("description", IntentUtils.writeSlot((Slot) input.description.get()));
        }
        if (input.action.isPresent()) {
            output.set("action", IntentUtils.writeSlot((Slot) input.action.get()));
        }
        if (input.timing.isPresent()) {
            output.set("timing", IntentUtils.writeSlot((Slot) input.timing.get()));
        }
        return output;
    }

    /**
     * Builds a new general on every call through an unchecked cast to T, since the class keeps no
     * entity-type field.
     */
    @Override
    protected T entityType() {
        return (T)new general();
    }

    public Optional<Slot<String>> getAction() {
        return action;
    }

    public Optional<Slot<String>> getCategory() {
        return category;
    }

    public Optional<Slot<String>> getDescription() {
        return description;
    }

    public Optional<Slot<String>> getDevice() {
        return device;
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
     * Setters store Optional.ofNullable(argument) and return this. A call such as
     * setDevice(slot).setDevice(null) therefore ends with device empty, and write then omits the
     * "device" key.
     */
    public SmartHome setAction(Slot<String> action) {
        this.action = Optional.ofNullable(action);
        return this;
    }

    public SmartHome setCategory(Slot<String> category) {
        this.category = Optional.ofNullable(category);
        return this;
    }

    public SmartHome setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    public SmartHome setDevice(Slot<String> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }

    public SmartHome setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }

    public SmartHome setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    public SmartHome setServiceEntity(Slot<String> service_entity) {
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }

    public SmartHome setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }

    public SmartHome setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }

    /**
     * Entity type with no fields, used as a marker of its kind.
     */
    public static class auth implements EntityType {

        /**
         * Ignores the node and returns an empty instance, because auth holds no data.
         */
        public static auth read(JsonNode jsonNode) {
            auth obj = new auth();
            return obj;
        }

        /**
         * Always returns a new empty object node, whatever the input.
         */
        public static ObjectNode write(auth input) {
            ObjectNode output = IntentUtils.objectMapper.createObjectNode();
            return output;
        }

    }

}
