/*
 * Holds a festival mentioned in the text as one DateTime. It reports the festival as a concrete
 * single-day date with a festival flag, both as a factoid model and as JSON.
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

public class FestivalEntity extends Entity {
    private static final String entityTag = "<Festival>";
    private DateTime dateTime;

    public FestivalEntity(int start, int end, String text, DateTime dt) {
        super(start, end, text);
        this.dateTime = dt;
    }

    @Override
    public String getEntityTag() {
        return entityTag;
    }

    /**
     * Uses the same date as start and end, fixes DATE grain and CONCRETE sub-type, and keys the
     * map by the model's own type string.
     */
    @Override
    public FactoidEntity toFactoidEntity() {
        Map<String, DateTimeModel> dt = new HashMap<>();
        DateTimeModel model = DateTime.getDateModel(dateTime, dateTime, DateType.DATE);
        model.setGrain(GrainType.DATE);
        model.setSubType(TimeSubType.CONCRETE);
        model.setFestivalFlag(true);
        dt.put(model.getType(), model);
        return new FactoidEntity(this.getStart(), this.getEnd(), this.getText(), null, dt);
    }

    /**
     * Writes one value field instead of start and end dates, with fixed type fields and fes_flag
     * always true.
     */
    @Override
    public JsonObject toJson() {
        JsonObject o = new JsonObject();

        o.addProperty("start_idx", getStart());
        o.addProperty("end_idx", getEnd());
        o.addProperty("text", getText());
        o.addProperty("value", dateTime.toString(DateType.DATE.getFormat()));
        o.addProperty("date_type", DateType.DATE.toString());
        o.addProperty("grain_type", GrainType.DATE.toString());
        o.addProperty("sub_type", TimeSubType.CONCRETE.toString());
        o.addProperty("fes_flag", true);
        return o;
    }

}
