/*
 * Models a gateway intent entity as one required entity type plus seven optional slots, and
 * converts it to and from Jackson JSON. read gets the entity type from the node through
 * IntentUtils and then fills only the slots whose keys are present. write takes the entity type's
 * node and adds one key per slot that holds a value, so empty slots produce no key and read leaves
 * them empty again. Unlike the other domain entities here, it declares no nested entity types of
 * its own.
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

public class Gateway<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    /**
     * Each slot defaults to Optional.empty, which write relies on when it calls isPresent on every
     * field.
     */
    private Optional<Slot<String>> device = Optional.empty();

    private Optional<Slot<String>> room = Optional.empty();

    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

    private Optional<Slot<String>> sub_category = Optional.empty();

    private Optional<Slot<String>> service_entity = Optional.empty();

    private Optional<Slot<String>> description = Optional.empty();

    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    /**
     * Leaves entity_type null; it must be set before the entity is written.
     */
    public Gateway() {
    }

    public Gateway(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Passes "Gateway" and the optional name to IntentUtils to choose the entity type, then reads
     * each slot key that the node contains. A key present with a JSON null value is still given to
     * readSlot, and an exception from any step ends the read.
     */
    public static Gateway read(JsonNode obj, Optional<String> name) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        Gateway ret = new Gateway(IntentUtils.<EntityType>readEntityType(obj, "Gateway", name));

        if (obj.has("device")) {
            ret.setDevice(IntentUtils.readSlot(obj.get("device"), java.lang.String.class));
        }

        if (obj.has("room")) {
            ret.setRoom(IntentUtils.readSlot(obj.get("room"), java.lang.String.class));
        }

        if (obj.has("is_all_to_operate")) {
            // Only this slot is read as Boolean; the other slots use String, apart from timing,
            // which uses Miai.Datetime.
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

    public static JsonNode write(Gateway obj) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Slot keys are written onto the entity type's own node, so that node must be an ObjectNode
        // object for the cast and the later T calls to succeed.
        ObjectNode ret = (ObjectNode) IntentUtils.<EntityType>writeEntityType(obj.entity_type);
        // obj is a raw Gateway, so its fields' get() returns Object and the cast to Slot is
        // needed. Keys are set in this fixed order, and a slot key replaces any entity-type key of
        // the same name.
        if (obj.device.isPresent()) {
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
     * Hands the IntentionEntity base class the same field that getEntityType returns.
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
     * Optional.ofNullable makes null clear the slot instead of storing null; returning this lets
     * setters be chained.
     */
    public Gateway setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    public Gateway setDevice(Slot<String> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }

    /**
     * Stores the value as given, null included.
     */
    @Required
    public Gateway setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public Gateway setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }

    public Gateway setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    public Gateway setServiceEntity(Slot<String> service_entity) {
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }

    public Gateway setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }

    public Gateway setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }

}
