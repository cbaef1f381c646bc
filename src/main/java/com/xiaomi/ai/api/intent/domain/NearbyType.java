/*
 * Relative positions, each pairing an id equal to its declaration position (0 to 10) with a string
 * name. find and read turn a name into a constant, and write turns a constant back into its name.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public enum NearbyType {
    @JsonEnumDefaultValue
    Ahead(0, "Ahead"),

    NextTo(1, "NextTo"),

    Left(2, "Left"),

    Right(3, "Right"),

    Behind(4, "Behind"),

    DiagonallyAhead(5, "DiagonallyAhead"),

    DiagonallyBehind(6, "DiagonallyBehind"),

    LeftAhead(7, "LeftAhead"),

    RightAhead(8, "RightAhead"),

    LeftBehind(9, "LeftBehind"),

    RightBehind(10, "RightBehind")
    ;

    private int id;

    private String name;

    private NearbyType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * An exact, case-sensitive name match wins; any other name, null included, falls back to
     * Ahead, the first constant and the Jackson default.
     */
    public static NearbyType find(String name) {
        for (NearbyType value : values()) {
            if (value.name.equals(name)) {
                return value;
            }
        }
        return values().length > 0 ? values()[0] : null;
    }

    public static NearbyType read(String name) {
        return find(name);
    }

    public static String write(NearbyType value) {
        return value.getName();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
