/*
 * Models a smart-home device entity: a required entity type plus six optional slots for position,
 * target position, device, property, an act-on-all flag and timing. read first decodes the entity
 * type from the whole node through IntentUtils.readEntityType, then fills each optional slot whose
 * key is present. write begins from the entity-type encoding and adds each present slot to that
 * same object node, so entity-type keys and slot keys share one JSON level. Structured slots use
 * the domain holders IoTDevicePosition, IoTDeviceDevice and IoTDeviceProperty as their value
 * types.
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

public class IoTDevice<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * Position, device and property slots carry nested holders whose own fields are optional
     * slots, so a device description can be partial at every level.
     */
    private Optional<Slot<IoTDevicePosition>> position = Optional.empty();

    private Optional<Slot<TargetPosition>> target_position = Optional.empty();

    private Optional<Slot<IoTDeviceDevice>> device = Optional.empty();

    private Optional<Slot<IoTDeviceProperty>> property = Optional.empty();

    private Optional<Slot<Boolean>> is_all_operate = Optional.empty();

    private Optional<Slot<Miai.Datetime>> timing = Optional.empty();

    /**
     * Required and, unlike the slots, not wrapped in Optional; write encodes it first and then
     * adds the slots onto the resulting node.
     */
    @Required
    private T entity_type;

    public IoTDevice() {

    }

    public IoTDevice(T entity_type) {
        this.entity_type = entity_type;
    }

    /**
     * Decodes the entity type from the same node that holds the slot keys, then guards each
     * optional key with has, so absent ones stay empty. Each readSlot call names the slot's value
     * class; for example, "timing" is decoded as Miai.Datetime and "device" as IoTDeviceDevice.
     */
    public static IoTDevice read(JsonNode jn, Optional<String> owner) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        IoTDevice entity = new IoTDevice(IntentUtils.readEntityType(jn, IoTDevice.class.getSimpleName(), owner));
        if (jn.has("position")) {
            entity.setPosition(IntentUtils.readSlot(jn.get("position"), IoTDevicePosition.class));
        }
        if (jn.has("target_position")) {
            entity.setTargetPosition(IntentUtils.readSlot(jn.get("target_position"), TargetPosition.class));
        }
        if (jn.has("device")) {
            entity.setDevice(IntentUtils.readSlot(jn.get("device"), IoTDeviceDevice.class));
        }
        if (jn.has("property")) {
            entity.setProperty(IntentUtils.readSlot(jn.get("property"), IoTDeviceProperty.class));
        }
        if (jn.has("is_all_operate")) {
            entity.setIsAllOperate(IntentUtils.readSlot(jn.get("is_all_operate"), Boolean.class));
        }
        if (jn.has("timing")) {
            entity.setTiming(IntentUtils.readSlot(jn.get("timing"), Miai.Datetime.class));
        }
        return entity;
    }

    public static JsonNode write(IoTDevice value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Casts the entity-type encoding to ObjectNode so slot keys can be put into it; an
        // IoTDevice with only position set writes the entity-type keys plus a single "position"
        // key.
        ObjectNode jn = (ObjectNode) IntentUtils.writeEntityType(value.entity_type);
        if (value.position.isPresent()) {
            // The raw Slot casts let writeSlot take each slot whatever its value type.
            jn.put("position", IntentUtils.writeSlot((Slot) value.position.get()));
        }
        if (value.target_position.isPresent()) {
            jn.put("target_position", IntentUtils.writeSlot((Slot) value.target_position.get()));
        }
        if (value.device.isPresent()) {
            jn.put("device", IntentUtils.writeSlot((Slot) value.device.get()));
        }
        if (value.property.isPresent()) {
            jn.put("property", IntentUtils.writeSlot((Slot) value.property.get()));
        }
        if (value.is_all_operate.isPresent()) {
            jn.put("is_all_operate", IntentUtils.writeSlot((Slot) value.is_all_operate.get()));
        }
        if (value.timing.isPresent()) {
            jn.put("timing", IntentUtils.writeSlot((Slot) value.timing.get()));
        }
        return jn;
    }

    @Override
    protected T entityType() {
        // Returns the stored entity type, so IntentionEntity sees whatever the constructor, read
        // or setEntityType supplied.
        return entity_type;
    }

    public Optional<Slot<IoTDeviceDevice>> getDevice() {
        return device;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    public Optional<Slot<Boolean>> getIsAllOperate() {
        return is_all_operate;
    }

    public Optional<Slot<IoTDevicePosition>> getPosition() {
        return position;
    }

    public Optional<Slot<IoTDeviceProperty>> getProperty() {
        return property;
    }

    public Optional<Slot<TargetPosition>> getTargetPosition() {
        return target_position;
    }

    public Optional<Slot<Miai.Datetime>> getTiming() {
        return timing;
    }

    /**
     * Optional setters wrap their argument with ofNullable and return this for chaining;
     * setEntityType stores its argument directly.
     */
    public IoTDevice setDevice(Slot<IoTDeviceDevice> device) {
        this.device = Optional.ofNullable(device);
        return this;
    }

    @Required
    public IoTDevice setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }

    public IoTDevice setIsAllOperate(Slot<Boolean> is_all_operate) {
        this.is_all_operate = Optional.ofNullable(is_all_operate);
        return this;
    }

    public IoTDevice setPosition(Slot<IoTDevicePosition> position) {
        this.position = Optional.ofNullable(position);
        return this;
    }

    public IoTDevice setProperty(Slot<IoTDeviceProperty> property) {
        this.property = Optional.ofNullable(property);
        return this;
    }

    public IoTDevice setTargetPosition(Slot<TargetPosition> target_position) {
        this.target_position = Optional.ofNullable(target_position);
        return this;
    }

    public IoTDevice setTiming(Slot<Miai.Datetime> timing) {
        this.timing = Optional.ofNullable(timing);
        return this;
    }


}
