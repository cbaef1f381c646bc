package com.xiaomi.ai.nlp.factoid.entities.datetime;

/**
 * Part of the day that a time falls in; DateTime.normalizeHour reads 12-hour clock times by it.
 */
public enum DayType {
    EARLY_MORNING,
    MORNING,
    FORENOON,
    NOON,
    AFTERNOON,
    EVENING,
    NIGHT
}
