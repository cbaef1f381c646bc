/*
 * Pairs each time subtype with the lowercase label returned by getSubType. getDateModel sets
 * CONCRETE for date and lunar date values.
 */
package com.xiaomi.ai.nlp.factoid.entities.datetime;

public enum TimeSubType {
    CONCRETE("concrete"), // 确切时间
    OFFSET("offset"); // 相对时间，如四天后

    private String subType;

    private TimeSubType(String subType) {
        this.subType = subType;
    }

    public String getSubType() {
        return subType;
    }
}
