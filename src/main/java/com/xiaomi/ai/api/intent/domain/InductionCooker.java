/*
 * Maps the induction-cooker control intent between Jackson JSON trees and a typed object. The
 * object carries an entity type plus seven optional slots: device, room, is_all_to_operate,
 * sub_category, service_entity, description and timing. The static read resolves the entity type
 * through IntentUtils.readEntityType under the fixed name "InductionCooker", then copies each slot
 * whose key is present. write starts from the node IntentUtils.writeEntityType builds and adds
 * every present slot under the same key. leftTime is the one nested entity type and holds no data.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class InductionCooker<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Description: 控制
     */


    public static class leftTime implements EntityType {
        /**
         * leftTime holds no fields, so read ignores the node and returns a fresh instance for any
         * input.
         */
        public static leftTime read(JsonNode node) {
            leftTime entityType = new leftTime();
            return entityType;
        }

        /**
         * Always an empty object node regardless of the argument; the class alone identifies this
         * entity type.
         */
        public static ObjectNode write(leftTime entityType) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    /**
     * entity_type starts null here; call setEntityType before write, which hands the field to
     * IntentUtils.writeEntityType as is.
     */
    public InductionCooker() {
    }

    public InductionCooker(T entityType) {
        this.entity_type = entityType;
    }


    public static InductionCooker read(JsonNode node, Optional<String> parentSlotName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Resolving the entity type first means the slot setters below act on an intent that is
        // already typed; "InductionCooker" and parentSlotName pass to IntentUtils unchanged.
        InductionCooker intent = new InductionCooker(IntentUtils.readEntityType(node, "InductionCooker", parentSlotName));

        // Each key is optional and independent: absent keys keep the slot's initial
        // Optional.empty(), so {"room": ...} alone leaves the other six slots empty.
        if (node.has("device")) {
            intent.setDevice(IntentUtils.readSlot(node.get("device"), String.class));
        }

        if (node.has("room")) {
            intent.setRoom(IntentUtils.readSlot(node.get("room"), String.class));
        }

        if (node.has("is_all_to_operate")) {
            intent.setIsAllToOperate(IntentUtils.readSlot(node.get("is_all_to_operate"), Boolean.class));
        }

        if (node.has("sub_category")) {
            intent.setSubCategory(IntentUtils.readSlot(node.get("sub_category"), String.class));
        }

        if (node.has("service_entity")) {
            intent.setServiceEntity(IntentUtils.readSlot(node.get("service_entity"), String.class));
        }

        if (node.has("description")) {
            intent.setDescription(IntentUtils.readSlot(node.get("description"), String.class));
        }

        if (node.has("timing")) {
            // timing is the only slot decoded with Miai.Datetime as its value class; sub_category,
            // service_entity and description above use String.
            intent.setTiming(IntentUtils.readSlot(node.get("timing"), Miai.Datetime.class));
        }


        return intent;
    }

    public static JsonNode write(InductionCooker intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast requires writeEntityType to return an ObjectNode, since every present slot is
        // then set on that same node.
        ObjectNode objectNode = (ObjectNode) IntentUtils.writeEntityType(intent.entity_type);

        // intent is raw, so field types are erased and get() is untyped; the (Slot) cast restores
        // the type writeSlot takes. Keys match read's, so a written node reads back to the same
        // slots.
        if (intent.device.isPresent()) {
            objectNode.set("device", IntentUtils.writeSlot((Slot) intent.device.get()));
        }

        if (intent.room.isPresent()) {
            objectNode.set("room", IntentUtils.writeSlot((Slot) intent.room.get()));
        }

        if (intent.is_all_to_operate.isPresent()) {
            objectNode.set("is_all_to_operate", IntentUtils.writeSlot((Slot) intent.is_all_to_operate.get()));
        }

        if (intent.sub_category.isPresent()) {
            objectNode.set("sub_category", IntentUtils.writeSlot((Slot) intent.sub_category.get()));
        }

        if (intent.service_entity.isPresent()) {
            objectNode.set("service_entity", IntentUtils.writeSlot((Slot) intent.service_entity.get()));
        }

        if (intent.description.isPresent()) {
            objectNode.set("description", IntentUtils.writeSlot((Slot) intent.description.get()));
        }

        if (intent.timing.isPresent()) {
            objectNode.set("timing", IntentUtils.writeSlot((Slot) intent.timing.get()));
        }


        return objectNode;
    }


    /**
     * 返回当前Intent的实体类型
     *
     * @return entity_type
     */
    @Override
    protected T entityType() {
        // Returns the stored field, so it tracks the constructor argument or the latest
        // setEntityType call.
        return entity_type;
    }

    /*
     * device Slot
     */
    private Optional<Slot<String>> device = Optional.empty();

    /**
     * 获取 device 实体槽位
     *
     * @return Slot
     */
    public Optional<Slot<String>> getDevice() {
        return device;
    }

    /**
     * 设置 device 实体槽位
     *
     * @param device Slot
     * @return this
     */
    public InductionCooker setDevice(Slot<String> device) {
        // Replaces any earlier device slot and returns this so several setters can be chained.
        this.device = Optional.ofNullable(device);
        return this;
    }

    /**
     * 获取当前IntentionEntity的实体意图类型
     *
     * @return 实体意图类型
     */
    private
    @Required
    T entity_type;

    public
    @Required
    T getEntityType() {
        return entity_type;
    }


    /**
     * Returns this for chaining and can overwrite an entity type set by the constructor.
     */
    @Required
    public InductionCooker setEntityType(T entity_type) {
        // 设置entity_type
        this.entity_type = entity_type;
        return this;
    }

    /*
     * room Slot
     */
    private Optional<Slot<String>> room = Optional.empty();

    /**
     * 获取 room 实体槽位
     *
     * @return Slot
     */
    public Optional<Slot<String>> getRoom() {
        return room;
    }

    /**
     * 设置 room 实体槽位
     *
     * @param room Slot
     * @return this
     */
    public InductionCooker setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    /*
     * is_all_to_operate Slot
     */
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

    /**
     * 获取 is_all_to_operate 实体槽位
     *
     * @return Slot
     */
    public Optional<Slot<Boolean>> getIsAllToOperate() {
        return is_all_to_operate;
    }

    /**
     * 设置 is_all_to_operate 实体槽位
     *
     * @param is_all_to_operate Slot
     * @return this
     */
    public InductionCooker setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }

    /*
     * sub_category Slot
     */
    private Optional<Slot<String>> sub_category = Optional.empty();

    /**
     * 获取 sub_category 实体槽位
     *
     * @return Slot
     */
    public Optional<Slot<String>> getSubCategory() {
        return sub_category;
    }

    /**
     * 设置 sub_category 实体槽位
     *
     * @param sub_category Slot
     * @return this
     */
    public InductionCooker setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }

    /*
     * service_entity Slot
     */
    private Optional<Slot<String>> service_entity = Optional.empty();

    /**
     * 获取 service_entity 实体槽位
     *
     * @return Slot
     */
    public Optional<Slot<String>> getServiceEntity() {
        return service_entity;
    }

    /**
     * 设置 service_entity 实体槽位
     *
     * @param service_entity Slot
     * @return this
     */
    public InductionCooker setServiceEntity(Slot<String> service_entity) {
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }

    /*
     * description Slot
     */
    private Optional<Slot<String>> description = Optional.empty();

    /**
     * 获取 description 实体槽位
     *
     * @return Slot
     */
    public Optional<Slot<String>> getDescription() {
        return description;
    }

    /**
     * 设置 description 实体槽位
     *
     * @param description Slot
     * @return this
     */
    public InductionCooker setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    /*
     * timing Slot
     */
    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    /**
     * 获取 timing 实体槽位
     *
     * @return Slot
     */
    public Optional<Slot<Miai.Datetime>> getTiming() {
        return timing;
    }

    /**
     * 设置 timing 实体槽位
     *
     * @param timing Slot
     * @return this
     */
    public InductionCooker setTiming(Slot<Miai.Datetime> timing) {
        // Like the other setters it replaces the previous value; write serializes timing last,
        // after description.
        this.timing = Optional.ofNullable(timing);
        return this;
    }
}
