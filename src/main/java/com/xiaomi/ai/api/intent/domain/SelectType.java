/*
 * Selection-mode enum of four constants, ids 1 to 4, each mapped to an identical wire string; read
 * and find turn a string into a constant and write turns it back.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public enum SelectType {
    @JsonEnumDefaultValue
    Once(1, "Once"),
    Always(2, "Always"),
    Index(3, "Index"),
    All(4, "All");
    
    private int id;
    private String name;

    private SelectType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Case-sensitive match; a null or unknown name such as "once" returns Once, the first
     * constant.
     */
    public static SelectType find(String name) {
        for (SelectType i : SelectType.values()) {
            if (i.name.equals(name)) {
                return i;
            }
        }
        if (SelectType.values().length > 0) {
            return SelectType.values()[0];
        } else {
            return null;
        }
    }

    public static SelectType read(String name) {
        return find(name);
    }

    public static String write(SelectType e) {
        return e.getName();
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
