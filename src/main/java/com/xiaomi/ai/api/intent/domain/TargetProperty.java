/*
 * Enumerates target properties by id and name; read turns a name into a constant through find, and
 * write turns a constant back into its name string.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public enum TargetProperty {
    @JsonEnumDefaultValue
    LeftTime(0, "LeftTime");
    
    private int id;
    private String name;

    private TargetProperty(int id, String name) {
        this.id = id;
        this.name = name;
    }

    // Falls back to the first constant when no name matches.
    public static TargetProperty find(String name) {
        for (TargetProperty property : values()) {
            // Equals is called on the stored name, so a null argument matches nothing; with one
            // constant, find("Other") and find(null) both return LeftTime.
            if (property.name.equals(name)) {
                return property;
            }
        }
        if (values().length > 0) {
            return values()[0];
        }
        return null;
    }

    public static TargetProperty read(String name) {
        return find(name);
    }

    public static String write(TargetProperty property) {
        return property.getName();
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
