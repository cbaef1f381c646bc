/*
 * Holds a position target as four independent slots: a room, a piece of furniture, a SweepType and
 * a SweepDirection. Getters return the stored Optional itself, and each setter wraps the given
 * slot and returns this, so several setters can be chained on one instance.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.DomainType;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.common.Optional;

public class TargetPosition implements DomainType {
    /**
     * All four fields start empty and stay so until their setter runs, so callers should test
     * isPresent before calling get.
     */
    private Optional<Slot<String>> room = Optional.empty();
    private Optional<Slot<String>> furniture = Optional.empty();
    private Optional<Slot<SweepType>> type = Optional.empty();
    private Optional<Slot<SweepDirection>> direction = Optional.empty();

    public Optional<Slot<SweepDirection>> getDirection() {
        return this.direction;
    }

    public Optional<Slot<String>> getFurniture() {
        return this.furniture;
    }

    public Optional<Slot<String>> getRoom() {
        return this.room;
    }

    public Optional<Slot<SweepType>> getType() {
        return this.type;
    }

    public TargetPosition setDirection(Slot<SweepDirection> slot) {
        this.direction = Optional.ofNullable(slot);
        return this;
    }

    public TargetPosition setFurniture(Slot<String> slot) {
        this.furniture = Optional.ofNullable(slot);
        return this;
    }

    public TargetPosition setRoom(Slot<String> slot) {
        this.room = Optional.ofNullable(slot);
        return this;
    }

    public TargetPosition setType(Slot<SweepType> slot) {
        this.type = Optional.ofNullable(slot);
        return this;
    }
}
