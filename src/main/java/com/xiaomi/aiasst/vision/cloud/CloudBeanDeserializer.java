/*
 * Gson deserializer that builds a CommonCloudBean from a JSON object. It hands the nested model
 * and abtest objects to the context, so whatever adapters the Gson instance has for ModelBean and
 * ABTestBean parse them. The scalar keys are read in order inside a single try, and the first
 * failure stops all later reads.
 */
package com.xiaomi.aiasst.vision.cloud;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xiaomi.aiasst.vision.cloud.beans.ABTestBean;
import com.xiaomi.aiasst.vision.cloud.beans.CommonCloudBean;
import com.xiaomi.aiasst.vision.cloud.beans.ModelBean;

import java.lang.reflect.Type;

public class CloudBeanDeserializer implements JsonDeserializer<CommonCloudBean> {
    @Override
    public CommonCloudBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json == null) {
            return null;
        }
        JsonObject jsonObject = json.getAsJsonObject();
        // These defaults (false, 0, null) stay in place for every key not reached.
        boolean enable = false, withModel = false;
        int version = 0;
        String configName = null, groupName = null;
        ModelBean modelBean = null;
        ABTestBean abTestBean = null;
        try {
            // Order matters. A missing group_name leaves enable, version and withModel at their
            // defaults and skips model and abtest, while configName is kept.
            configName = jsonObject.get("config_name").getAsString();
            groupName = jsonObject.get("group_name").getAsString();
            enable = jsonObject.get("enable").getAsBoolean();
            version = jsonObject.get("version").getAsInt();
            withModel = jsonObject.get("with_model").getAsBoolean();
            JsonElement modelElement = jsonObject.get("model");
            // model and abtest are optional, so a bean without them keeps its scalar fields and
            // has null nested objects.
            if (modelElement != null) {
                modelBean = context.deserialize(modelElement, ModelBean.class);
            }
            JsonElement abtestElement = jsonObject.get("abtest");
            if (abtestElement != null) {
                abTestBean = context.deserialize(abtestElement, ABTestBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A bean is always returned once the input is a JSON object, even if reading failed
        // partway.
        CommonCloudBean cloudBean = new CommonCloudBean();
        cloudBean.version = version;
        cloudBean.enable = enable;
        cloudBean.withModel = withModel;
        cloudBean.configName = configName;
        cloudBean.groupName = groupName;
        cloudBean.model = modelBean;
        cloudBean.abTest = abTestBean;
        return cloudBean;
    }
}
