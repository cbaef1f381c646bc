/*
 * Enumerates three sweep types with ids 0 to 2 and converts each constant to and from its name,
 * which equals the constant identifier.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public enum SweepType {
    @JsonEnumDefaultValue
    Add(0, "Add"),

    Skip(1, "Skip"),

    Final(2, "Final");

    private int id;
    private String name;

    SweepType(int id, String name)
    {
        this.id = id;
        this.name = name;
    }

    /**
     * Case-sensitive match on name; anything else, including null, returns Add, which is both the
     * first constant and the Jackson default.
     */
    static public SweepType find(String name)
    {
        for (SweepType e : values()) {
            if (e.name.equals(name)) {
                return e;
            }
        }
        if ( values().length > 0 ) {
            return values()[0];
        }

        return null;
    }

    static public SweepType read(String name)
    {
        return find(name);
    }

    static public String write(SweepType e)
    {
        return e.getName();
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }
}
