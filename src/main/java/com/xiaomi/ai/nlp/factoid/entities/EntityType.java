/*
 * Names each entity kind with a comma-separated list of parser names. getParsers splits the list
 * into a new set on each call, so Minute yields two names and each caller gets its own set.
 */
package com.xiaomi.ai.nlp.factoid.entities;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public enum EntityType {
    Number("NumberParser"),
    Age("AgeParser"),
    Level("LevelParser"),
    Rating("RatingParser"),
    SeasonEpisode("SeasonEpisodeParser"),
    Temperature("TemperatureParser"),
    Fraction("FractionParser"),
    Year("YearParser"),
    Month("MonthParser"),
    Week("WeekParser"),
    Day("DayParser"),
    Hour("HourParser"),
    Minute("MinuteParser,QuarterParser"),
    Second("SecondParser"),
    DateTime("DateTimeParser"),
    Festival("FestivalParser"),
    LunarDate("LunarDateParser");

    private String parsers;

    EntityType(String parsers) {
        this.parsers = parsers;
    }

    public Set<String> getParsers() {
        return new HashSet<>(Arrays.asList(parsers.split(",")));
    }
}
