/*
 * Models a window-opener device intent as a required entity type plus seven optional slots:
 * device, room, is_all_to_operate, sub_category, service_entity, description and timing. read
 * resolves the type through IntentUtils.readEntityType and then copies only the slot keys present
 * in the node. write starts from writeEntityType's output and adds only the slots that hold
 * values. For example, an input carrying just "room" and "timing" writes back as the type's JSON
 * plus exactly those two keys. Two nested entity types are defined: targetPosition, with an
 * optional numeric value, and __switch, with no slots.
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

/**
 * 例如：WindowOpener targetPosition //把窗户关上，WindowOpener Switch TurnOn//百叶窗全部打开
 */
public class WindowOpener<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Stays null under the no-argument constructor until setEntityType supplies it; entityType()
     * and write both read it directly.
     */
    @Required
    private T entity_type;
    // 设备型号
    private Optional<Slot<String>> device = Optional.empty();
    // 房间地点
    private Optional<Slot<String>> room = Optional.empty();
    // 指令是否针对所有以下设备
    private Optional<Slot<Boolean>> is_all_to_operate = Optional.empty();
    // 设备的子类型，如射灯、筒灯、吊灯、插座等
    private Optional<Slot<String>> sub_category = Optional.empty();
    // 目标实体名称
    private Optional<Slot<String>> service_entity = Optional.empty();
    // 服务实体描述
    private Optional<Slot<String>> description = Optional.empty();
    // 延迟执行时间
    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    public WindowOpener() {

    }

    public WindowOpener(T entity_type) {
        this.entity_type = entity_type;
    }

    public static WindowOpener read(final JsonNode node, Optional<String> namespace) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

        // The literal "WindowOpener" and the caller's namespace select the type, which is stored
        // before any slot is read.
        final EntityType entityType = IntentUtils.readEntityType(node, "WindowOpener", namespace);
        WindowOpener entity = new WindowOpener(entityType);
        // Each optional key is copied only when present, so a missing key leaves its field at
        // Optional.empty() rather than passing null to readSlot.
        if (node.has("device")) {
            entity.setDevice(IntentUtils.readSlot(node.get("device"), String.class));
        }
        if (node.has("room")) {
            entity.setRoom(IntentUtils.readSlot(node.get("room"), String.class));
        }
        if (node.has("is_all_to_operate")) {
            // is_all_to_operate is the only slot read as Boolean; all other slots except timing
            // are read as String.
            entity.setIsAllToOperate(IntentUtils.readSlot(node.get("is_all_to_operate"), Boolean.class));
        }
        if (node.has("sub_category")) {
            entity.setSubCategory(IntentUtils.readSlot(node.get("sub_category"), String.class));
        }
        if (node.has("service_entity")) {
            entity.setServiceEntity(IntentUtils.readSlot(node.get("service_entity"), String.class));
        }
        if (node.has("description")) {
            entity.setDescription(IntentUtils.readSlot(node.get("description"), String.class));
        }
        if (node.has("timing")) {
            // timing is parsed into a Miai.Datetime slot rather than a plain string.
            entity.setTiming(IntentUtils.readSlot(node.get("timing"), Miai.Datetime.class));
        }

        return entity;
    }

    public static JsonNode write(WindowOpener entity) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

        // writeEntityType's result must be an ObjectNode, or this cast throws ClassCastException
        // before any slot is added.
        final ObjectNode node = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        if (entity.device.isPresent()) {
            // entity is the raw WindowOpener type, so each Optional field is raw and get() returns
            // Object; the Slot cast is needed for writeSlot.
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

    @Override
    protected T entityType() {
        return entity_type;
    }

    // 窗帘打开程度
    public static class targetPosition implements EntityType {
        /**
         * Holds an optional Miai.Number slot; it is empty until read finds a value key or setValue
         * is called.
         */
        private Optional<Slot<Miai.Number>> value = Optional.empty();

        public static targetPosition read(final JsonNode node) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

            targetPosition entity = new targetPosition();
            // An input {} leaves value empty, and write on that entity returns {}.
            if (node.has("value")) {
                entity.setValue(IntentUtils.readSlot(node.get("value"), Miai.Number.class));
            }

            return entity;
        }

        public static ObjectNode write(targetPosition entity) throws IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {

            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();
            if (entity.value.isPresent()) {
                node.set("value", IntentUtils.writeSlot(entity.value.get()));
            }

            return node;
        }

        public Optional<Slot<Miai.Number>> getValue() {
            return value;
        }

        public targetPosition setValue(Slot<Miai.Number> value) {
            this.value = Optional.ofNullable(value);
            return this;
        }
    }

    // 打开百叶窗
    public static class __switch implements EntityType {

        /**
         * __switch has no slots: read ignores the node and write always returns a new empty
         * object.
         */
        public static __switch read(final JsonNode node) {
            __switch entity = new __switch();

            return entity;
        }

        public static ObjectNode write(__switch entity) {

            final ObjectNode node = IntentUtils.objectMapper.createObjectNode();

            return node;
        }
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<String>> getDevice() {
        return device;
    }

    public Optional<Slot<String>> getRoom() {
        return room;
    }

    public Optional<Slot<Boolean>> getIsAllToOperate() {
        return is_all_to_operate;
    }

    public Optional<Slot<String>> getSubCategory() {
        return sub_category;
    }

    public Optional<Slot<String>> getServiceEntity() {
        return service_entity;
    }

    public Optional<Slot<String>> getDescription() {
        return description;
    }

    public Optional<Slot<Miai.Datetime>> getTiming() {
        return timing;
    }

    @Required
    public WindowOpener setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public WindowOpener setDevice(Slot<String> device) {
        // Each setter wraps its argument with ofNullable and returns this, so calls can be chained
        // after read or construction.
        this.device = Optional.ofNullable(device);
        return this;
    }

    public WindowOpener setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }

    public WindowOpener setIsAllToOperate(Slot<Boolean> is_all_to_operate) {
        this.is_all_to_operate = Optional.ofNullable(is_all_to_operate);
        return this;
    }

    public WindowOpener setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }

    public WindowOpener setServiceEntity(Slot<String> service_entity) {
        this.service_entity = Optional.ofNullable(service_entity);
        return this;
    }

    public WindowOpener setDescription(Slot<String> description) {
        this.description = Optional.ofNullable(description);
        return this;
    }

    public WindowOpener setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }
}
