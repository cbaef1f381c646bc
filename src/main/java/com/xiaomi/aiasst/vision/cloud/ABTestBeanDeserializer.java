/*
 * Gson deserializer that builds an ABTestBean from a JSON object. It reads the keys one after
 * another inside a single try, so the first missing or wrongly typed key stops reading. Values
 * read before that point are kept and the rest stay null.
 */
package com.xiaomi.aiasst.vision.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xiaomi.aiasst.vision.cloud.beans.ABTestBean;

import java.lang.reflect.Type;

public class ABTestBeanDeserializer implements JsonDeserializer<ABTestBean> {
    @Override
    public ABTestBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A null element gives a null bean instead of an empty one.
        if (json == null) {
            return null;
        }
        ABTestBean abTestBean = new ABTestBean();
        // This runs outside the try, so input that is not a JSON object throws to the caller.
        JsonObject jsonObject = json.getAsJsonObject();
        String anchor = null;
        JsonArray anchorPercent = null, anchorValue = null;
        String valueType = null, finalValue = null;
        try {
            // get returns null for a missing key, and the call on it throws inside the try. For
            // example, a missing anchor_values keeps anchor and anchorPercent but leaves
            // anchorValue, valueType and finalValue null.
            anchor = jsonObject.get("anchor").getAsString();
            anchorPercent = jsonObject.get("anchor_percents").getAsJsonArray();
            anchorValue = jsonObject.get("anchor_values").getAsJsonArray();
            valueType = jsonObject.get("value_type").getAsString();
            JsonElement jsonElement = jsonObject.get("final_value");
            // final_value is the only optional key, so its absence does not end reading early.
            if (jsonElement != null) {
                finalValue = jsonElement.getAsString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A bean is always returned, even when reading failed partway.
        abTestBean.anchor = anchor;
        abTestBean.anchorPercent = anchorPercent;
        abTestBean.anchorValue = anchorValue;
        abTestBean.valueType = valueType;
        abTestBean.finalValue = finalValue;
        return abTestBean;
    }
}
