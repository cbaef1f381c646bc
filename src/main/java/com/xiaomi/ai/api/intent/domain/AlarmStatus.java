/*
 * Enumerates alarm states, each with an id and a wire name, and maps names back to constants with
 * a fallback to the first constant.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public enum AlarmStatus {
    @JsonEnumDefaultValue
    DEFAULT(0, "DEFAULT"),

    RECENT_SET(1, "RECENT_SET"),

    RECENT_CALL(2, "RECENT_CALL"),

    ON_STATUS(3, "ON_STATUS"),

    OFF_STATUS(4, "OFF_STATUS");

    private int id;

    private String name;

    AlarmStatus(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Matching is case-sensitive; an unknown or null input returns DEFAULT, so find("on_status")
     * yields DEFAULT rather than ON_STATUS.
     */
    public static AlarmStatus find(String name) {
        for (AlarmStatus field : AlarmStatus.values()) {
            if (field.name.equals(name)) {
                return field;
            }
        }

        if (AlarmStatus.values().length > 0) {
            return AlarmStatus.values()[0];
        }

        return null;
    }

    public static AlarmStatus read(String name) {
        return AlarmStatus.find(name);
    }

    /**
     * A null value throws NullPointerException at getName.
     */
    public static String write(AlarmStatus value) {
        return value.getName();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
