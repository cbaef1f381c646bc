package com.xiaomi.ai.nlp.factoid.entities.datetime;

import com.google.gson.Gson;

/**
 * The resolved value of a time entity: a single value for date and date_time types, a start and
 * an end for durations, with the grain and sub-type as their strings.
 */
public class DateTimeModel {
    private static final Gson gson = new Gson();

    private String type;
    private String value;
    private String start;
    private String end;
    private String grain;
    private String subType;
    private boolean festivalFlag;

    public DateTimeModel() {
    }

    public DateTimeModel(DateType dateType) {
        this.type = dateType.getType();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getGrain() {
        return grain;
    }

    public void setGrain(GrainType grainType) {
        this.grain = grainType == null ? null : grainType.getGrain();
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(TimeSubType timeSubType) {
        this.subType = timeSubType.getSubType();
    }

    public boolean getFestivalTag() {
        return festivalFlag;
    }

    public void setFestivalFlag(boolean festivalFlag) {
        this.festivalFlag = festivalFlag;
    }

    @Override
    public String toString() {
        return gson.toJson(this);
    }
}
