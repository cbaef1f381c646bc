/*
 * Lists the alarm keyword kinds, each carrying a numeric id and a string name that serves as its
 * text form in read and write.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

/**
 * 闹钟类型
 */
public enum AlarmKeywordType {

    /**
     * Jackson deserialises unknown values to this constant when the mapper has
     * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE enabled.
     */
    @JsonEnumDefaultValue
    Default(0, "Default"),
    Alarm(1, "Alarm"),
    Reminder(2, "Reminder"),
    Timer(3, "Timer"),
    Getup(4, "Getup"),
    EXAM_SPECIAL(5, "EXAM_SPECIAL"),
    EXAM_ORDINARY(6, "EXAM_ORDINARY"),
    BIRTHDAY(7, "BIRTHDAY"),
    LOVEDAY(8, "LOVEDAY"),
    WEDDING(9, "WEDDING"),
    BIRTHDAY_REMINDER(10, "BIRTHDAY_REMINDER"),
    LOVEDAY_REMINDER(11, "LOVEDAY_REMINDER"),
    WEDDING_REMINDER(12, "WEDDING_REMINDER"),
    PERIOD(13, "PERIOD"),
    PERIOD_REMINDER(14, "PERIOD_REMINDER"),
    CLOCK(15, "CLOCK"),
    STOPWATCH(16, "STOPWATCH"),
    NUCLEIN(17, "NUCLEIN"),
    NUCLEIN_REMINDER(18, "NUCLEIN_REMINDER");

    private String name;

    private int id;

    /** Falls back to the first constant when no name matches. */
    public static AlarmKeywordType find(String name) {
        AlarmKeywordType[] types = values();
        int length = types.length;
        for (int i = 0; i < length; i++) {
            // The match is exact and case-sensitive: find("Timer") returns Timer, while
            // find("timer") and find(null) match nothing and fall back to Default.
            if (types[i].name.equals(name)) {
                return types[i];
            }
        }
        if (values().length > 0) {
            return values()[0];
        }
        return null;
    }

    public static AlarmKeywordType read(String str) {
        return find(str);
    }

    /**
     * Returns the stored name, so write(read("Alarm")) gives "Alarm" and any unknown input comes
     * back as "Default".
     */
    public static String write(AlarmKeywordType type) {
        return type.getName();
    }

    private AlarmKeywordType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
