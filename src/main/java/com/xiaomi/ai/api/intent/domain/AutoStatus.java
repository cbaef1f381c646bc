/*
 * Lists the states of an automatic flow, each with a numeric id and a string name, and maps
 * between the string name and the constant. read and write use the string name.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public enum AutoStatus {
    /**
     * Jackson uses this constant for unrecognised input when the mapper enables
     * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE.
     */
    @JsonEnumDefaultValue
    Unknown(0, "Unknown"),
    Trigger(1, "Trigger"),
    ItemList(2, "ItemList"),
    ListChoice(3, "ListChoice"),
    Finish(4, "Finish");

    private int id;
    private String name;

    private AutoStatus(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Scans the constants in declaration order and compares their stored names exactly, case
     * included. An unmatched name such as "Done", or null, falls through to values()[0], which is
     * Unknown.
     */
    public static AutoStatus find(String name) {
        for(AutoStatus option : values()) {
            if(option.name.equals(name)) {
                return option;
            }
        }
        // return the first one
        if(AutoStatus.values().length > 0) {
            return AutoStatus.values()[0];
        }
        // return null
        return null;
    }

    public static AutoStatus read(String name) {
        return find(name);
    }
    public static String write(AutoStatus option) {
        return option.getName();
    }

    public int getId() {
        return id;
    }
    public String getName() {
        return name;
    }
}
