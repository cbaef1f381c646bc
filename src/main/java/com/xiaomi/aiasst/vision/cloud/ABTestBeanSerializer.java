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
        // The arrays are serialized through the context, so a null anchorPercent or anchorValue
        // is written as JSON null.
        abTestBeanJson.add("anchor_percents", context.serialize(src.anchorPercent));
        // Each array is written as a JSON array, as the deserializer reads it.
        abTestBeanJson.add("anchor_values", context.serialize(src.anchorValue));
        abTestBeanJson.addProperty("value_type", src.valueType);
        abTestBeanJson.addProperty("final_value", src.finalValue);
        return abTestBeanJson;
    }
}
