/*
 * Names the service a device property belongs to through three optional string slots: name,
 * category and sub-module. Each starts empty and is set by a chaining setter that wraps its
 * argument with Optional.ofNullable. IoTDeviceProperty holds this class as the value type of its
 * service slot.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.DomainType;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.common.Optional;

public class IoTDevicePropertyService implements DomainType {

    private Optional<Slot<String>> name = Optional.empty();

    private Optional<Slot<String>> category = Optional.empty();

    private Optional<Slot<String>> sub_module = Optional.empty();


    public Optional<Slot<String>> getCategory() {
        return category;
    }

    public Optional<Slot<String>> getName() {
        return name;
    }

    public Optional<Slot<String>> getSubModule() {
        return sub_module;
    }

    public IoTDevicePropertyService setCategory(Slot<String> category) {
        this.category = Optional.ofNullable(category);
        return this;
    }

    public IoTDevicePropertyService setName(Slot<String> name) {
        this.name = Optional.ofNullable(name);
        return this;
    }

    public IoTDevicePropertyService setSubModule(Slot<String> sub_module) {
        this.sub_module = Optional.ofNullable(sub_module);
        return this;
    }


}
