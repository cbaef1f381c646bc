/*
 * Enumerates vehicle positions, each with an integer id and a string name equal to the constant's
 * own name, and converts between that string form and the constant through read, write and find;
 * JsonEnumDefaultValue marks UNKNOWN as Jackson's fallback when its read-unknown-as-default
 * feature is on.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public enum VehiclePosition {
    @JsonEnumDefaultValue
    UNKNOWN(-1, "UNKNOWN"),
    DRIVER(0, "DRIVER"),
    PASSENGER(1, "PASSENGER"),
    FRONT(2, "FRONT"),
    REAR(3, "REAR"),
    WHOLE(4, "WHOLE"),
    LEFT_SEAT_OF_SECOND_ROW(5, "LEFT_SEAT_OF_SECOND_ROW"),
    RIGHT_SEAT_OF_SECOND_ROW(6, "RIGHT_SEAT_OF_SECOND_ROW"),
    FRONT_LEFT(7, "FRONT_LEFT"),
    FRONT_RIGHT(8, "FRONT_RIGHT"),
    REAR_LEFT(9, "REAR_LEFT"),
    REAR_RIGHT(10, "REAR_RIGHT"),
    LEFT_WINDOW(11, "LEFT_WINDOW"),
    RIGHT_WINDOW(12, "RIGHT_WINDOW"),
    INSIDE(13, "INSIDE"),
    OUTSIDE(14, "OUTSIDE"),
    INSIDE_OUTSIDE(15, "INSIDE_OUTSIDE"),
    ;

    private int id;
    private String name;

    /**
     * Linear, case-sensitive scan over the stored names; null or unmatched input falls back to the
     * first constant, UNKNOWN, so find("REAR") gives REAR but find("rear") gives UNKNOWN.
     */
    public static VehiclePosition find(String name) {
        for (VehiclePosition e : values()) {
            if (e.name.equals(name)) {
                return e;
            }
        }
        return values().length > 0 ? values()[0] : null;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    VehiclePosition(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public static VehiclePosition read(String value) {
        return find(value);
    }

    /**
     * value must be non-null, because getName is called on it directly.
     */
    public static String write(VehiclePosition value) {
        return value.getName();
    }
}
