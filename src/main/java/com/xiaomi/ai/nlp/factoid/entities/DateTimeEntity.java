/*
 * Builds one date-time expression by merging parsed units and sub-expressions into a span with
 * start and end dates, grain, date type, day type, sub-type and a running duration. A new instance
 * has a null grain. The first merge copies the incoming values, and later merges fold each unit
 * into the current dates according to the tag code passed with it. toFactoidEntity and toJson cut
 * the text from the stored query by the span, and they need dateType to have been set by a merge.
 */
package com.xiaomi.ai.nlp.factoid.entities;

import com.google.gson.JsonObject;
import com.xiaomi.ai.nlp.factoid.FactoidEntity;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTimeModel;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DayType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.GrainType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.TimeSubType;

import java.util.HashMap;
import java.util.Map;

public class DateTimeEntity extends Entity {
    /**
     * Tag codes for the type argument of mergeWith. Each code picks a branch and the subclass the
     * unit is cast to, such as DayEntity for DAY_TAG_GRAIN, so the code must match the unit.
     */
    public static final int EMPTY_TAG_GRAIN = 0;
    public static final int YEAR_TAG_GRAIN = 1;
    public static final int MONTH_TAG_GRAIN = 2;
    public static final int WEEK_TAG_GRAIN = 3;
    public static final int DAY_TAG_GRAIN = 4;
    public static final int HOUR_TAG_GRAIN = 5;
    public static final int MINUTE_TAG_GRAIN = 6;
    public static final int SECOND_TAG_GRAIN = 7;
    private static final String entityTag = "<DateTime>";
    private DateTime startDt;
    private DateTime endDt;
    private DateType dateType;
    private DayType dayType;
    private GrainType grainType;
    private TimeSubType subType;
    /**
     * Sum of merged durations in milliseconds. The end is set to startDt plus the whole total in
     * seconds, taken by integer division, so 1,500 ms moves the end by one second.
     */
    private long durationMillis;
    private String query;

    /**
     * Starts empty: span 0 to 0, no text, dt at both ends and MORNING day type. Grain, date type
     * and sub-type stay null until a merge.
     */
    public DateTimeEntity(String query, DateTime dt, GrainType type) {
        super(0, 0, null);
        this.query = query;
        this.startDt = dt;
        this.endDt = dt;
        this.grainType = type;
        this.dayType = DayType.MORNING;
        this.durationMillis = 0;
    }

    @Override
    public String getEntityTag() {
        return entityTag;
    }

    public boolean isValid() {
        return grainType != null;
    }

    /**
     * Joins an expression by taking other's start index, start date and query. With no grain yet,
     * it also copies other's end and type fields. Otherwise it keeps its own end, so the span runs
     * from other's start to this end as an ARBITRARY-grain duration.
     */
    public void mergeWith(DateTimeEntity other) {
        setStart(other.getStart());
        this.query = other.query;
        this.startDt = other.startDt;
        if (this.grainType == null) {
            setEnd(other.getEnd());
            this.endDt = other.endDt;
            this.dateType = other.dateType;
            this.grainType = other.grainType;
            this.dayType = other.dayType;
            this.subType = other.subType;
        } else {
            this.dateType = DateType.DURATION;
            this.grainType = GrainType.ARBITRARY;
        }
    }

