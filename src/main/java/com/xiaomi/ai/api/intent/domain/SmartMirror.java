/*
 * Maps a SmartMirror intent between a Jackson JSON tree and a typed object that holds one required
 * entity type and seven optional slots. The static read method takes the entity type that
 * IntentUtils.readEntityType parses under the name "SmartMirror", then copies in each slot whose
 * key is present. The static write method goes the other way: it starts from the node that
 * IntentUtils.writeEntityType produces and adds only the slots that are set. Absent keys and unset
 * slots therefore stay absent in both directions, and read fills the object through the same
 * fluent setters callers use.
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
 * The type parameter T carries the entity type, and both entityType() and getEntityType() return
 * that one stored field.
 */
public class SmartMirror<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Every optional slot starts empty, so write skips it until read or a setter supplies a value.
     */
    private Optional<Slot<String>> device = Optional.<Slot<String>>empty();
    private Optional<Slot<String>> room = Optional.<Slot<String>>empty();
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.<Slot<Boolean>>empty();
    private Optional<Slot<String>> sub_category = Optional.<Slot<String>>empty();
    private Optional<Slot<String>> service_entity = Optional.<Slot<String>>empty();
    private Optional<Slot<String>> description = Optional.<Slot<String>>empty();
    private Optional<Slot<Miai.Datetime>> timing = Optional.<Slot<Miai.Datetime>>empty();

    /**
     * This field is marked required, but only the one-argument constructor, read and setEntityType
     * assign it; the no-argument constructor leaves it null.
     */
    @Required
    private T entity_type;

    public SmartMirror() {
    }

    public SmartMirror(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Each slot key is tested with has() before get(), so a missing key leaves its slot empty and
     * never reaches readSlot. For example, JSON holding only "room" fills room and leaves the
     * other six slots empty. The domain argument is only forwarded to readEntityType.
     */
    public static SmartMirror read(JsonNode json, Optional<String> domain) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final EntityType entity_type = IntentUtils.readEntityType(json, "SmartMirror", domain);
        // The raw SmartMirror type lets the parsed EntityType be passed in without a generic
        // check.
        final SmartMirror instance = new SmartMirror(entity_type);
        if (json.has("device")) {
            instance.setDevice(IntentUtils.readSlot(json.get("device"), String.class));
        }
        if (json.has("room")) {
            instance.setRoom(IntentUtils.readSlot(json.get("room"), String.class));
        }
        if (json.has("is_all_to_operate")) {
            instance.setIsAllToOperate(IntentUtils.readSlot(json.get("is_all_to_operate"), Boolean.class));
        }
        if (json.has("sub_category")) {
            instance.setSubCategory(IntentUtils.readSlot(json.get("sub_category"), String.class));
        }
        if (json.has("service_entity")) {
            instance.setServiceEntity(IntentUtils.readSlot(json.get("service_entity"), String.class));
        }
        if (json.has("description")) {
            instance.setDescription(IntentUtils.readSlot(json.get("description"), String.class));
        }
        if (json.has("timing")) {
            instance.setTiming(IntentUtils.readSlot(json.get("timing"), Miai.Datetime.class));
        }
        return instance;
    }

    /**
     * The result of writeEntityType is cast to ObjectNode so that slot keys can be added to it.
     * Slots are written in a fixed order from device through timing, and each Optional value is
     * cast to a raw Slot for writeSlot.
     */
    public static JsonNode write(SmartMirror instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final ObjectNode json = (ObjectNode) IntentUtils.writeEntityType(instance.entity_type);
        if (instance.device.isPresent()) {
            json.set("device", IntentUtils.writeSlot((Slot) instance.device.get()));
        }
        if (instance.room.isPresent()) {
            json.set("room", IntentUtils.writeSlot((Slot) instance.room.get()));
        }
        if (instance.is_all_to_operate.isPresent()) {
            json.set("is_all_to_operate", IntentUtils.writeSlot((Slot) instance.is_all_to_operate.get()));
        }
        if (instance.sub_category.isPresent()) {
            json.set("sub_category", IntentUtils.writeSlot((Slot) instance.sub_category.get()));
        }
        if (instance.service_entity.isPresent()) {
            json.set("service_entity", IntentUtils.writeSlot((Slot) instance.service_entity.get()));
        }
        if (instance.description.isPresent()) {
            json.set("description", IntentUtils.writeSlot((Slot) instance.description.get()));
        }
        if (instance.timing.isPresent()) {
            json.set("timing", IntentUtils.writeSlot((Slot) instance.timing.get()));
        }
        return json;
    }

    /**
     * Returns the stored entity type to the base class; it is null when the object was built with
     * the no-argument constructor and never given one.
     */
    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * An entity type with no fields: read ignores its JSON and write returns a new empty object
     * node, so it round-trips as {}.
     */
    public static class __switch implements EntityType {
        public static __switch read(JsonNode json) {
            final __switch instance = new __switch();
            return instance;
        }

        public static ObjectNode write(__switch instance) {
            final ObjectNode json = IntentUtils.objectMapper.createObjectNode();
            return json;
        }
    }

    public Optional<Slot<String>> getDescription() {
        return description;
    }

    /**
     * Passing null clears the slot back to empty through ofNullable, and each setter returns this
     * so that calls can be chained.
     */
    public SmartMirror setDescription(Slot<String> description) {
        this.description = Optional.<Slot<String>>ofNullable(description);
        return this;
    }

    public Optional<Slot<String>> getDevice() {
        return device;
    }

    public SmartMirror setDevice(Slot<String> device) {
        this.device = Optional.<Slot<String>>ofNullable(device);
        return this;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    /**
     * Stores the value as given, with no Optional wrapping, so passing null here clears the
     * required entity type.
     */
    @Required
    public SmartMirror setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public Optional<Slot<Boolean>> getIsAllToOperate() {
        return is_all_to_operate;
    }

    public SmartMirror setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.<Slot<Boolean>>ofNullable(is_all_to_operate);
        return this;
    }

    public Optional<Slot<String>> getRoom() {
        return room;
    }

    public SmartMirror setRoom(Slot<String> room) {
        this.room = Optional.<Slot<String>>ofNullable(room);
        return this;
    }

    public Optional<Slot<String>> getServiceEntity() {
        return service_entity;
    }

    public SmartMirror setServiceEntity(Slot<String> service_entity) {
        this.service_entity = Optional.<Slot<String>>ofNullable(service_entity);
        return this;
    }

    public Optional<Slot<String>> getSubCategory() {
        return sub_category;
    }

    public SmartMirror setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.<Slot<String>>ofNullable(sub_category);
        return this;
    }

    public Optional<Slot<Miai.Datetime>> getTiming() {
        return timing;
    }

    public SmartMirror setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.<Slot<Miai.Datetime>>ofNullable(timing);
        return this;
    }
}
