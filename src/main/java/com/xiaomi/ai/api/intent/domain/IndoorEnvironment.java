/*
 * Maps the indoor-environment intent between Jackson JSON trees and a typed object. The object
 * holds an entity type, one of the nested marker classes, plus optional device, room and
 * is_all_to_operate slots. The static read first gets the entity type from
 * IntentUtils.readEntityType, using the fixed name "IndoorEnvironment" and the caller's parent
 * slot name. It then fills each slot only when that key is present in the node. The static write
 * starts from the node IntentUtils.writeEntityType builds for the stored entity type and adds each
 * present slot under the same key read uses.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class IndoorEnvironment<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * 温湿度、空气质量等室内环境类设备的通用控制
     */


    public static class vocDensity implements EntityType {
        /**
         * Builds a fresh marker without reading the node: the class has no fields, so any JSON
         * input, even an empty object, reads to an equivalent value.
         */
        public static vocDensity read(JsonNode node) {
            vocDensity entityType = new vocDensity();
            return entityType;
        }

        /**
         * Always returns a new empty object node and never consults the argument, so a marker
         * round-trips to {} and only its class tells it apart.
         */
        public static ObjectNode write(vocDensity entityType) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    /**
     * tvocDensity and the markers after it repeat the same data-free read and write, differing
     * only in the class they build.
     */
    public static class tvocDensity implements EntityType {
        public static tvocDensity read(JsonNode node) {
            tvocDensity entityType = new tvocDensity();
            return entityType;
        }

        public static ObjectNode write(tvocDensity entityType) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    public static class temperature implements EntityType {
        public static temperature read(JsonNode node) {
            temperature entityType = new temperature();
            return entityType;
        }

        public static ObjectNode write(temperature entityType) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    public static class relativeHumidity implements EntityType {
        public static relativeHumidity read(JsonNode node) {
            relativeHumidity entityType = new relativeHumidity();
            return entityType;
        }

        public static ObjectNode write(relativeHumidity entityType) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    public static class pm25Density implements EntityType {
        public static pm25Density read(JsonNode node) {
            pm25Density entityType = new pm25Density();
            return entityType;
        }

        public static ObjectNode write(pm25Density entityType) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    public static class pm10Density implements EntityType {
        public static pm10Density read(JsonNode node) {
            pm10Density entityType = new pm10Density();
            return entityType;
        }

        public static ObjectNode write(pm10Density entityType) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    public static class hchoDensity implements EntityType {
        public static hchoDensity read(JsonNode node) {
            hchoDensity entityType = new hchoDensity();
            return entityType;
        }

        public static ObjectNode write(hchoDensity entityType) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    public static class co2Density implements EntityType {
        public static co2Density read(JsonNode node) {
            co2Density entityType = new co2Density();
            return entityType;
        }

        public static ObjectNode write(co2Density entityType) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    public static class airQuality implements EntityType {
        public static airQuality read(JsonNode node) {
            airQuality entityType = new airQuality();
            return entityType;
        }

        public static ObjectNode write(airQuality entityType) {
            ObjectNode objectNode = IntentUtils.objectMapper.createObjectNode();
            return objectNode;
        }
    }

    /**
     * Leaves entity_type null until setEntityType is called; write passes that field straight to
     * IntentUtils.writeEntityType, so set it before writing.
     */
    public IndoorEnvironment() {
    }

    /**
     * read calls this through the raw type, so the value from readEntityType is not checked
     * against T at compile time.
     */
    public IndoorEnvironment(T entityType) {
        this.entity_type = entityType;
    }


    public static IndoorEnvironment read(JsonNode node, Optional<String> parentSlotName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity type is resolved before any slot so the intent is built already typed; the
        // literal name and parentSlotName go to IntentUtils unchanged.
        IndoorEnvironment intent = new IndoorEnvironment(IntentUtils.readEntityType(node, "IndoorEnvironment", parentSlotName));

        // A missing key leaves its slot at the initial Optional.empty(): a node holding only
        // "room" yields an intent whose device and is_all_to_operate stay empty.
        if (node.has("device")) {
            intent.setDevice(IntentUtils.readSlot(node.get("device"), String.class));
        }

        if (node.has("room")) {
            intent.setRoom(IntentUtils.readSlot(node.get("room"), String.class));
        }

        if (node.has("is_all_to_operate")) {
            // This slot is decoded as Boolean, while device and room are decoded as String.
            intent.setIsAllToOperate(IntentUtils.readSlot(node.get("is_all_to_operate"), Boolean.class));
        }


        return intent;
    }

    public static JsonNode write(IndoorEnvironment intent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast requires writeEntityType to return an ObjectNode, because the slot fields are
        // added onto that same node beside the entity type's own fields.
        ObjectNode objectNode = (ObjectNode) IntentUtils.writeEntityType(intent.entity_type);

        // intent is a raw IndoorEnvironment, so its field types are erased and get() yields an
        // untyped value; the (Slot) cast gives writeSlot the type it takes. An empty slot adds no
        // key, mirroring read's has() checks.
        if (intent.device.isPresent()) {
            objectNode.set("device", IntentUtils.writeSlot((Slot) intent.device.get()));
        }

        if (intent.room.isPresent()) {
            objectNode.set("room", IntentUtils.writeSlot((Slot) intent.room.get()));
        }

        if (intent.is_all_to_operate.isPresent()) {
            objectNode.set("is_all_to_operate", IntentUtils.writeSlot((Slot) intent.is_all_to_operate.get()));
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
        // Returns the stored field, not a new instance, so it reflects the latest constructor
        // argument or setEntityType call.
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
    public IndoorEnvironment setDevice(Slot<String> device) {
        // Replaces any earlier device slot and returns this so setters can be chained.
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
     * Unlike the constructor it can replace an entity type already set, and it returns this for
     * chaining.
     */
    @Required
    public IndoorEnvironment setEntityType(T entity_type) {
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
    public IndoorEnvironment setRoom(Slot<String> room) {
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
    public IndoorEnvironment setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }
}
