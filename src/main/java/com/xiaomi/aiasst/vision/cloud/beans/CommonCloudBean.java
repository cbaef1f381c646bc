/*
 * Holds one cloud configuration entry and builds it from JSON. The String factory parses text into
 * a JsonObject, and the JsonObject factory hands it to a Gson instance with custom deserializers
 * registered for this class, ModelBean and ABTestBean. The bean can also pass between components
 * as a Parcelable, nesting its ModelBean and ABTestBean as parcelables.
 */
package com.xiaomi.aiasst.vision.cloud.beans;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xiaomi.aiasst.vision.cloud.ABTestBeanDeserializer;
import com.xiaomi.aiasst.vision.cloud.CloudBeanDeserializer;
import com.xiaomi.aiasst.vision.cloud.ModelBeanDeserializer;

import app.vision.log.Logger;

public class CommonCloudBean implements Parcelable {
    private static final String TAG = "CommonCloudBean";

    public static final Creator<CommonCloudBean> CREATOR = new Creator<CommonCloudBean>() {
        @Override
        public CommonCloudBean createFromParcel(Parcel in) {
            return new CommonCloudBean(in);
        }

        @Override
        public CommonCloudBean[] newArray(int size) {
            return new CommonCloudBean[size];
        }
    };

    public boolean enable;

    public String configName;
    public String groupName;
    public int version;

    public boolean withModel;

    public ModelBean model;

    public ABTestBean abTest;

    public CommonCloudBean() { }

    public static CommonCloudBean makeCommonCloudBean(Cursor cursor) {
        return null;
    }

    /**
     * Field order here mirrors writeToParcel exactly. Booleans travel as one byte, and any nonzero
     * byte reads as true. The nested beans are read with their own class loaders so their creators
     * can be found.
     */
    protected CommonCloudBean(Parcel in) {
        enable = in.readByte() != 0;
        configName = in.readString();
        groupName = in.readString();
        version = in.readInt();
        withModel = in.readByte() != 0;
        model = in.readParcelable(ModelBean.class.getClassLoader());
        abTest = in.readParcelable(ABTestBean.class.getClassLoader());
    }

    /**
     * Parsing runs outside the try of the JsonObject overload. Malformed text, or JSON whose top
     * level is not an object, therefore throws to the caller instead of returning null.
     */
    public static CommonCloudBean makeCommonCloudBean(String jsonString) {
        Logger.info("CloudStrategy", "jsonString is " + jsonString);
        JsonParser parser = new JsonParser();
        JsonObject json = parser.parse(jsonString).getAsJsonObject();
        return makeCommonCloudBean(json);
    }

    public static CommonCloudBean makeCommonCloudBean(JsonObject json) {
        if (json == null) {
            Logger.info(TAG, "could not generate cloud bean from null json string");
            return null;
        }
        // Any exception raised while deserializing is logged and turned into a null result, so
        // callers must check for null.
        try {
            GsonBuilder gsonBuilder = new GsonBuilder()
                    .registerTypeAdapter(CommonCloudBean.class, new CloudBeanDeserializer());

            gsonBuilder.registerTypeAdapter(ModelBean.class, new ModelBeanDeserializer());
            gsonBuilder.registerTypeAdapter(ABTestBean.class, new ABTestBeanDeserializer());

            Gson gson = gsonBuilder.create();
            CommonCloudBean bean = gson.fromJson(json, CommonCloudBean.class);

            Logger.info(TAG, "common cloud bean is " + bean);
            return bean;
        } catch (Exception e) {
            Logger.error(TAG, "error generating cloud bean");
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Entries are separated by a single backslash character, e.g. config_name: x\group_name:
        // y. Model and abTest are left out.
        return "config_name: " + configName + "\\" +
                "group_name: " + groupName + "\\" +
                "enable: " + enable + "\\" +
                "version: " + version + "\\" +
                "with_model: " + withModel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeString(configName);
        dest.writeString(groupName);
        dest.writeInt(version);
        dest.writeByte((byte) (withModel ? 1 : 0));
        dest.writeParcelable(model, flags);
        dest.writeParcelable(abTest, flags);
    }
}
