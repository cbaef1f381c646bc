/*
 * Router intent entity: holds an entity type plus seven optional slots and converts them to and
 * from Jackson JSON. read builds the entity type through IntentUtils.readEntityType, then fills a
 * slot only when its key is present in the JSON. write starts from the node
 * IntentUtils.writeEntityType produces and adds a key for each slot whose Optional is present.
 * Because both directions check each key, a slot absent on input is also absent on output. Setters
 * return this so calls can be chained.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import java.lang.reflect.InvocationTargetException;

public class Router<T extends EntityType> extends IntentionEntity<T, general> {
    /**
     * Every slot starts empty, so a Router from either constructor writes no slot keys until a
     * setter is called.
     */
    private Optional<Slot<String>> device = Optional.empty();
    private Optional<Slot<String>> room = Optional.empty();
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
    private Optional<Slot<String>> sub_category = Optional.empty();
    private Optional<Slot<String>> service_entity = Optional.empty();
    private Optional<Slot<String>> description = Optional.empty();
    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();
    @Required
    private T entity_type;

    public Router() {
    }

    public Router(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Reads the entity type first, passing the literal name "Router" and the given type, then
     * tests each of the seven keys with has, so a missing key leaves its slot empty. Example: an
     * object whose only slot key is room yields a Router whose only present slot is room.
     * Reflection exceptions from IntentUtils propagate to the caller.
     */
    public static Router read(JsonNode entity, Optional<String> type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Router router = new Router(IntentUtils.readEntityType(entity, "Router", type));
        if (entity.has("device")) {
            router.setDevice(IntentUtils.readSlot(entity.get("device"), String.class));
        }
        if (entity.has("room")) {
            router.setRoom(IntentUtils.readSlot(entity.get("room"), String.class));
        }
        if (entity.has("is_all_to_operate")) {
            // is_all_to_operate is the only slot read as Boolean and timing the only one read as
            // Miai.Datetime; the other five are String.
            router.setIsAllToOperate(IntentUtils.readSlot(entity.get("is_all_to_operate"), Boolean.class));
        }
        if (entity.has("sub_category")) {
            router.setSubCategory(IntentUtils.readSlot(entity.get("sub_category"), String.class));
        }
        if (entity.has("service_entity")) {
            router.setServiceEntity(IntentUtils.readSlot(entity.get("service_entity"), String.class));
        }
        if (entity.has("description")) {
            router.setDescription(IntentUtils.readSlot(entity.get("description"), String.class));
        }
        if (entity.has("timing")) {
            router.setTiming(IntentUtils.readSlot(entity.get("timing"), Miai.Datetime.class));
        }
        return router;
    }

    /**
     * The parameter is the raw Router type, so each Optional field's get() returns Object; the
     * (Slot) casts let it be passed to writeSlot. Slot keys go onto the same node built for the
     * entity type.
     */
    public static JsonNode write(Router entity) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast requires writeEntityType to return an ObjectNode; any other JsonNode kind
        // throws ClassCastException here.
        ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        if (entity.device.isPresent()) {
            node.set("device", IntentUtils.writeSlot((Slot) entity.device.get()));
        }
        if (entity.room.isPresent()) {
            node.set("room", IntentUtils.writeSlot((Slot) entity.room.get()));
        }
        if (entity.is_all_to_operate.isPresent()) {
            node.set("is_all_to_operate", IntentUtils.writeSlot((Slot) entity.is_all_to_operate.get()));
        }
        if (entity.sub_category.isPresent()) {
            node.set("sub_category", IntentUtils.writeSlot((Slot) entity.sub_category.get()));
        }
        if (entity.service_entity.isPresent()) {
            node.set("service_entity", IntentUtils.writeSlot((Slot) entity.service_entity.get()));
        }
        if (entity.description.isPresent()) {
            node.set("description", IntentUtils.writeSlot((Slot) entity.description.get()));
        }
        if (entity.timing.isPresent()) {
            node.set("timing", IntentUtils.writeSlot((Slot) entity.timing.get()));
        }
        return node;
    }

    /**
     * Returns the stored entity type rather than building a new general on each call.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    public Optional<Slot<String>> getDescription() {
        return this.description;
    }

    public Optional<Slot<String>> getDevice() {
        return this.device;
    }

    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    public Optional<Slot<Boolean>> getIsAllToOperate() {
        return this.is_all_to_operate;
    }

    public Optional<Slot<String>> getRoom() {
        return this.room;
    }

    public Optional<Slot<String>> getServiceEntity() {
        return this.service_entity;
    }

    public Optional<Slot<String>> getSubCategory() {
        return this.sub_category;
    }

    public Optional<Slot<Miai.Datetime>> getTiming() {
        return this.timing;
    }

    /**
     * Each setter wraps its argument with Optional.ofNullable and returns this; write emits the
     * key only when isPresent reports true.
     */
    public Router setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    public Router setDevice(Slot<String> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }

    /**
     * Replaces the entity type; read and the one-argument constructor also set it.
     */
    @Required
    public Router setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public Router setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }

    public Router setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    public Router setServiceEntity(Slot<String> service_entity) {
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }

    public Router setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }

    public Router setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }
}
