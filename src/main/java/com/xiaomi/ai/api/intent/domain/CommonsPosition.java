/*
 * Maps position names to three constants, each with a numeric id, using exact name matching.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public enum CommonsPosition {
    @JsonEnumDefaultValue
    UNKNOWN(-1, "UNKNOWN"),
    INSIDE(0, "INSIDE"),
    OUTSIDE(1, "OUTSIDE");

    private int id;
    private String name;

    private CommonsPosition(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Case-sensitive: find("inside") and find(null) both return UNKNOWN.
     */
    public static CommonsPosition find(String name) {
        CommonsPosition[] positions = values();
        int count = positions.length;

        for(int i = 0; i < count; ++i) {
            CommonsPosition val = positions[i];
            if (val.name.equals(name)) {
                return val;
            }
        }

        // unknown names fall back to the first constant
        if (values().length > 0) {
            return values()[0];
        } else {
            return null;
        }
    }

    public static CommonsPosition read(String name) {
        return find(name);
    }

    public static String write(CommonsPosition e) {
        return e.getName();
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
