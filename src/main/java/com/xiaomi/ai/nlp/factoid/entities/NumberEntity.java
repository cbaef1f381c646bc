/*
 * Represents a plain number found in text, holding one double. Both toJson and toFactoidEntity
 * render it through formatValue: the JSON puts it under the key value, and the factoid map puts it
 * under the key number.
 */
package com.xiaomi.ai.nlp.factoid.entities;

import com.google.gson.JsonObject;
import com.xiaomi.ai.nlp.factoid.FactoidEntity;

import java.util.HashMap;
import java.util.Map;

public class NumberEntity extends Entity {
    private double value;

    private static final String entityTag = "<Number>";

    public NumberEntity(int start, int end, String text, double value) {
        super(start, end, text);
        this.value = value;
    }

    private String formatValue(double value) {
        // A whole value, where the long cast loses nothing, drops its decimal part: 5.0 gives "5"
        // while 2.5 stays "2.5".
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    @Override
    public String getEntityTag() {
        return entityTag;
    }

    public double getValue() {
        return value;
    }

    @Override
    public JsonObject toJson() {
        JsonObject result = new JsonObject();
        result.addProperty("start_idx", getStart());
        result.addProperty("end_idx", getEnd());
        result.addProperty("text", getText());
        result.addProperty("value", formatValue(value));
        return result;
    }

    @Override
    public FactoidEntity toFactoidEntity() {
        Map<String, String> valuesMap = new HashMap<>();
        valuesMap.put("number", formatValue(value));
        return new FactoidEntity(getStart(), getEnd(), getText(), valuesMap, null);
    }
}
