/*
 * Enumerates filter choices, each with a numeric id and a string name equal to its constant name,
 * and converts between names and constants.
 */
package com.xiaomi.ai.api.intent.domain;

import java.util.EnumSet;
import java.util.Iterator;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public enum FilterType {
    @JsonEnumDefaultValue
    Default(0, "Default"),
    RecentSet(1, "RecentSet"),
    RecentCall(2, "RecentCall"),
    OnStatus(3, "OnStatus"),
    OffStatus(4, "OffStatus");
    private int id;
    private String name;

    FilterType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Case-sensitive linear match on name; an unknown or null name, e.g. "Recent", falls back to
     * values()[0], which is Default and also the Jackson default.
     */
    public static FilterType find(String name) {
        Iterator iterator = EnumSet.allOf(FilterType.class).iterator();

        while (iterator.hasNext()) {
            FilterType item = (FilterType) iterator.next();
            if (item.name.equals(name)) {
                return item;
            }
        }

        if (values().length > 0) {
            return values()[0];
        } else {
            return null;
        }
    }

    public static FilterType read(String value) {
        return find(value);
    }

    /**
     * value must be non-null; e.g. OnStatus writes "OnStatus".
     */
    public static String write(FilterType value) {
        return value.getName();
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
