/*
 * Enum of four keyword constants, each pairing a numeric id with the lowercase wire name that read
 * matches and write emits.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public enum MichatAlarmKeywordType {
    @JsonEnumDefaultValue Exam_special(1, "exam_special"),
    Birthday(2, "birthday"),
    Loveday(3, "loveday"),
    Weddingday(4, "weddingday");

    private int id;
    private String name;

    MichatAlarmKeywordType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Linear scan by wire name. An unknown or null name falls back to the first constant,
     * Exam_special, which also carries Jackson's default-value marker.
     */
    public static MichatAlarmKeywordType find(String name) {
        for (MichatAlarmKeywordType item : values()) {
            if (item.name.equals(name)) {
                return item;
            }
        }
        return (values().length > 0) ? values()[0] : null;
    }

    public static MichatAlarmKeywordType read(String name) {
        return MichatAlarmKeywordType.find(name);
    }

    /**
     * Requires a non-null constant, since it calls getName directly.
     */
    public static String write(MichatAlarmKeywordType e) {
        return e.getName();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
