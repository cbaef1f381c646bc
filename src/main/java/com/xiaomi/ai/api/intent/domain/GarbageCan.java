package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.ai.api.intent.slots.Miai;
import com.xiaomi.common.Optional;

import g1.m_2;

import java.lang.reflect.InvocationTargetException;

import r1.r_2;

public class GarbageCan<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    private Optional<Slot<String>> device = Optional.empty();

    private Optional<Slot<String>> room = Optional.empty();

    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

    private Optional<Slot<String>> sub_category = Optional.empty();

    private Optional<Slot<String>> service_entity = Optional.empty();

    private Optional<Slot<String>> description = Optional.empty();

    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    public GarbageCan() {
    }

    public GarbageCan(T entity_type) {
        this.entity_type = entity_type;
    }

    public static GarbageCan read(m_2 obj, Optional<String> name) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // The entity type is resolved first, under the domain key "GarbageCan" and the optional
        // name, so every slot below is attached to an object that already carries its required
        // type.
        GarbageCan ret = new GarbageCan(IntentUtils.<EntityType>readEntityType(obj, "GarbageCan", name));

        // Each slot is set only when its key is present; an absent key leaves the field as
        // Optional.empty() rather than a slot holding null.
        if (obj.v("device")) {
            ret.setDevice(IntentUtils.readSlot(obj.t("device"), java.lang.String.class));
        }

        if (obj.v("room")) {
            ret.setRoom(IntentUtils.readSlot(obj.t("room"), java.lang.String.class));
        }

        if (obj.v("is_all_to_operate")) {
            ret.setIsAllToOperate(IntentUtils.readSlot(obj.t("is_all_to_operate"), java.lang.Boolean.class));
        }

        if (obj.v("sub_category")) {
            ret.setSubCategory(IntentUtils.readSlot(obj.t("sub_category"), java.lang.String.class));
        }

        if (obj.v("service_entity")) {
            ret.setServiceEntity(IntentUtils.readSlot(obj.t("service_entity"), java.lang.String.class));
        }

        if (obj.v("description")) {
            ret.setDescription(IntentUtils.readSlot(obj.t("description"), java.lang.String.class));
        }

        if (obj.v("timing")) {
            ret.setTiming(IntentUtils.readSlot(obj.t("timing"), Miai.Datetime.class));
        }

        return ret;
    }

    public static m_2 write(GarbageCan obj) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // The entity type's own serialized node becomes the root object, and slot keys are added
        // onto it, so slot names must not collide with fields that type writes.
        r_2 ret = (r_2) IntentUtils.<EntityType>writeEntityType(obj.entity_type);
        // Empty optionals are skipped, so a read of this output restores the same set of present
        // slots.
        if (obj.device.isPresent()) {
            ret.T("device", IntentUtils.writeSlot((Slot) obj.device.get()));
        }

        if (obj.room.isPresent()) {
            ret.T("room", IntentUtils.writeSlot((Slot) obj.room.get()));
        }

        if (obj.is_all_to_operate.isPresent()) {
            ret.T("is_all_to_operate", IntentUtils.writeSlot((Slot) obj.is_all_to_operate.get()));
        }

        if (obj.sub_category.isPresent()) {
            ret.T("sub_category", IntentUtils.writeSlot((Slot) obj.sub_category.get()));
        }

        if (obj.service_entity.isPresent()) {
            ret.T("service_entity", IntentUtils.writeSlot((Slot) obj.service_entity.get()));
        }

        if (obj.description.isPresent()) {
            ret.T("description", IntentUtils.writeSlot((Slot) obj.description.get()));
        }

        if (obj.timing.isPresent()) {
            ret.T("timing", IntentUtils.writeSlot((Slot) obj.timing.get()));
        }

        return ret;
    }

    /**
     * Supplies the base class with the type parameter value; stays null if only the no-argument
     * constructor was used and setEntityType was never called.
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
     * Passing null clears the slot to Optional.empty(), which write then omits; setters return
     * this so calls can be chained.
     */
    public GarbageCan setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    public GarbageCan setDevice(Slot<String> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }

    /**
     * Marked required because write serializes entity_type unconditionally as the root of the
     * output.
     */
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
     * Marker entity type with no fields: read ignores its input and write emits an empty object.
     */
    public static class lid implements EntityType {

        public static lid read(m_2 obj) {
            return new lid();
        }

        public static r_2 write(lid obj) {
            return IntentUtils.objectMapper.t();
        }

    }

    /**
     * Fieldless entity type; round-trips as an empty object like lid.
     */
    public static class battery implements EntityType {

        public static battery read(m_2 obj) {
            return new battery();
        }

        public static r_2 write(battery obj) {
            return IntentUtils.objectMapper.t();
        }

    }

    /**
     * Fieldless entity type; serialized as an empty object.
     */
    public static class childLock implements EntityType {

        public static childLock read(m_2 obj) {
            return new childLock();
        }

        public static r_2 write(childLock obj) {
            return IntentUtils.objectMapper.t();
        }

    }

    /**
     * Fieldless entity type; serialized as an empty object.
     */
    public static class garbagePackage implements EntityType {

        public static garbagePackage read(m_2 obj) {
            return new garbagePackage();
        }

        public static r_2 write(garbagePackage obj) {
            return IntentUtils.objectMapper.t();
        }

    }

}
