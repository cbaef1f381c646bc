/*
 * Holds a lunar date found in the text as one DateTime. It reports the date as a concrete
 * single-day date, both as a factoid model and as JSON, without the festival flag.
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

public class LunarEntity extends Entity {
    private static final String entityTag = "<LunarDate>";
    private DateTime dateTime;

    public LunarEntity(int start, int end, String text, DateTime dt) {
        super(start, end, text);
        this.dateTime = dt;
    }

    @Override
    public String getEntityTag() {
        return entityTag;
    }

    /**
     * The model uses the LUNARDATE date type but DATE grain, with the same date at both ends and a
     * CONCRETE sub-type.
     */
    @Override
    public FactoidEntity toFactoidEntity() {
        Map<String, DateTimeModel> dt = new HashMap<>();
        DateTimeModel model = DateTime.getDateModel(dateTime, dateTime, DateType.LUNARDATE);
        model.setGrain(GrainType.DATE);
        model.setSubType(TimeSubType.CONCRETE);
        dt.put(model.getType(), model);
        return new FactoidEntity(this.getStart(), this.getEnd(), this.getText(), null, dt);
    }

    /**
     * Formats the single value with the lunar date pattern; all the type fields are fixed.
     */
    @Override
    public JsonObject toJson() {
        JsonObject o = new JsonObject();

        o.addProperty("start_idx", getStart());
        o.addProperty("end_idx", getEnd());
        o.addProperty("text", getText());
        o.addProperty("value", dateTime.toString(DateType.LUNARDATE.getFormat()));
        o.addProperty("date_type", DateType.LUNARDATE.toString());
        o.addProperty("grain_type", GrainType.DATE.toString());
        o.addProperty("sub_type", TimeSubType.CONCRETE.toString());
        return o;
    }

}
