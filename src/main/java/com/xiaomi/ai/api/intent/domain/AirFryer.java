/*
 * Maps an air-fryer intent between Jackson JSON trees and a typed object in the same way as the
 * other intent domains. read builds the entity type through IntentUtils.readEntityType and then
 * copies each slot key that is present through its setter. write starts from the node given by
 * IntentUtils.writeEntityType and adds only the slots that are present. Every nested entity type
 * here carries no parameters.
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
 * T is the entity type of the air-fryer intent; the nested __switch, cooking and leftTime classes
 * are its declared variants.
 */
public class AirFryer<T extends EntityType> extends IntentionEntity<T, general> {

    public AirFryer() {
    }

    public AirFryer(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Each of the seven slots is read only when its key exists in the node; the others stay
     * Optional.empty().
     */
    public static AirFryer read(JsonNode node, Optional<String> sessionId)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Reading the entity type under "AirFryer" comes first, so entity_type is set before any
        // slot.
        AirFryer intention = new AirFryer(IntentUtils.readEntityType(node, "AirFryer", sessionId));
        
        if (node.has("device")) {
            intention.setDevice(IntentUtils.readSlot(node.get("device"), String.class));
        }
        
        if (node.has("room")) {
            intention.setRoom(IntentUtils.readSlot(node.get("room"), String.class));
        }
        
        if (node.has("is_all_to_operate")) {
            intention.setIsAllToOperate(IntentUtils.readSlot(node.get("is_all_to_operate"), Boolean.class));
        }
        
        if (node.has("sub_category")) {
            intention.setSubCategory(IntentUtils.readSlot(node.get("sub_category"), String.class));
        }
        
        if (node.has("service_entity")) {
            intention.setServiceEntity(IntentUtils.readSlot(node.get("service_entity"), String.class));
        }
        
        if (node.has("description")) {
            intention.setDescription(IntentUtils.readSlot(node.get("description"), String.class));
        }
        
        // timing is read as Miai.Datetime, is_all_to_operate as Boolean, and the other slots as
        // String.
        if (node.has("timing")) {
            intention.setTiming(IntentUtils.readSlot(node.get("timing"), Miai.Datetime.class));
        }
        
        return intention;
    }

    /**
     * Writes the same key names read looks for, omitting each slot that is empty.
     */
    public static JsonNode write(AirFryer intention)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The node from writeEntityType must be an ObjectNode for the slot keys to be set on it;
        // otherwise the cast throws.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(intention.entity_type);
        
        if (intention.device.isPresent()) {
            // A raw AirFryer parameter erases the slot's generic type, so get() returns Object and
            // is cast to Slot.
            node.set("device", IntentUtils.writeSlot((Slot) intention.device.get()));
        }
        
        if (intention.room.isPresent()) {
            node.set("room", IntentUtils.writeSlot((Slot) intention.room.get()));
        }
        
        if (intention.is_all_to_operate.isPresent()) {
            node.set("is_all_to_operate", IntentUtils.writeSlot((Slot) intention.is_all_to_operate.get()));
        }
        
        if (intention.sub_category.isPresent()) {
            node.set("sub_category", IntentUtils.writeSlot((Slot) intention.sub_category.get()));
        }
        
        if (intention.service_entity.isPresent()) {
            node.set("service_entity", IntentUtils.writeSlot((Slot) intention.service_entity.get()));
        }
        
        if (intention.description.isPresent()) {
            node.set("description", IntentUtils.writeSlot((Slot) intention.description.get()));
        }
        
        if (intention.timing.isPresent()) {
            node.set("timing", IntentUtils.writeSlot((Slot) intention.timing.get()));
        }
        
        return node;
    }
    
    /**
     * Returns the stored entity_type, the same value getEntityType exposes.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    private Optional<Slot<String>> device = Optional.empty();

    private Optional<Slot<String>> room = Optional.empty();

    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

    private Optional<Slot<String>> sub_category = Optional.empty();

    private Optional<Slot<String>> service_entity = Optional.empty();

    private Optional<Slot<String>> description = Optional.empty();

    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    /**
     * Set by read's constructor call; the no-arg constructor leaves it null until setEntityType.
     */
    @Required
    private T entity_type;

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
     * Setters wrap the argument with Optional.ofNullable and return this for chaining.
     */
    public AirFryer setDescription(Slot<String> entity) {
        this.description = Optional.ofNullable(entity);
        return this;

    }

    public AirFryer setDevice(Slot<String> entity) {
        this.device = Optional.ofNullable(entity);
        return this;

    }

    @Required
    public AirFryer setEntityType(T entity) {
        this.entity_type = entity;
        return this;

    }

    public AirFryer setIsAllToOperate(Slot<Boolean> entity) {
        this.is_all_to_operate = Optional.ofNullable(entity);
        return this;

    }

    public AirFryer setRoom(Slot<String> entity) {
        this.room = Optional.ofNullable(entity);
        return this;

    }

    public AirFryer setServiceEntity(Slot<String> entity) {
        this.service_entity = Optional.ofNullable(entity);
        return this;

    }

    public AirFryer setSubCategory(Slot<String> entity) {
        this.sub_category = Optional.ofNullable(entity);
        return this;

    }

    public AirFryer setTiming(Slot<Miai.Datetime> entity) {
        this.timing = Optional.ofNullable(entity);
        return this;

    }

    /**
     * No-parameter entity type: read ignores its node and write gives an empty object; cooking and
     * leftTime behave the same way.
     */
    public static class __switch implements EntityType {

        public static __switch read(JsonNode node) {
            return new __switch();
        }

        public static ObjectNode write(__switch entity) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    public static class cooking implements EntityType {

        public static cooking read(JsonNode node) {
            return new cooking();
        }

        public static ObjectNode write(cooking entity) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

    public static class leftTime implements EntityType {

        public static leftTime read(JsonNode node) {
            return new leftTime();
        }

        public static ObjectNode write(leftTime entity) {
            ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            return node;
        }

    }

}
