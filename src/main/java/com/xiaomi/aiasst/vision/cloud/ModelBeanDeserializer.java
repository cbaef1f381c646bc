/*
 * Gson deserializer that builds a ModelBean from a JSON object. It reads four keys in order inside
 * one try. A missing or wrongly typed key stops reading, and the fields after it keep their
 * defaults.
 */
package com.xiaomi.aiasst.vision.cloud;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xiaomi.aiasst.vision.cloud.beans.ModelBean;

import java.lang.reflect.Type;

public class ModelBeanDeserializer implements JsonDeserializer<ModelBean> {
    @Override
    public ModelBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json == null) {
            return null;
        }
        JsonObject jsonObject = json.getAsJsonObject();
        String modelName = null, path = null, MD5 = null;
        int modelVersion = 0;
        try {
            modelName = jsonObject.get("model_name").getAsString();
            // Example: a missing model_version keeps modelName, leaves modelVersion at 0 and
            // leaves path and MD5 null.
            modelVersion = jsonObject.get("model_version").getAsInt();
            path = jsonObject.get("path").getAsString();
            MD5 = jsonObject.get("md5").getAsString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A bean is returned even after a failed read, so callers see partial data, not an
        // exception.
        ModelBean modelBean = new ModelBean();
        modelBean.modelVersion = modelVersion;
        modelBean.modelName = modelName;
        modelBean.MD5 = MD5;
        modelBean.path = path;
        return modelBean;
    }
}
