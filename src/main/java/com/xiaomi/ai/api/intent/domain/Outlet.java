/*
 * Represents one outlet-domain intent: a required entity type plus seven optional slots, converted
 * to and from Jackson JSON. read first decodes the entity type through IntentUtils.readEntityType
 * under the domain name "Outlet" and the raw text. It then copies each slot key found in the node
 * into its setter through IntentUtils.readSlot. write goes the other way: it starts from the
 * entity type's node and adds only the slots that are present. Both nested entity types carry no
 * data.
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
 * Class corresponding to one intent or dialog act of domain [Outlet]. The entity<br>
 * types are:<br>
 * - switch: {@link Outlet.__switch}<br>
 * - usbPower: {@link Outlet.usbPower}<br>
 *  <br>
 * The optional slots:<br>
 * device=[string]<br>
 * room=[string]<br>
 * is_all_to_operate=[boolean]<br>
 * sub_category=[string]<br>
 * service_entity=[string]<br>
 * description=[string]<br>
 * timing=[datetime]<br>
 */
public class Outlet<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Every slot starts empty, so a new Outlet writes no slot keys until read or a setter fills
     * them.
     */
    private Optional<Slot<String>> device = Optional.empty();
    private Optional<Slot<String>> room = Optional.empty();
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
    private Optional<Slot<String>> sub_category = Optional.empty();
    private Optional<Slot<String>> service_entity = Optional.empty();
    private Optional<Slot<String>> description = Optional.empty();
    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();
    /**
     * The no-argument constructor leaves this null until setEntityType is called, and write passes
     * it straight to writeEntityType.
     */
    @Required private T entity_type;

    public Outlet(T entity_type) {
        this.entity_type = entity_type;
    }

    public Outlet() {
    }

    /**
     * Slot keys missing from the node leave their fields empty. For example, a node holding only
     * "room" yields room present and the other six slots empty. The JSON keys here are the same
     * snake_case names that write emits, so a read of written output restores the same slots.
     */
    public static Outlet read(JsonNode node, Optional<String> rawText) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Outlet ret = new Outlet<>(IntentUtils.readEntityType(node, "Outlet", rawText));
        if (node.has("device")) {
            ret.setDevice(IntentUtils.readSlot(node.get("device"), String.class));
        }
        if (node.has("room")) {
            ret.setRoom(IntentUtils.readSlot(node.get("room"), String.class));
        }
        if (node.has("is_all_to_operate")) {
            ret.setIsAllToOperate(IntentUtils.readSlot(node.get("is_all_to_operate"), Boolean.class));
        }
        if (node.has("sub_category")) {
            ret.setSubCategory(IntentUtils.readSlot(node.get("sub_category"), String.class));
        }
        if (node.has("service_entity")) {
            ret.setServiceEntity(IntentUtils.readSlot(node.get("service_entity"), String.class));
        }
        if (node.has("description")) {
            ret.setDescription(IntentUtils.readSlot(node.get("description"), String.class));
        }
        if (node.has("timing")) {
            ret.setTiming(IntentUtils.readSlot(node.get("timing"), Miai.Datetime.class));
        }
        return ret;
    }

    public static JsonNode write(Outlet value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast assumes writeEntityType returns an ObjectNode. The slot keys are then added onto that
        // same node, so the slots sit beside the entity fields.
        ObjectNode ret = (ObjectNode)IntentUtils.writeEntityType(value.entity_type);
        // Each slot is guarded by isPresent, so an empty slot adds no key at all rather than a
        // JSON null. The order of these checks is the order in which the keys are added.
        if (value.device.isPresent())
            ret.set("device", IntentUtils.writeSlot((Slot) value.device.get()));
        if (value.room.isPresent())
            ret.set("room", IntentUtils.writeSlot((Slot) value.room.get()));
        if (value.is_all_to_operate.isPresent())
            ret.set("is_all_to_operate", IntentUtils.writeSlot((Slot) value.is_all_to_operate.get()));
        if (value.sub_category.isPresent())
            ret.set("sub_category", IntentUtils.writeSlot((Slot) value.sub_category.get()));
        if (value.service_entity.isPresent())
            ret.set("service_entity", IntentUtils.writeSlot((Slot) value.service_entity.get()));
        if (value.description.isPresent())
            ret.set("description", IntentUtils.writeSlot((Slot) value.description.get()));
        if (value.timing.isPresent())
            ret.set("timing", IntentUtils.writeSlot((Slot) value.timing.get()));
        return ret;
    }

    public Optional<Slot<String>> getDevice() {
        return this.device;
    }

    /**
     * Stores the slot through Optional.ofNullable and returns this so setters chain, as in new
     * Outlet<>(t).setRoom(r).setDevice(d).
     */
    public Outlet setDevice(Slot<String> v) {
        this.device = Optional.ofNullable(v);
        return this;
    }

    public Optional<Slot<String>> getRoom() {
        return this.room;
    }

    public Outlet setRoom(Slot<String> v) {
        this.room = Optional.ofNullable(v);
        return this;
    }

    public Optional<Slot<Boolean>> getIsAllToOperate() {
        return this.is_all_to_operate;
    }

    public Outlet setIsAllToOperate(Slot<Boolean> v) {
        this.is_all_to_operate = Optional.ofNullable(v);
        return this;
    }

    public Optional<Slot<String>> getSubCategory() {
        return this.sub_category;
    }

    public Outlet setSubCategory(Slot<String> v) {
        this.sub_category = Optional.ofNullable(v);
        return this;
    }

    public Optional<Slot<String>> getServiceEntity() {
        return this.service_entity;
    }

    public Outlet setServiceEntity(Slot<String> v) {
        this.service_entity = Optional.ofNullable(v);
        return this;
    }

    public Optional<Slot<String>> getDescription() {
        return this.description;
    }

    public Outlet setDescription(Slot<String> v) {
        this.description = Optional.ofNullable(v);
        return this;
    }

    public Optional<Slot<Miai.Datetime>> getTiming() {
        return this.timing;
    }

    public Outlet setTiming(Slot<Miai.Datetime> v) {
        this.timing = Optional.ofNullable(v);
        return this;
    }

    /**
     * Returns the same field that entityType() hands to the IntentionEntity base.
     */
    @Required
    public T getEntityType() {
        return this.entity_type;
    }

    @Required
    public Outlet setEntityType(T v) {
        this.entity_type = v;
        return this;
    }

    /**
     * Supplies the stored entity type to IntentionEntity; it returns the field as is, null
     * included.
     */
    @Override
    protected T entityType() {
        return this.entity_type;
    }

    /**
     * entity type: usbPower
     */
    public static class usbPower implements EntityType {

        /**
         * The node is ignored because this type has no fields; any content under it is dropped.
         */
        public static usbPower read(JsonNode node) {
            usbPower ret = new usbPower();
            return ret;
        }

        /**
         * Always an empty object, so the JSON for this entity type has only whatever
         * writeEntityType wraps around it.
         */
        public static ObjectNode write(usbPower value) {
            ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
            return ret;
        }

    }

    /**
     * entity type: switch
     */
    public static class __switch implements EntityType {

        /**
         * Like usbPower, switch has no fields, so read returns a bare instance and write returns
         * an empty object.
         */
        public static __switch read(JsonNode node) {
            __switch ret = new __switch();
            return ret;
        }

        public static ObjectNode write(__switch value) {
            ObjectNode ret = IntentUtils.objectMapper.createObjectNode();
            return ret;
        }

    }

}
