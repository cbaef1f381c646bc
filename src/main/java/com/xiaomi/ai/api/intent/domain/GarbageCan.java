/*
 * Models a garbage-can intent entity as one required entity type plus seven optional slots, and
 * converts it to and from Jackson JSON. read gets the entity type from the node through
 * IntentUtils, then fills each slot whose key is present. write starts from the entity type's own
 * JSON node and adds a key only for each slot that holds a value, so a slot left empty stays
 * absent in the output. Four nested entity types carry no data and each writes an empty object.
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

public class GarbageCan<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    /**
     * Every optional slot starts as Optional.empty rather than null, so write and callers can test
     * isPresent without a null check; the setters keep this true by turning null into empty.
     */
    private Optional<Slot<String>> device = Optional.empty();

    private Optional<Slot<String>> room = Optional.empty();

    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

    private Optional<Slot<String>> sub_category = Optional.empty();

    private Optional<Slot<String>> service_entity = Optional.empty();

    private Optional<Slot<String>> description = Optional.empty();

    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    /**
     * The no-argument constructor leaves entity_type null until setEntityType is called.
     */
    public GarbageCan() {
    }

    public GarbageCan(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * The entity type is built first, with the domain name "GarbageCan" and the optional name
     * passed through to IntentUtils, and then each slot key is read in turn. A missing key leaves
     * its slot empty, but a key that is present with a JSON null value is still handed to
     * readSlot. Any reflective exception from IntentUtils propagates, so no partly filled object
     * is returned.
     */
    public static GarbageCan read(JsonNode obj, Optional<String> name) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        GarbageCan ret = new GarbageCan(IntentUtils.<EntityType>readEntityType(obj, "GarbageCan", name));

        if (obj.has("device")) {
            // The class argument tells readSlot which value type to build, so it must match the
            // field's Slot type: String here, Boolean for is_all_to_operate and Miai.Datetime for
            // timing.
            ret.setDevice(IntentUtils.readSlot(obj.get("device"), java.lang.String.class));
        }

        if (obj.has("room")) {
            ret.setRoom(IntentUtils.readSlot(obj.get("room"), java.lang.String.class));
        }

        if (obj.has("is_all_to_operate")) {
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

    public static JsonNode write(GarbageCan obj) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Slot keys are added onto the node that the entity type writes, and ObjectNode.set
        // replaces an existing key of the same name, so a slot overrides any entity-type field
        // called device, room and so on.
        ObjectNode ret = (ObjectNode) IntentUtils.<EntityType>writeEntityType(obj.entity_type);
        if (obj.device.isPresent()) {
            // obj is a raw GarbageCan, so its Optional fields lose their type arguments and get()
            // returns Object; the cast to Slot is what lets writeSlot accept it.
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
     * Returns the same field as getEntityType and is how the IntentionEntity base class reaches
     * the entity type.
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
     * Passing null clears the slot through Optional.ofNullable, and write then omits its key; each
     * setter returns this so calls can be chained.
     */
    public GarbageCan setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    public GarbageCan setDevice(Slot<String> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }

    @Required
    public GarbageCan setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public GarbageCan setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }

    public GarbageCan setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    public GarbageCan setServiceEntity(Slot<String> service_entity) {
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }

    public GarbageCan setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }

    public GarbageCan setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }

    /**
     * Has no fields: read ignores its node and write returns a new empty object node from the
     * shared IntentUtils.objectMapper, so only the class itself carries meaning. battery,
     * childLock and garbagePackage below follow the same pattern.
     */
    public static class lid implements EntityType {

        public static lid read(JsonNode obj) {
            return new lid();
        }

        public static ObjectNode write(lid obj) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class battery implements EntityType {

        public static battery read(JsonNode obj) {
            return new battery();
        }

        public static ObjectNode write(battery obj) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class childLock implements EntityType {

        public static childLock read(JsonNode obj) {
            return new childLock();
        }

        public static ObjectNode write(childLock obj) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

    public static class garbagePackage implements EntityType {

        public static garbagePackage read(JsonNode obj) {
            return new garbagePackage();
        }

        public static ObjectNode write(garbagePackage obj) {
            return IntentUtils.objectMapper.createObjectNode();
        }

    }

}
