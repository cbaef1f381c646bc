/*
 * Converts a vacuum-cleaner intent between Jackson JSON trees and Java objects. The static read
 * first builds the entity type through IntentUtils.readEntityType. It then copies each top-level
 * slot key it finds (device, room, is_all_to_operate, sub_category, service_entity, description,
 * timing) through IntentUtils.readSlot. The static write reverses this: it takes the ObjectNode
 * produced by IntentUtils.writeEntityType and adds only the slots whose Optional is present. Each
 * nested EntityType class has its own static read and write over its own fields, and many carry no
 * fields at all; VacuumMode supplies the value type of the mode entity's slot.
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

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

// 扫地机领域
public class Vacuum<T extends EntityType> extends IntentionEntity<T, general> {
    // 扫地机名
    private Optional<Slot<String>> device = Optional.empty();
    // 房间
    private Optional<Slot<String>> room = Optional.empty();
    // 是否所有区域
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
    // 子类别
    private Optional<Slot<String>> sub_category = Optional.empty();
    // 服务实体
    private Optional<Slot<String>> service_entity = Optional.empty();
    // 描述
    private Optional<Slot<String>> description = Optional.empty();
    // 时间
    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();
    // 意图实体
    @Required
    private T entity_type;

    /**
     * Carries no fields: read ignores its input and returns a bare instance, and write produces an
     * empty object, so the intent is conveyed only by which class is chosen.
     */
    public static class callClean implements EntityType {
        public static callClean read(JsonNode data) {
            callClean entity_type = new callClean();
            return entity_type;
        }

        public static ObjectNode write(callClean entity_type) {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            return data;
        }
    }

    /**
     * Has its own optional room slot, separate from the outer Vacuum room field; its read and
     * write touch that slot only when the key or value is present.
     */
    public static class sweep implements EntityType {
        // 清扫区域
        private Optional<Slot<String>> room = Optional.empty();

        public static sweep read(JsonNode data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            sweep entity_type = new sweep();
            // The has check leaves room at Optional.empty when the key is missing, instead of
            // passing a missing node to readSlot.
            if (data.has("room")) {
                // The reflective exceptions declared on this method come from readSlot and
                // writeSlot, which this class passes through rather than handles.
                entity_type.setRoom(IntentUtils.readSlot(data.get("room"), String.class));
            }
            return entity_type;
        }

        public static ObjectNode write(sweep entity_type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            // Leaving the key out when room is empty keeps read and write symmetric: {} reads to
            // an empty room, and that writes back to {}.
            if (entity_type.room.isPresent()) {
                data.set("room", IntentUtils.writeSlot(entity_type.room.get()));
            }
            return data;
        }

        public Optional<Slot<String>> getRoom() {
            return room;
        }

        /**
         * Returns this so calls can be chained; the slot is wrapped with Optional.ofNullable, as
         * in every optional-slot setter in this file.
         */
        public sweep setRoom(Slot<String> room) {
            this.room = Optional.ofNullable(room);
            return this;
        }
    }

    /**
     * Same fieldless pattern as callClean.
     */
    public static class buildMap implements EntityType {
        public static buildMap read(JsonNode data) {
            buildMap entity_type = new buildMap();
            return entity_type;
        }

        public static ObjectNode write(buildMap entity_type) {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            return data;
        }
    }

    public static class battery implements EntityType {
        public static battery read(JsonNode data) {
            battery entity_type = new battery();
            return entity_type;
        }

        public static ObjectNode write(battery entity_type) {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            return data;
        }
    }

    public static class charge implements EntityType {
        public static charge read(JsonNode data) {
            charge entity_type = new charge();
            return entity_type;
        }

        public static ObjectNode write(charge entity_type) {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            return data;
        }
    }

    public static class dustArrest implements EntityType {
        public static dustArrest read(JsonNode data) {
            dustArrest entity_type = new dustArrest();
            return entity_type;
        }

        public static ObjectNode write(dustArrest entity_type) {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            return data;
        }
    }

    public static class eject implements EntityType {
        public static eject read(JsonNode data) {
            eject entity_type = new eject();
            return entity_type;
        }

        public static ObjectNode write(eject entity_type) {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            return data;
        }
    }

    public static class identify implements EntityType {
        public static identify read(JsonNode data) {
            identify entity_type = new identify();
            return entity_type;
        }

        public static ObjectNode write(identify entity_type) {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            return data;
        }
    }

    /**
     * Holds an optional Miai.Number slot under the key value; the read and write pattern matches
     * sweep, and only the key and the slot type differ.
     */
    public static class level implements EntityType {
        private Optional<Slot<Miai.Number>> value = Optional.empty();

        public static level read(JsonNode data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            level entity_type = new level();
            if (data.has("value")) {
                // The Miai.Number class token tells readSlot which value type to build for this
                // slot.
                entity_type.setValue(IntentUtils.readSlot(data.get("value"), Miai.Number.class));
            }
            return entity_type;
        }

        public static ObjectNode write(level entity_type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            if (entity_type.value.isPresent()) {
                data.set("value", IntentUtils.writeSlot(entity_type.value.get()));
            }
            return data;
        }

        public Optional<Slot<Miai.Number>> getValue() {
            return value;
        }

        public level setValue(Slot<Miai.Number> value) {
            this.value = Optional.ofNullable(value);
            return this;
        }
    }

    /**
     * Same optional value key as level, but the slot is typed as VacuumMode instead of a number.
     */
    public static class mode implements EntityType {
        // 清扫模式
        private Optional<Slot<VacuumMode>> value = Optional.empty();

        public static mode read(JsonNode data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            mode entity_type = new mode();
            if (data.has("value")) {
                entity_type.setValue(IntentUtils.readSlot(data.get("value"), VacuumMode.class));
            }
            return entity_type;
        }

        public static ObjectNode write(mode entity_type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            if (entity_type.value.isPresent()) {
                // The value key is written only when set, so a mode read from an object without
                // value writes back without one.
                data.set("value", IntentUtils.writeSlot(entity_type.value.get()));
            }
            return data;
        }

        public Optional<Slot<VacuumMode>> getValue() {
            return value;
        }

        public mode setValue(Slot<VacuumMode> value) {
            this.value = Optional.ofNullable(value);
            return this;
        }
    }

    public static class mopWash implements EntityType {
        public static mopWash read(JsonNode data) {
            mopWash entity_type = new mopWash();
            return entity_type;
        }

        public static ObjectNode write(mopWash entity_type) {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            return data;
        }
    }

    public static class mopDry implements EntityType {
        public static mopDry read(JsonNode data) {
            mopDry entity_type = new mopDry();
            return entity_type;
        }

        public static ObjectNode write(mopDry entity_type) {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            return data;
        }
    }

    /**
     * Same layout as level: an optional Miai.Number under the key value.
     */
    public static class mopWaterLevel implements EntityType {
        // 水量
        private Optional<Slot<Miai.Number>> value = Optional.empty();

        public static mopWaterLevel read(JsonNode data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            mopWaterLevel entity_type = new mopWaterLevel();
            if (data.has("value")) {
                entity_type.setValue(IntentUtils.readSlot(data.get("value"), Miai.Number.class));
            }
            return entity_type;
        }

        public static ObjectNode write(mopWaterLevel entity_type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            if (entity_type.value.isPresent()) {
                data.set("value", IntentUtils.writeSlot(entity_type.value.get()));
            }
            return data;
        }

        public Optional<Slot<Miai.Number>> getValue() {
            return value;
        }

        public mopWaterLevel setValue(Slot<Miai.Number> value) {
            this.value = Optional.ofNullable(value);
            return this;
        }
    }

    /**
     * Fieldless like callClean; read returns a fresh instance and write an empty object.
     */
    public static class __switch implements EntityType {
        public static __switch read(JsonNode data) {
            __switch entity_type = new __switch();
            return entity_type;
        }

        public static ObjectNode write(__switch entity_type) {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            return data;
        }
    }
    @Override
    protected T entityType() {
        // Gives the base class the stored entity type; after the no-argument constructor this is
        // null until setEntityType is called.
        return this.entity_type;
    }

    /**
     * Leaves entity_type null and every slot at Optional.empty.
     */
    public Vacuum() {
    }

    public Vacuum(T entity_type) {
        this.entity_type = entity_type;
    }

    public static Vacuum read(JsonNode jo, Optional<String> namespace)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The entity type is read from the same node as the slots, with the domain name Vacuum and
        // the caller's namespace passed to readEntityType.
        Vacuum intentionEntity = new Vacuum<>(IntentUtils.readEntityType(jo, "Vacuum", namespace));
        // Each slot is read only when its key exists, so absent keys leave the field at
        // Optional.empty; keys not listed here are not read by this method.
        if (jo.has("device")) {
            Slot<String> device = IntentUtils.readSlot(jo.get("device"), String.class);
            intentionEntity.setDevice(device);
        }
        if (jo.has("room")) {
            Slot<String> room = IntentUtils.readSlot(jo.get("room"), String.class);
            intentionEntity.setRoom(room);
        }
        if (jo.has("is_all_to_operate")) {
            // is_all_to_operate is the only slot in this class read as Boolean; the others are
            // String except timing.
            Slot<Boolean> is_all_to_operate = IntentUtils.readSlot(jo.get("is_all_to_operate"), Boolean.class);
            intentionEntity.setIsAllToOperate(is_all_to_operate);
        }
        if (jo.has("sub_category")) {
            Slot<String> sub_category = IntentUtils.readSlot(jo.get("sub_category"), String.class);
            intentionEntity.setSubCategory(sub_category);
        }
        if (jo.has("service_entity")) {
            Slot<String> service_entity = IntentUtils.readSlot(jo.get("service_entity"), String.class);
            intentionEntity.setServiceEntity(service_entity);
        }
        if (jo.has("description")) {
            Slot<String> description = IntentUtils.readSlot(jo.get("description"), String.class);
            intentionEntity.setDescription(description);
        }
        if (jo.has("timing")) {
            // timing is the one slot read as Miai.Datetime.
            Slot<Miai.Datetime> timing = IntentUtils.readSlot(jo.get("timing"), Miai.Datetime.class);
            intentionEntity.setTiming(timing);
        }
        return intentionEntity;
    }

    /**
     * Returns the ObjectNode from writeEntityType with the present slots added, so the entity-type
     * fields and the slot keys share one object.
     */
    public static JsonNode write(Vacuum intentionEntity)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The cast assumes writeEntityType returns an ObjectNode; the slots are added to that same
        // object.
        ObjectNode jo = (ObjectNode) IntentUtils.writeEntityType(intentionEntity.entity_type);
        // Slots are added after the entity-type fields and only when present; a Vacuum with only
        // room set yields the entity-type object plus one room key.
        if (intentionEntity.device.isPresent()) {
            // The parameter is a raw Vacuum, so Optional.get returns Object here, and this
            // unchecked cast restores the slot type.
            Slot<String> device = (Slot<String>) intentionEntity.device.get();
            jo.set("device", IntentUtils.writeSlot(device));
        }
        if (intentionEntity.room.isPresent()) {
            Slot<String> room = (Slot<String>) intentionEntity.room.get();
            jo.set("room", IntentUtils.writeSlot(room));
        }
        if (intentionEntity.is_all_to_operate.isPresent()) {
            Slot<Boolean> is_all_to_operate = (Slot<Boolean>) intentionEntity.is_all_to_operate.get();
            jo.set("is_all_to_operate", IntentUtils.writeSlot(is_all_to_operate));
        }
        if (intentionEntity.sub_category.isPresent()) {
            Slot<String> sub_category = (Slot<String>) intentionEntity.sub_category.get();
            jo.set("sub_category", IntentUtils.writeSlot(sub_category));
        }
        if (intentionEntity.service_entity.isPresent()) {
            Slot<String> service_entity = (Slot<String>) intentionEntity.service_entity.get();
            jo.set("service_entity", IntentUtils.writeSlot(service_entity));
        }
        if (intentionEntity.description.isPresent()) {
            Slot<String> description = (Slot<String>) intentionEntity.description.get();
            jo.set("description", IntentUtils.writeSlot(description));
        }
        if (intentionEntity.timing.isPresent()) {
            Slot<Miai.Datetime> timing = (Slot<Miai.Datetime>) intentionEntity.timing.get();
            jo.set("timing", IntentUtils.writeSlot(timing));
        }
        // The node returned is the same one writeEntityType created, now carrying the slot keys.
        return jo;
    }
    /**
     * Field description.
     */
    public Optional<Slot<String>> getDescription() {
        return this.description;
    }
    /**
     * Field device.
     */
    public Optional<Slot<String>> getDevice() {
        return this.device;
    }
    /**
     * Field entity_type.
     */
    @Required
    public T getEntityType() {
        return this.entity_type;
    }
    /**
     * Field is_all_to_operate.
     */
    public Optional<Slot<Boolean>> getIsAllToOperate() {
        return this.is_all_to_operate;
    }
    /**
     * Field room.
     */
    public Optional<Slot<String>> getRoom() {
        return this.room;
    }
    /**
     * Field service_entity.
     */
    public Optional<Slot<String>> getServiceEntity() {
        return this.service_entity;
    }
    /**
     * Field sub_category.
     */
    public Optional<Slot<String>> getSubCategory() {
        return this.sub_category;
    }
    /**
     * Field timing.
     */
    public Optional<Slot<Miai.Datetime>> getTiming() {
        return this.timing;
    }
    /**
     * Field description.
     */
    public Vacuum setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }
    /**
     * Field device.
     */
    public Vacuum setDevice(Slot<String> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }
    /**
     * Field entity_type.
     */
    @Required
    public Vacuum setEntityType(T entity_type) {
        // Unlike the slot setters, this stores the value directly without an Optional wrapper, so
        // a null argument leaves the entity type null.
        this.entity_type = entity_type;
        return this;
    }
    /**
     * Field is_all_to_operate.
     */
    public Vacuum setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }
    /**
     * Field room.
     */
    public Vacuum setRoom(Slot<String> room) {
        // Sets the outer Vacuum room; sweep.setRoom writes a different field on the sweep object.
        this.room = Optional.ofNullable(room);
        return this;
    }
    /**
     * Field service_entity.
     */
    public Vacuum setServiceEntity(Slot<String> service_entity) {
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }
    /**
     * Field sub_category.
     */
    public Vacuum setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }
    /**
     * Field timing.
     */
    public Vacuum setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }

    /**
     * Each constant pairs an id with the exact string used for matching; read, write and find use
     * name only, and id is read only through getId.
     */
    public static enum VacuumMode {
        /**
         * Silent is declared first, so it is both the Jackson default for unknown enum values and
         * the value find falls back to.
         */
        @JsonEnumDefaultValue
        Silent(1, "Silent"),
        Basic(2, "Basic"),
        Strong(3, "Strong"),
        FullSpeed(4, "FullSpeed"),
        Sweep(5, "Sweep"),
        Mop(6, "Mop"),
        SweepMop(7, "SweepMop");
        private int id;
        private String name;

        private VacuumMode(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public static VacuumMode find(String name) {
            VacuumMode[] values = values();
            for (VacuumMode value : values) {
                // Matching uses String.equals, so it is exact and case-sensitive, and equals(null)
                // is false, so find(null) reaches the fallback too.
                if (value.name.equals(name))
                    return value;
            }
            // There are seven constants, so this returns values[0]: find("Turbo") and
            // find("sweep") both return Silent.
            return values.length > 0 ? values[0] : null;
        }

        public static VacuumMode read(String t) {
            // Delegates to find, so unknown text becomes Silent instead of raising an error.
            return find(t);
        }

        public static String write(VacuumMode t) {
            // Throws NullPointerException when t is null, because getName is called on it.
            return t.getName();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }
}
