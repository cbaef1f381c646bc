/*
 * Holds a device location as three optional string slots, home, room and area, each starting
 * empty. Setters wrap with Optional.ofNullable and return this so calls can be chained; IoTDevice
 * uses this class as the value type of its position slot.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.DomainType;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.common.Optional;

public class IoTDevicePosition implements DomainType {

    private Optional<Slot<String>> home = Optional.empty();

    private Optional<Slot<String>> room = Optional.empty();

    private Optional<Slot<String>> area = Optional.empty();


    public Optional<Slot<String>> getArea() {
        return area;
    }

    public Optional<Slot<String>> getHome() {
        return home;
    }

    public Optional<Slot<String>> getRoom() {
        return room;
    }

    public IoTDevicePosition setArea(Slot<String> area) {
        this.area = Optional.ofNullable(area);
        return this;
    }

    public IoTDevicePosition setHome(Slot<String> home) {
        this.home = Optional.ofNullable(home);
        return this;
    }

    public IoTDevicePosition setRoom(Slot<String> room) {
        this.room = Optional.ofNullable(room);
        return this;
    }


}
