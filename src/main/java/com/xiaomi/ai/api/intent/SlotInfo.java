/*
 * Describes a slot: its name, whether it is required, its type name and an optional list of
 * allowed values. The setters return this, so a SlotInfo can be built by chaining them after the
 * no-arg constructor.
 */
package com.xiaomi.ai.api.intent;

import com.xiaomi.common.Optional;

import java.util.List;

public class SlotInfo {
    private String name;
    /**
     * Defaults to false when only the no-arg constructor is used.
     */
    private boolean required;
    private String type;
    /**
     * The first two constructors set it to empty. The four-argument constructor stores whatever it
     * is given, including null.
     */
    private Optional<List<String>> values;

    public SlotInfo() {
        this.values = Optional.empty();
    }

    public SlotInfo(String name, boolean required, String type) {
        this.values = Optional.empty();
        this.name = name;
        this.required = required;
        this.type = type;
    }

    public SlotInfo(String name, boolean required, String type, Optional<List<String>> values) {
        this.name = name;
        this.required = required;
        this.type = type;
        this.values = values;
    }

    public String getName() {
        return this.name;
    }

    public String getType() {
        return this.type;
    }

    public Optional<List<String>> getValues() {
        return this.values;
    }

    public boolean isRequired() {
        return this.required;
    }

    public SlotInfo setName(String name) {
        this.name = name;
        return this;
    }

    public SlotInfo setRequired(boolean required) {
        this.required = required;
        return this;
    }

    public SlotInfo setType(String type) {
        this.type = type;
        return this;
    }

    public SlotInfo setValues(Optional<List<String>> values) {
        this.values = values;
        return this;
    }
}
