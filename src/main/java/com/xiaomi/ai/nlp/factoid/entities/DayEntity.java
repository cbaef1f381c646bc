/*
 * A day unit with DAY grain, DURATION date type and MORNING day type by default. It also carries a
 * day-of-month number, which DateTimeEntity caps at the month length and ignores when zero or
 * less; the number is written to JSON as date_num.
 */
package com.xiaomi.ai.nlp.factoid.entities;

import com.google.gson.JsonObject;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DayType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.GrainType;

public class DayEntity extends DateTimeUnitEntity {
    private static final String entityTag = "<Day>";
    private DayType dayType;
    /**
     * Stays 0 unless set, which the date-time merge treats as no day given.
     */
    private int dateNumber;

    public DayEntity(int start, int end, String text, DateTime dt0, DateTime dt1) {
        super(start, end, text, dt0, dt1);
        this.setGrainType(GrainType.DAY);
        this.setDateType(DateType.DURATION);
        this.setDayType(DayType.MORNING);
    }

    public int getDateNumber() {
        return dateNumber;
    }

    public DayType getDayType() {
        return dayType;
    }

    @Override
    public String getEntityTag() {
        return entityTag;
    }

    public void setDateNumber(int dateNum) {
        this.dateNumber = dateNum;
    }

    public void setDayType(DayType type) {
        this.dayType = type;
    }

    @Override
    protected void setOtherFields(JsonObject o) {
        o.addProperty("date_num", dateNumber);
    }
}
