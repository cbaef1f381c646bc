package com.xiaomi.aiasst.vision.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.xiaomi.aiasst.vision.cloud.beans.ABTestBean;

import java.lang.reflect.Type;

public class ABTestBeanSerializer implements JsonSerializer<ABTestBean> {

    @Override
    public JsonElement serialize(ABTestBean src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject abTestBeanJson = new JsonObject();
        abTestBeanJson.addProperty("anchor", src.anchor);
        // The arrays are dereferenced, so both anchorPercent and anchorValue must be non-null
        // here.
        abTestBeanJson.addProperty("anchor_percents", src.anchorPercent.toString());
        // Each array is written as its JSON text inside a string property, not as a JSON array.
        abTestBeanJson.addProperty("anchor_values", src.anchorValue.toString());
        abTestBeanJson.addProperty("value_type", src.valueType);
        abTestBeanJson.addProperty("final_value", src.finalValue);
        return abTestBeanJson;
    }
}
