package com.xiaomi.ai.nlp.factoid.entities.datetime;

/**
 * Grain of a time value; the grain string is what DateTimeModel carries.
 */
public enum GrainType {
    YEAR("year"),
    MONTH("month"),
    WEEK("week"),
    DAY("day"),
    HOUR("hour"),
    MINUTE("minute"),
    SECOND("second"),
    DATE("date"),
    DATETIME("date_time"),
    PARTOFDAY("part_of_day"),
    RECENT("recent"),
    ARBITRARY("arbitrary");

    private String grain;

    GrainType(String grain) {
        this.grain = grain;
    }

    public String getGrain() {
        return grain;
    }
}
