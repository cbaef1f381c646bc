/*
 * Holds the device part of an IoT entity as three optional string slots, category, sub-category
 * and name, each starting empty and set through chaining setters that wrap with
 * Optional.ofNullable. It has no JSON methods of its own; IoTDevice passes its class to
 * IntentUtils.readSlot as the slot's value type.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.DomainType;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.common.Optional;

public class IoTDeviceDevice implements DomainType {

    private Optional<Slot<String>> category = Optional.empty();

    private Optional<Slot<String>> sub_category = Optional.empty();

    private Optional<Slot<String>> name = Optional.empty();


    public Optional<Slot<String>> getCategory() {
        return category;
    }

    public Optional<Slot<String>> getName() {
        return name;
    }

    public Optional<Slot<String>> getSubCategory() {
        return sub_category;
    }

    public IoTDeviceDevice setCategory(Slot<String> category) {
        this.category = Optional.ofNullable(category);
        return this;
    }

    /**
     * null clears the name.
     */
    public IoTDeviceDevice setName(Slot<String> name) {
        this.name = Optional.ofNullable(name);
        return this;
    }

    public IoTDeviceDevice setSubCategory(Slot<String> sub_category) {
        this.sub_category = Optional.ofNullable(sub_category);
        return this;
    }


}
