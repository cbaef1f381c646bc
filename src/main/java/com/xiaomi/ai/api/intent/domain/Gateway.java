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

public class Gateway<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    private Optional<Slot<String>> device = Optional.empty();

    private Optional<Slot<String>> room = Optional.empty();

    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

    private Optional<Slot<String>> sub_category = Optional.empty();

    private Optional<Slot<String>> service_entity = Optional.empty();

    private Optional<Slot<String>> description = Optional.empty();

    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    public Gateway() {
    }

    public Gateway(T entity_type) {
        this.entity_type = entity_type;
    }

    public static Gateway read(m_2 obj, Optional<String> name) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // Same layout as GarbageCan but resolved under the domain key "Gateway"; the type is read
        // before any slot so the object is never built without it.
        Gateway ret = new Gateway(IntentUtils.<EntityType>readEntityType(obj, "Gateway", name));

        // Slots are optional: a missing key keeps Optional.empty(), and the order of these checks
        // does not affect the result.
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

    public static m_2 write(Gateway obj) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Slot keys are written onto the entity type's own node, so that node must be an r_2
        // object for the cast and the later T calls to succeed.
        r_2 ret = (r_2) IntentUtils.<EntityType>writeEntityType(obj.entity_type);
        // Only present slots are emitted, keeping read and write symmetric for absent fields.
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
     * Returns null until an entity type is given by constructor or setEntityType.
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
     * A null argument stores Optional.empty(), so it removes the slot from later output instead of
     * writing null.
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
     * Required because write always serializes this value first.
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
