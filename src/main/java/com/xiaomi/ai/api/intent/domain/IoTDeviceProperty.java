/*
 * Describes a device property as optional slots: a name, a nested IoTDevicePropertyService, and a
 * value kept as a string next to separate type and unit slots. All fields start empty and are set
 * through setters that wrap with Optional.ofNullable and return this for chaining. IoTDevice uses
 * this class as the value type of its property slot.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.DomainType;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.common.Optional;

public class IoTDeviceProperty implements DomainType {

    private Optional<Slot<String>> name = Optional.empty();

    private Optional<Slot<IoTDevicePropertyService>> service = Optional.empty();

    /**
     * The value stays a string whatever it represents; reading it, for example as a number with a
     * unit, needs value_type and value_unit alongside it.
     */
    private Optional<Slot<String>> value = Optional.empty();

    private Optional<Slot<String>> value_type = Optional.empty();

    private Optional<Slot<String>> value_unit = Optional.empty();


    public Optional<Slot<String>> getName() {
        return name;
    }

    public Optional<Slot<IoTDevicePropertyService>> getService() {
        return service;
    }

    public Optional<Slot<String>> getValue() {
        return value;
    }

    public Optional<Slot<String>> getValueType() {
        return value_type;
    }

    public Optional<Slot<String>> getValueUnit() {
        return value_unit;
    }

    public IoTDeviceProperty setName(Slot<String> name) {
        this.name = Optional.ofNullable(name);
        return this;
    }

    public IoTDeviceProperty setService(Slot<IoTDevicePropertyService> service) {
        this.service = Optional.ofNullable(service);
        return this;
    }

    public IoTDeviceProperty setValue(Slot<String> value) {
        this.value = Optional.ofNullable(value);
        return this;
    }

    public IoTDeviceProperty setValueType(Slot<String> value_type) {
        this.value_type = Optional.ofNullable(value_type);
        return this;
    }

    public IoTDeviceProperty setValueUnit(Slot<String> value_unit) {
        this.value_unit = Optional.ofNullable(value_unit);
        return this;
    }


}
