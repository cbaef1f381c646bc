/*
 * Represents a span of text that expresses a quantity of minutes. The constructor fixes the
 * inherited date type to DURATION and the grain to MINUTE, while the minute count and the
 * override-hour flag are filled in afterwards through setters. Of these two values, setOtherFields
 * writes only the flag into the JSON object it receives, under the key is_override_hour. The count
 * is read back only through its getter.
 */
package com.xiaomi.ai.nlp.factoid.entities;

import com.google.gson.JsonObject;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.GrainType;

public class MinuteEntity extends DateTimeUnitEntity {

    private int minuteNumber;
    private boolean isOverrideHour;
    private static final String entityTag = "<Minute>";

    public MinuteEntity(int start, int end, String text, DateTime beginTime, DateTime endTime) {
        super(start, end, text, beginTime, endTime);
        setDateType(DateType.DURATION);
        setGrainType(GrainType.MINUTE);
    }

    @Override
    public String getEntityTag() {
        return entityTag;
    }

    public int getMinuteNumber() {
        return minuteNumber;
    }

    public boolean isOverrideHour() {
        return isOverrideHour;
    }

    public void setMinuteNumber(int minuteNumber) {
        this.minuteNumber = minuteNumber;
    }

    @Override
    protected void setOtherFields(JsonObject jsonObject) {
        jsonObject.addProperty("is_override_hour", isOverrideHour);
    }

    public void setOverrideHour(boolean overrideHour) {
        isOverrideHour = overrideHour;
    }

}