    /**
     * Folds in one unit. An empty expression copies the unit, and a relative unit replaces the
     * dates and types. Otherwise the tag code decides how the unit adjusts the current dates.
     */
    public void mergeWith(DateTimeUnitEntity other, int type) {
        DateTime otherDt0 = other.getStartDateTime();
        DateTime otherDt1 = other.getEndDateTime();
        GrainType otherGrain = other.getGrainType();
        DateType otherDateType = other.getDateType();
        TimeSubType otherSubType = other.getSubType();
        long otherDroationMillis = other.getDurationMillis();
        boolean otherRelativeFlag = other.isRelative();

        // if current grain type is null, just replace the current values completely
        if (this.grainType == null) {
            setStart(other.getStart());
            setEnd(other.getEnd());

            this.startDt = otherDt0;
            this.endDt = otherDt1;
            // The day comes from the date number, capped by endDt's month length: 31 in a 30-day
            // month becomes 30. A number of zero or less keeps the unit's dates.
            if (type == DateTimeEntity.DAY_TAG_GRAIN) {
                int day = ((DayEntity) other).getDateNumber();
                int maxDay = endDt.getMaxDayOfMonth();
                day = Math.min(day, maxDay);
                if (day > 0) {
                    this.startDt = startDt.withDayOfMonth(day);
                    this.endDt = endDt.withDayOfMonth(day);
                }
            }
            this.grainType = otherGrain;
            this.dateType = otherDateType;

            if (type == DateTimeEntity.DAY_TAG_GRAIN) {
                this.dayType = ((DayEntity) other).getDayType();
            }
            this.subType = other.getSubType();

            // Units hold -1 for no duration, so only positive values are added.
            if (otherDroationMillis > 0) {
                this.durationMillis += otherDroationMillis;
            }
            return;
        }

        setEnd(other.getEnd());

        // A relative unit replaces the dates, grain and types outright, and the date type is not
        // recomputed from the grain.
        if (otherRelativeFlag) {
            this.grainType = otherGrain;
            this.dateType = otherDateType;

            if (type == DateTimeEntity.DAY_TAG_GRAIN) {
                this.dayType = ((DayEntity) other).getDayType();
            }

            this.subType = otherSubType;
            this.startDt = otherDt0;
            this.endDt = otherDt1;

            // shift the offset point by the accumulated duration, depending on the "after"/"before" suffix
            if (this.durationMillis > 0 && otherSubType == TimeSubType.OFFSET) {
                // Example: with 7,200,000 ms accumulated and text ending in 后, endDt moves 7,200
                // seconds later and startDt joins it. With 前, startDt moves 7,200 seconds earlier
                // and endDt joins it.
                if (other.getText().endsWith("后")) {
                    this.endDt = endDt.plusSeconds((int) (durationMillis / 1000));
                    this.startDt = endDt;
                } else if (other.getText().endsWith("前")) {
                    this.startDt = startDt.plusSeconds(-(int) (durationMillis / 1000));
                    this.endDt = startDt;
                }
            }
            return;
        }

        // Any other tag code leaves the dates alone; only the end index and the recomputed date
        // type change.
        switch (type) {
            case DateTimeEntity.SECOND_TAG_GRAIN:
                int second = ((SecondEntity) other).getSecondNumber();
                // After a full date-time, the second is set and the span collapses to one instant.
                // Otherwise the duration is added, so 90,000 ms in total ends 90 seconds after
                // startDt.
                if (grainType == GrainType.DATETIME) {
                    this.startDt = startDt.withSecondOfMinute(second);
                    this.endDt = this.startDt;
                    this.subType = TimeSubType.CONCRETE;
                } else if (otherDroationMillis >= 0) {
                    this.durationMillis += otherDroationMillis;
                    this.endDt = this.startDt.plusSeconds((int) (durationMillis / 1000));
                    this.grainType = GrainType.SECOND;
                }
                break;
            case DateTimeEntity.MINUTE_TAG_GRAIN:
                int minute = ((MinuteEntity) other).getMinuteNumber();

                // The unit's own hour is normalised by the day type. A result of 24 or more wraps
                // with % 24 and adds whole days, so 25 becomes 01 on the next day.
                if (((MinuteEntity) other).isOverrideHour()) {
                    int hour0 = DateTime.normalizeHour(this.dayType, otherDt0.getHourOfDay());
                    int hour1 = DateTime.normalizeHour(this.dayType, otherDt1.getHourOfDay());
                    this.startDt = startDt.withHourOfDay(hour0 % 24);
                    if (hour0 >= 24) {
                        this.startDt = startDt.plusDays(hour0 / 24);
                    }
                    this.endDt = endDt.withHourOfDay(hour1 % 24);
                    if (hour1 >= 24) {
                        this.endDt = endDt.plusDays(hour1 / 24);
                    }
                }

                if (this.grainType == GrainType.DATETIME || ((MinuteEntity) other).isOverrideHour()) {
                    this.startDt = startDt.withMinuteOfHour(minute).withSecondOfMinute(0);
                    // Built from startDt, not endDt, so both ends are the same instant.
                    this.endDt = startDt.withMinuteOfHour(minute).withSecondOfMinute(0);
                    this.grainType = GrainType.DATETIME;
                    this.subType = TimeSubType.CONCRETE;
                } else if (otherDroationMillis >= 0) {
                    this.durationMillis += otherDroationMillis;
                    this.endDt = startDt.plusSeconds((int) (durationMillis / 1000));
                    this.grainType = GrainType.MINUTE;
                }
                break;
            case DateTimeEntity.HOUR_TAG_GRAIN:
                // A duration of zero or more extends the end. Without one (-1), the unit's clock
                // times are normalised and set on both ends, as in the minute case.
                if (otherDroationMillis >= 0) {
                    this.durationMillis += otherDroationMillis;
                    this.endDt = startDt.plusSeconds((int) (durationMillis / 1000));
                } else {
                    int hour0 = DateTime.normalizeHour(this.dayType, otherDt0.getHourOfDay());
                    int hour1 = DateTime.normalizeHour(this.dayType, otherDt1.getHourOfDay());
                    this.startDt = startDt.withTime(hour0 % 24, otherDt0.getMinuteOfHour(),
                            otherDt0.getSecondOfMinute());
                    if (hour0 >= 24) {
                        this.startDt = startDt.plusDays(hour0 / 24);
                    }
                    this.endDt = endDt.withTime(hour1 % 24, otherDt1.getMinuteOfHour(),
                            otherDt1.getSecondOfMinute());
                    if (hour1 >= 24) {
                        this.endDt = endDt.plusDays(hour1 / 24);
                    }
                }
                this.grainType = otherGrain;
                this.subType = otherSubType;
                break;
            case DateTimeEntity.DAY_TAG_GRAIN:
                DayEntity dayEntity = (DayEntity) other;
                int day = dayEntity.getDateNumber();
                int maxDay = endDt.getMaxDayOfMonth();
                day = Math.min(day, maxDay);
                if (day > 0) {
                    this.startDt = startDt.withDayOfMonth(day);
                    this.endDt = endDt.withDayOfMonth(day);
                } else if (otherGrain == GrainType.PARTOFDAY) {
                    this.startDt = startDt.withTime(otherDt0.getHourOfDay(),
                            otherDt0.getMinuteOfHour(), otherDt0.getSecondOfMinute());
                    this.endDt = endDt.withTime(otherDt1.getHourOfDay(),
                            otherDt1.getMinuteOfHour(), otherDt1.getSecondOfMinute());
                } else if (otherDroationMillis > 0) {
                    this.durationMillis += otherDroationMillis;
                    this.endDt = startDt.plusSeconds((int) (durationMillis / 1000));
                }
                this.subType = otherSubType;
                this.grainType = otherGrain;
                this.dayType = dayEntity.getDayType();
                break;
            case DateTimeEntity.MONTH_TAG_GRAIN:
                this.startDt = startDt.withMonthOfYear(otherDt0.getMonthOfYear());
                this.endDt = endDt.withMonthOfYear(otherDt1.getMonthOfYear());
                this.grainType = otherGrain;
                break;
            // The year unit's dates replace both ends, dropping any finer fields set earlier.
            case DateTimeEntity.YEAR_TAG_GRAIN:
                this.startDt = otherDt0;
                this.endDt = otherDt1;
                this.grainType = otherGrain;
                break;
            case DateTimeEntity.WEEK_TAG_GRAIN:
                if (otherDroationMillis > 0) {
                    this.durationMillis += otherDroationMillis;
                    this.endDt = startDt.plusSeconds((int) (durationMillis / 1000));
                }
                break;
        }

        // The date type follows the final grain: DATE and DATETIME map to themselves, and every
        // other grain, such as MINUTE or ARBITRARY, maps to DURATION.
        if (this.grainType == GrainType.DATE) {
            this.dateType = DateType.DATE;
        } else if (this.grainType == GrainType.DATETIME) {
            this.dateType = DateType.DATETIME;
        } else {
            this.dateType = DateType.DURATION;
        }
    }

    /**
     * The model is keyed by the date type's type string and carries the grain and any sub-type.
     * The text is the query slice, so the span must lie within the query.
     */
    @Override
    public FactoidEntity toFactoidEntity() {
        Map<String, DateTimeModel> dt = new HashMap<>();
        DateTimeModel model = DateTime.getDateModel(startDt, endDt, dateType);
        model.setGrain(grainType);

        if (subType != null) {
            model.setSubType(subType);
        }

        dt.put(dateType.getType(), model);
        return new FactoidEntity(getStart(), getEnd(), query.substring(getStart(), getEnd()), null, dt);
    }

    @Override
    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("start_idx", getStart());
        o.addProperty("end_idx", getEnd());
        o.addProperty("text", query.substring(getStart(), getEnd()));
        // Both dates use the date type's format. sub_type is left out when null, while day_type is
        // always written.
        o.addProperty("start_dt", startDt.toString(dateType.getFormat()));
        o.addProperty("end_dt", endDt.toString(dateType.getFormat()));
        o.addProperty("date_type", dateType.toString());
        o.addProperty("day_type", dayType.toString());
        o.addProperty("grain_type", grainType.toString());
        if (subType != null) {
            o.addProperty("sub_type", subType.toString());
        }
        return o;
    }
}
