/*
 * Enumerates sweep directions as id and name pairs and converts between a constant and its wire
 * name, where each name equals the constant's identifier.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

/**
 * Ids run from 0 to 18 in declaration order, so here id equals the ordinal; find and write still
 * use only name.
 */
public enum SweepDirection {
    @JsonEnumDefaultValue
    Center(0, "Center"),

    Around(1, "Around"),

    Front(2, "Front"),

    Back(3, "Back"),

    Left(4, "Left"),

    Right(5, "Right"),

    Up(6, "Up"),

    Down(7, "Down"),

    Outside(8, "Outside"),

    Inside(9, "Inside"),

    Opposite(10, "Opposite"),

    East(11, "East"),

    West(12, "West"),

    South(13, "South"),

    North(14, "North"),

    Northeast(15, "Northeast"),

    Northwest(16, "Northwest"),

    Southeast(17, "Southeast"),

    Southwest(18, "Southwest");

    private int id;
    private String name;

    SweepDirection(int id, String name)
    {
        this.id = id;
        this.name = name;
    }

    /**
     * Exact, case-sensitive lookup. An unmatched or null name resolves to Center, the first
     * constant, so "north" yields Center while "North" yields North.
     */
    static public SweepDirection find(String name)
    {
        for (SweepDirection e : values()) {
            if (e.name.equals(name)) {
                return e;
            }
        }
        if ( values().length > 0 ) {
            return values()[0];
        }

        return null;
    }

    static public SweepDirection read(String name)
    {
        return find(name);
    }

    static public String write(SweepDirection e)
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
