/*
 * Gson serializer that writes a CommonCloudBean using the same keys that CloudBeanDeserializer
 * reads. The nested model and abtest objects are serialized through the context, and each key is
 * left out when its object is null.
 */
package com.xiaomi.aiasst.vision.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.xiaomi.aiasst.vision.cloud.beans.ABTestBean;
import com.xiaomi.aiasst.vision.cloud.beans.CommonCloudBean;
import com.xiaomi.aiasst.vision.cloud.beans.ModelBean;

import java.lang.reflect.Type;

public class CloudBeanSerializer implements JsonSerializer<CommonCloudBean> {

    @Override
    public JsonElement serialize(CommonCloudBean src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject cloudBeanJson = new JsonObject();
        cloudBeanJson.addProperty("enable", src.enable);
        cloudBeanJson.addProperty("version", src.version);
        cloudBeanJson.addProperty("config_name", src.configName);
        cloudBeanJson.addProperty("group_name", src.groupName);
        cloudBeanJson.addProperty("with_model", src.withModel);
        ModelBean model = src.model;
        // Leaving the key out, not writing null, lets the deserializer treat it as absent and keep
        // the field null.
        if (model != null) {
            cloudBeanJson.add("model", context.serialize(model));
        }
        ABTestBean abTest = src.abTest;
        if (abTest != null) {
            cloudBeanJson.add("abtest", context.serialize(abTest));
        }
        return cloudBeanJson;
    }
}
