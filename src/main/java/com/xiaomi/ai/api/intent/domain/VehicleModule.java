/*
 * Models a vehicle module intent entity: one required entity type object and eleven optional
 * slots. Nine of the slots hold strings, one holds a Miai.Datetime and one a Miai.Duration. read
 * gets the type part from IntentUtils.readEntityType, then visits the optional keys in a fixed
 * order and reads each with IntentUtils.readSlot only if the JSON has it. write starts from
 * IntentUtils.writeEntityType and adds the same keys in the same order, only for fields that are
 * present. Each optional field starts empty and has a getter returning its Optional plus a
 * chaining setter that wraps the slot. The nested status, mode and adjustment types follow the
 * same read/write pattern for their own keys.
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

public class VehicleModule<T extends EntityType>
        extends IntentionEntity<T, general> {
    /**
     * Required, but the no-argument constructor leaves it null. Only the one-argument constructor
     * or setEntityType fills it.
     */
    @Required
    private T entity_type;
    /**
     * Each optional field's JSON key is the field name itself; for example, attribute_type is read
     * from and written to "attribute_type". The Java accessors use camel case, as in
     * getAttributeType.
     */
    private Optional<Slot<String>> attribute = Optional.empty();
    private Optional<Slot<String>> attribute_type = Optional.empty();
    /**
     * datetime and duration are the only optional fields whose slot is not a String. readSlot
     * receives their classes, Miai.Datetime and Miai.Duration, so the slots hold those types.
     */
    private Optional<Slot<Miai.Datetime>> datetime = Optional.empty();
    private Optional<Slot<Miai.Duration>> duration = Optional.empty();
    private Optional<Slot<String>> vehicle_device = Optional.empty();
    /**
     * Here position is a plain string slot, unlike VehicleMicrophone, where position is typed by
     * VehiclePosition.
     */
    private Optional<Slot<String>> position = Optional.empty();
    private Optional<Slot<String>> execution_device = Optional.empty();
    private Optional<Slot<String>> execution_device_custom_name = Optional.empty();
    private Optional<Slot<String>> relative_position = Optional.empty();
    private Optional<Slot<String>> select = Optional.empty();
    private Optional<Slot<String>> driver_range = Optional.empty();

    public VehicleModule() {
    }

    public VehicleModule(T entityType) {
        entity_type = entityType;
    }

    public static VehicleModule read(JsonNode data, Optional<String> intent_id)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The type part is read first under the class name "VehicleModule". The optional keys
        // below only add to the instance created here.
        VehicleModule entity = new VehicleModule(
                IntentUtils.readEntityType(data, "VehicleModule", intent_id));
        // Jackson's has returns true for a key whose value is an explicit JSON null, so such a key
        // still reaches readSlot. Only a missing key leaves the field empty.
        if (data.has("attribute")) {
            entity.setAttribute(IntentUtils.readSlot(data.get("attribute"), String.class));
        }
        if (data.has("attribute_type")) {
            entity.setAttributeType(IntentUtils.readSlot(data.get("attribute_type"), String.class));
        }
        if (data.has("datetime")) {
            entity.setDatetime(IntentUtils.readSlot(data.get("datetime"), Miai.Datetime.class));
        }
        if (data.has("duration")) {
            entity.setDuration(IntentUtils.readSlot(data.get("duration"), Miai.Duration.class));
        }
        if (data.has("vehicle_device")) {
            entity.setVehicleDevice(IntentUtils.readSlot(data.get("vehicle_device"), String.class));
        }
        if (data.has("position")) {
            entity.setPosition(IntentUtils.readSlot(data.get("position"), String.class));
        }
        if (data.has("execution_device")) {
            entity.setExecutionDevice(IntentUtils.readSlot(data.get("execution_device"), String.class));
        }
        if (data.has("execution_device_custom_name")) {
            entity.setExecutionDeviceCustomName(IntentUtils.readSlot(data.get("execution_device_custom_name"), String.class));
        }
        if (data.has("relative_position")) {
            entity.setRelativePosition(IntentUtils.readSlot(data.get("relative_position"), String.class));
        }
        if (data.has("select")) {
            entity.setSelect(IntentUtils.readSlot(data.get("select"), String.class));
        }
        if (data.has("driver_range")) {
            entity.setDriverRange(IntentUtils.readSlot(data.get("driver_range"), String.class));
        }
        return entity;
    }

    public static JsonNode write(VehicleModule entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Cast to ObjectNode so keys can be added; the node from writeEntityType is the base of
        // the output.
        ObjectNode data = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        if (entity.attribute.isPresent()) {
            // Each key is set only when its Optional is present. An instance filled by read
            // therefore writes back the same set of optional keys it was read with.
            data.set("attribute", IntentUtils.writeSlot((Slot) entity.attribute.get()));
        }
        if (entity.attribute_type.isPresent()) {
            data.set("attribute_type", IntentUtils.writeSlot((Slot) entity.attribute_type.get()));
        }
        if (entity.datetime.isPresent()) {
            data.set("datetime", IntentUtils.writeSlot((Slot) entity.datetime.get()));
        }
        if (entity.duration.isPresent()) {
            data.set("duration", IntentUtils.writeSlot((Slot) entity.duration.get()));
        }
        if (entity.vehicle_device.isPresent()) {
            data.set("vehicle_device", IntentUtils.writeSlot((Slot) entity.vehicle_device.get()));
        }
        if (entity.position.isPresent()) {
            data.set("position", IntentUtils.writeSlot((Slot) entity.position.get()));
        }
        if (entity.execution_device.isPresent()) {
            data.set("execution_device", IntentUtils.writeSlot((Slot) entity.execution_device.get()));
        }
        if (entity.execution_device_custom_name.isPresent()) {
            data.set("execution_device_custom_name", IntentUtils.writeSlot((Slot) entity.execution_device_custom_name.get()));
        }
        if (entity.relative_position.isPresent()) {
            data.set("relative_position", IntentUtils.writeSlot((Slot) entity.relative_position.get()));
        }
        if (entity.select.isPresent()) {
            data.set("select", IntentUtils.writeSlot((Slot) entity.select.get()));
        }
        if (entity.driver_range.isPresent()) {
            data.set("driver_range", IntentUtils.writeSlot((Slot) entity.driver_range.get()));
        }
        return data;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public VehicleModule setEntityType(T entityType) {
        entity_type = entityType;
        return this;
    }

    public Optional<Slot<String>> getAttribute() {
        return attribute;
    }

    public VehicleModule setAttribute(Slot<String> attribute) {
        // Every setter here stores the slot via Optional.ofNullable and returns this, so calls can
        // chain, as in new VehicleModule(t).setAttribute(a).setPosition(p).
        this.attribute = Optional.ofNullable(attribute);
        return this;
    }

    public Optional<Slot<String>> getAttributeType() {
        return attribute_type;
    }

    public VehicleModule setAttributeType(Slot<String> attributeType) {
        this.attribute_type = Optional.ofNullable(attributeType);
        return this;
    }

    public Optional<Slot<Miai.Datetime>> getDatetime() {
        return datetime;
    }

    public VehicleModule setDatetime(Slot<Miai.Datetime> datetime) {
        this.datetime = Optional.ofNullable(datetime);
        return this;
    }

    public Optional<Slot<Miai.Duration>> getDuration() {
        return duration;
    }

    public VehicleModule setDuration(Slot<Miai.Duration> duration) {
        this.duration = Optional.ofNullable(duration);
        return this;
    }

    public Optional<Slot<String>> getVehicleDevice() {
        return vehicle_device;
    }

    public VehicleModule setVehicleDevice(Slot<String> vehicleDevice) {
        this.vehicle_device = Optional.ofNullable(vehicleDevice);
        return this;
    }

    public Optional<Slot<String>> getPosition() {
        return position;
    }

    public VehicleModule setPosition(Slot<String> position) {
        this.position = Optional.ofNullable(position);
        return this;
    }

    public Optional<Slot<String>> getExecutionDevice() {
        return execution_device;
    }

    public VehicleModule setExecutionDevice(Slot<String> executionDevice) {
        this.execution_device = Optional.ofNullable(executionDevice);
        return this;
    }

    public Optional<Slot<String>> getExecutionDeviceCustomName() {
        return execution_device_custom_name;
    }

    public VehicleModule setExecutionDeviceCustomName(Slot<String> executionDeviceCustomName) {
        this.execution_device_custom_name = Optional.ofNullable(executionDeviceCustomName);
        return this;
    }

    public Optional<Slot<String>> getRelativePosition() {
        return relative_position;
    }

    public VehicleModule setRelativePosition(Slot<String> relativePosition) {
        this.relative_position = Optional.ofNullable(relativePosition);
        return this;
    }

    public Optional<Slot<String>> getSelect() {
        return select;
    }

    public VehicleModule setSelect(Slot<String> select) {
        this.select = Optional.ofNullable(select);
        return this;
    }

    public Optional<Slot<String>> getDriverRange() {
        return driver_range;
    }

    public VehicleModule setDriverRange(Slot<String> driverRange) {
        this.driver_range = Optional.ofNullable(driverRange);
        return this;
    }

    /**
     * status has one optional string slot, sub_type, stored under the JSON key "sub_type" and
     * reached through getSubType and setSubType.
     */
    public static class status
            implements EntityType {
        private Optional<Slot<String>> sub_type = Optional.empty();

        public static status read(JsonNode data)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            status entity = new status();
            if (data.has("sub_type")) {
                entity.setSubType(IntentUtils.readSlot(data.get("sub_type"), String.class));
            }
            return entity;
        }

        public static ObjectNode write(status entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            if (entity.sub_type.isPresent()) {
                data.set("sub_type", IntentUtils.writeSlot(entity.sub_type.get()));
            }
            return data;
        }

        public Optional<Slot<String>> getSubType() {
            return sub_type;
        }

        public status setSubType(Slot<String> subType) {
            this.sub_type = Optional.ofNullable(subType);
            return this;
        }
    }

    /**
     * mode has no fields: read ignores data and write returns a new empty object node.
     */
    public static class mode
            implements EntityType {
        public static mode read(JsonNode data) {
            mode entity = new mode();
            return entity;
        }

        public static ObjectNode write(mode entity) {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            return data;
        }
    }

    /**
     * adjustment holds five optional slots: name and unit as strings, plus number, percent and
     * multiple typed by Miai.Number, Miai.Fraction and Miai.Multiple.
     */
    public static class adjustment
            implements EntityType {
        private Optional<Slot<String>> name = Optional.empty();
        private Optional<Slot<Miai.Number>> number = Optional.empty();
        /**
         * The field and its key are named percent, but the slot type is Miai.Fraction.
         */
        private Optional<Slot<Miai.Fraction>> percent = Optional.empty();
        private Optional<Slot<Miai.Multiple>> multiple = Optional.empty();
        private Optional<Slot<String>> unit = Optional.empty();

        public static adjustment read(JsonNode data)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            adjustment entity = new adjustment();
            // Keys are read in the order name, number, percent, multiple, unit, and write emits
            // them in the same order, each only when present.
            if (data.has("name")) {
                entity.setName(IntentUtils.readSlot(data.get("name"), String.class));
            }
            if (data.has("number")) {
                entity.setNumber(IntentUtils.readSlot(data.get("number"), Miai.Number.class));
            }
            if (data.has("percent")) {
                entity.setPercent(IntentUtils.readSlot(data.get("percent"), Miai.Fraction.class));
            }
            if (data.has("multiple")) {
                entity.setMultiple(IntentUtils.readSlot(data.get("multiple"), Miai.Multiple.class));
            }
            if (data.has("unit")) {
                entity.setUnit(IntentUtils.readSlot(data.get("unit"), String.class));
            }
            return entity;
        }

        public static ObjectNode write(adjustment entity)
                throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            ObjectNode data = IntentUtils.objectMapper.createObjectNode();
            // Unlike the outer class's write, these calls pass the typed slot straight to
            // writeSlot without a raw Slot cast.
            if (entity.name.isPresent()) {
                data.set("name", IntentUtils.writeSlot(entity.name.get()));
            }
            if (entity.number.isPresent()) {
                data.set("number", IntentUtils.writeSlot(entity.number.get()));
            }
            if (entity.percent.isPresent()) {
                data.set("percent", IntentUtils.writeSlot(entity.percent.get()));
            }
            if (entity.multiple.isPresent()) {
                data.set("multiple", IntentUtils.writeSlot(entity.multiple.get()));
            }
            if (entity.unit.isPresent()) {
                data.set("unit", IntentUtils.writeSlot(entity.unit.get()));
            }
            return data;
        }

        public Optional<Slot<String>> getName() {
            return name;
        }

        public adjustment setName(Slot<String> name) {
            this.name = Optional.ofNullable(name);
            return this;
        }

        public Optional<Slot<Miai.Number>> getNumber() {
            return number;
        }

        public adjustment setNumber(Slot<Miai.Number> number) {
            this.number = Optional.ofNullable(number);
            return this;
        }

        public Optional<Slot<Miai.Fraction>> getPercent() {
            return percent;
        }

        public adjustment setPercent(Slot<Miai.Fraction> percent) {
            this.percent = Optional.ofNullable(percent);
            return this;
        }

        public Optional<Slot<Miai.Multiple>> getMultiple() {
            return multiple;
        }

        public adjustment setMultiple(Slot<Miai.Multiple> multiple) {
            this.multiple = Optional.ofNullable(multiple);
            return this;
        }

        public Optional<Slot<String>> getUnit() {
            return unit;
        }

        public adjustment setUnit(Slot<String> unit) {
            this.unit = Optional.ofNullable(unit);
            return this;
        }
    }
}
