/*
 * Holds one temperature value under the slot temperature, plus a unit string. It adds the unit to
 * toJson output through setOtherFields. It also replaces toFactoidEntity so that the result
 * carries a reference JSON object with the raw number, a type label and the unit.
 */
package com.xiaomi.ai.nlp.factoid.entities;

import com.google.gson.JsonObject;
import com.xiaomi.ai.nlp.factoid.FactoidEntity;

import java.util.HashMap;
import java.util.Map;

public class TemperatureEntity extends NumberBasedEntity {
    private String unit;
    private static final String entityTag = "<Temperature>";

    @Override
    protected void setOtherFields(JsonObject result) {
        result.addProperty("unit", unit);
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public TemperatureEntity(int start, int end, String text, double value) {
        super(start, end, text, value, value, false, false);
        setSlot("temperature");
    }

    @Override
    public String getEntityTag() {
        return entityTag;
    }

    @Override
    public FactoidEntity toFactoidEntity() {
        Map<String, String> valueMap = new HashMap<>();
        if (toFactoidValues() != null) {
            valueMap.put(getSlot(), toFactoidValues());
        }
        Map<String, JsonObject> refMap = new HashMap<>();
        JsonObject temp = new JsonObject();
        // getLow is the temperature itself, since the constructor passes the value as both bounds.
        // Here it is stored as a JSON number, unlike the formatted string in the value map.
        temp.addProperty("number", getLow());
        temp.addProperty("type", "temperature");
        temp.addProperty("unit", unit);
        refMap.put(getSlot(), temp);
        FactoidEntity ret = new FactoidEntity(getStart(), getEnd(), getText(), valueMap, null);
        ret.setRefJsonMap(refMap);
        return ret;
    }
}
