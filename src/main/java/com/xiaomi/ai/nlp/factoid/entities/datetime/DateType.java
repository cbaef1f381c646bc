/*
 * Lists the date kinds, each with a type label and a SimpleDateFormat pattern. DATE and LUNARDATE
 * share the date-only pattern, and DATETIME and DURATION share the date-time pattern that
 * getDateModel formats with.
 */
package com.xiaomi.ai.nlp.factoid.entities.datetime;

public enum DateType {
    DATE("date", "yyyy-MM-dd"),
    LUNARDATE("lunar_date", "yyyy-MM-dd"),
    DATETIME("date_time", "yyyy-MM-dd'T'HH:mm:ss"),
    DURATION("duration", "yyyy-MM-dd'T'HH:mm:ss");

    private String type;
    private String format;

    DateType(String type, String format) {
        this.type = type;
        this.format = format;
    }

    public String getFormat() {
        return format;
    }

    public String getType() {
        return type;
    }
}
