/*
 * Holds one date-time unit: start and end dates, date type, grain, sub-type, relative and half
 * flags, and a duration, which DateTimeEntity.mergeWith reads when folding the unit into a larger
 * expression. Subclasses set grain and date type in their constructors. toJson writes the shared
 * fields and then calls setOtherFields so a subclass can add its own keys.
 */
package com.xiaomi.ai.nlp.factoid.entities;

import com.google.gson.JsonObject;
import com.xiaomi.ai.nlp.factoid.FactoidEntity;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTimeModel;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.GrainType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.TimeSubType;

import java.util.HashMap;
import java.util.Map;

public abstract class DateTimeUnitEntity extends Entity {
    private DateTime startDt;
    private DateTime endDt;
    private DateType dateType;
    private GrainType grainType;
    private TimeSubType subType;
    private boolean isRelative;
    private boolean hasHalf;
    /**
     * Duration in milliseconds. The value -1, set by the constructor, means none, and merges skip
     * negative values.
     */
    private long durationMillis;

    public DateTimeUnitEntity(int start, int end, String text, DateTime dt0, DateTime dt1) {
        super(start, end, text);
        startDt = dt0;
        endDt = dt1;

        isRelative = false;
        hasHalf = false;
        durationMillis = -1;
    }

    public DateType getDateType() {
        return dateType;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public DateTime getEndDateTime() {
        return endDt;
    }

    public GrainType getGrainType() {
        return grainType;
    }

    public DateTime getStartDateTime() {
        return startDt;
    }

    public TimeSubType getSubType() {
        return subType;
    }

    public boolean hasHalf() {
        return hasHalf;
    }

    public boolean isRelative() {
        return isRelative;
    }

    public void setDateType(DateType dateType) {
        this.dateType = dateType;
    }

    public void setDurationMillis(long duration) {
        this.durationMillis = duration;
    }

    public void setEndDateTime(DateTime dt) {
        this.endDt = dt;
    }

    public void setGrainType(GrainType grainType) {
        this.grainType = grainType;
    }

    public void setHalf(boolean halfFlag) {
        this.hasHalf = halfFlag;
    }

    /**
     * Hook called last by toJson. It is empty here, so a subclass overrides it to add keys, and
     * those keys replace any shared key of the same name.
     */
    protected void setOtherFields(JsonObject o) {

    }

    public void setRelative(boolean relativeFlag) {
        isRelative = relativeFlag;
    }

    public void setStartDateTime(DateTime dt) {
        this.startDt = dt;
    }

    public void setSubType(TimeSubType type) {
        this.subType = type;
    }

    /**
     * Unlike the merged expression, this model gets no grain or sub-type. The text is the unit's
     * own text rather than a query slice, and dateType must be set.
     */
    @Override
    public FactoidEntity toFactoidEntity() {
        Map<String, DateTimeModel> dt = new HashMap<>();
        DateTimeModel model = DateTime.getDateModel(this.getStartDateTime(), this.getEndDateTime(),
                this.getDateType());
        dt.put(this.getDateType().getType(), model);
        return new FactoidEntity(this.getStart(), this.getEnd(), this.getText(), null, dt);
    }

    /**
     * Needs dateType and grainType set, as the subclass constructors do; sub_type appears only
     * when set.
     */
    @Override
    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("start_idx", getStart());
        o.addProperty("end_idx", getEnd());
        o.addProperty("text", getText());
        o.addProperty("start_dt", startDt.toString(dateType.getFormat()));
        o.addProperty("end_dt", endDt.toString(dateType.getFormat()));
        o.addProperty("is_relative", isRelative);
        o.addProperty("date_type", dateType.toString());
        o.addProperty("grain_type", grainType.toString());
        if (subType != null) {
            o.addProperty("sub_type", subType.toString());
        }
        setOtherFields(o);
        return o;
    }
}
