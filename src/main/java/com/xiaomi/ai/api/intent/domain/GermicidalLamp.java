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

public class GermicidalLamp<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    private Optional<Slot<String>> device = Optional.empty();

    private Optional<Slot<String>> room = Optional.empty();

    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();

    private Optional<Slot<String>> sub_category = Optional.empty();

    private Optional<Slot<String>> service_entity = Optional.empty();

    private Optional<Slot<String>> description = Optional.empty();

    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    public GermicidalLamp() {
    }

    public GermicidalLamp(T entity_type) {
        this.entity_type = entity_type;
    }

    public static GermicidalLamp read(m_2 obj, Optional<String> name) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // Resolved under the domain key "GermicidalLamp"; the entity type decides which nested
        // class, such as __switch or targetTime, backs T.
        GermicidalLamp ret = new GermicidalLamp(IntentUtils.<EntityType>readEntityType(obj, "GermicidalLamp", name));

        // Absent keys leave the matching field empty, and write will then leave it out as well.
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

    public static m_2 write(GermicidalLamp obj) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // The root node comes from the entity type, so a targetTime's "value" key and the slot
        // keys below share one object.
        r_2 ret = (r_2) IntentUtils.<EntityType>writeEntityType(obj.entity_type);
        // Each present slot is added under the same key read looks for, so a written object reads
        // back with the same slots.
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
     * Null until set by the constructor or setEntityType.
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
     * Null clears the slot; chaining is possible because the receiver is returned.
     */
    public GermicidalLamp setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    public GermicidalLamp setDevice(Slot<String> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }

    @Required
    public GermicidalLamp setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public GermicidalLamp setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }

    public GermicidalLamp setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    public GermicidalLamp setServiceEntity(Slot<String> service_entity) {
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }

    public GermicidalLamp setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }

    public GermicidalLamp setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }

    /**
     * Fieldless entity type: read discards its input and write emits an empty object.
     */
    public static class __switch implements EntityType {

        public static __switch read(m_2 obj) {
            return new __switch();
        }

        public static r_2 write(__switch obj) {
            return IntentUtils.objectMapper.t();
        }

    }

    /**
     * Entity type carrying an optional numeric slot; when the slot is absent it serializes as an
     * empty object.
     */
    public static class targetTime implements EntityType {
        private Optional<Slot<Miai.Number>> value = Optional.empty();

        public static targetTime read(m_2 obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException {
            targetTime ret = new targetTime();
            // Without a "value" key the slot stays empty rather than failing.
            if (obj.v("value")) {
                ret.setValue(IntentUtils.readSlot(obj.t("value"), Miai.Number.class));
            }

            return ret;
        }

        public static r_2 write(targetTime obj) throws IllegalAccessException, NoSuchMethodException,
                InvocationTargetException {
            // Starts from a fresh empty object, unlike the enclosing class, which starts from the
            // entity type's node.
            r_2 ret = IntentUtils.objectMapper.t();
            if (obj.value.isPresent()) {
                ret.T("value", IntentUtils.writeSlot(obj.value.get()));
            }

            return ret;
        }

        public Optional<Slot<Miai.Number>> getValue() {
            return value;
        }

        /**
         * Null stores Optional.empty(), so write then omits the "value" key.
         */
        public targetTime setValue(Slot<Miai.Number> value) {
            this.value = Optional.ofNullable(value);
            return this;
        }

    }

}
