/*
 * Gson serializer that writes a ModelBean's name, version, path and MD5 under the four keys that
 * ModelBeanDeserializer reads, so a bean written here can be read back by that deserializer.
 */
package com.xiaomi.aiasst.vision.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.xiaomi.aiasst.vision.cloud.beans.ModelBean;

import java.lang.reflect.Type;

public class ModelBeanSerializer implements JsonSerializer<ModelBean> {

    @Override
    public JsonElement serialize(ModelBean src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject modelBeanJson = new JsonObject();
        modelBeanJson.addProperty("model_name", src.modelName);
        modelBeanJson.addProperty("model_version", src.modelVersion);
        modelBeanJson.addProperty("path", src.path);
        modelBeanJson.addProperty("md5", src.MD5);
        return modelBeanJson;
    }
}
