/*
 * Chooses one variant of a cloud config's A/B test at random, weighted by percentages, and writes
 * it into a JSON tree at the spot named by an anchor path. abtest checks the test definition,
 * getABValue makes the weighted draw, and find walks the anchor and replaces the target element in
 * place. The JSON text of the chosen value is stored back on the config's abTest.finalValue.
 */
package com.xiaomi.aiasst.vision.cloud;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xiaomi.aiasst.vision.cloud.beans.CommonCloudBean;
import com.xiaomi.ai.capability.log.SmartLog;

import java.util.Random;

public class ABTestEngine {
    public static final String TAG = "AiVision_abtest";

    /**
     * Mutates origin in place and returns it; when config is incomplete or its weights are
     * invalid, origin is returned unchanged.
     */
    public JsonElement abtest(CommonCloudBean cloud_config, JsonObject origin) {
        // Any missing part of the test definition, including the values array checked next, leaves
        // origin untouched and finalValue unset.
        if (cloud_config == null || cloud_config.abTest == null || cloud_config.abTest.anchor == null || cloud_config.abTest.anchorPercent == null) {
            return origin;
        }
        JsonArray percent = cloud_config.abTest.anchorPercent;
        JsonArray ab_value = cloud_config.abTest.anchorValue;
        if (ab_value == null) {
            return origin;
        }
        // Null when the weight and value arrays differ in length or when the weights do not add up
        // to 100.
        JsonElement final_ab_value = getABValue(percent, ab_value);
        // finalValue records which variant was chosen; with invalid weights none is, and origin
        // is returned unchanged.
        if (final_ab_value == null) {
            return origin;
        }
        cloud_config.abTest.finalValue = final_ab_value.toString();
        // find returns its source argument, so the result is origin itself with the chosen value
        // written in.
        return find(cloud_config.abTest.anchor, origin, final_ab_value);
    }

    // Walks the anchor path ("JA@index" for arrays, "JO@key" for objects, joined by '#')
    // and replaces the element at its end with finalValue.
    private JsonElement find(String anchor, JsonElement source, JsonElement finalValue) {
        SmartLog.d(TAG, "recursion to find anchor " + anchor + "  source is " + source);
        // An empty remaining path or a missing node ends the walk and returns the node unchanged.
        if (TextUtils.isEmpty(anchor) || source == null) {
            return source;
        }
        // Limit 2 splits off only the first segment: "JO@items#JA@1" gives "JO@items" and the
        // rest, "JA@1", which the recursion handles.
        String[] value = anchor.split("#", 2);
        if (value == null) {
            return source;
        }
        if (value.length == 2) {
            // Each segment must split at '@' into exactly a type and a key, as "JA@1" splits into
            // "JA" and "1"; anything else leaves source as it is.
            String[] key_type = value[0].split("@");
            if (key_type == null || key_type.length != 2) {
                return source;
            }
            String type = key_type[0];
            // branch stays 65535 unless the type is exactly JA or JO. In that case neither branch
            // below runs, and source is returned unchanged.
            char branch = 65535;
            switch (type.hashCode()) {
                case 2359:
                    if (type.equals("JA")) {
                        branch = 0;
                        break;
                    }
                    break;
                case 2373:
                    if (type.equals("JO")) {
                        branch = 1;
                        break;
                    }
                    break;
            }
            if (branch == 0) {
                // The key is parsed as a decimal index. A non-numeric key throws
                // NumberFormatException, and a node that is not an array makes getAsJsonArray
                // throw.
                Integer index = new Integer(key_type[1]);
                JsonArray source_array = source.getAsJsonArray();
                JsonElement callback_ret = find(value[1], source_array.get(index.intValue()), finalValue);
                // The child's return value is written back at the same index. Because find returns
                // the node it was given, this keeps the deeper replacement in place.
                source_array.set(index.intValue(), callback_ret);
            } else if (branch == 1) {
                JsonObject source_object = source.getAsJsonObject();
                JsonElement node = source_object.get(key_type[1]);
                JsonElement callback_ret2 = find(value[1], node, finalValue);
                // add replaces the entry under the key with the result of the recursion.
                source_object.add(key_type[1], callback_ret2);
            }
        } else if (value.length == 1) {
            // Last segment: the element it names is replaced with finalValue. For origin
            // {"items":[a,b,c]} and anchor "JO@items#JA@1", the first level descends into items,
            // and this level sets index 1, giving [a,final,c].
            String[] key_type2 = value[0].split("@");
            if (key_type2 == null || key_type2.length != 2) {
                return source;
            }
            String type2 = key_type2[0];
            char branch2 = 65535;
            switch (type2.hashCode()) {
                case 2359:
                    if (type2.equals("JA")) {
                        branch2 = 0;
                        break;
                    }
                    break;
                case 2373:
                    if (type2.equals("JO")) {
                        branch2 = 1;
                        break;
                    }
                    break;
            }
            if (branch2 == 0) {
                Integer index2 = new Integer(key_type2[1]);
                JsonArray source_array2 = source.getAsJsonArray();
                // JsonArray.set only replaces an existing index; an index past the end throws
                // instead of growing the array.
                source_array2.set(index2.intValue(), finalValue);
            } else if (branch2 == 1) {
                // On an object, the key is replaced if it is present and added if it is not.
                source.getAsJsonObject().add(key_type2[1], finalValue);
            }
        }
        return source;
    }

    /**
     * Draws an integer from 0 to 99 and returns the value whose cumulative weight range contains
     * it. With weights [30,70], a draw of 45 misses [0,30); tmp then becomes 30, and the draw
     * falls in [30,100), so abValue[1] is chosen. A weight of 0 gives an empty range that is never
     * picked.
     */
    public static JsonElement getABValue(JsonArray weight, JsonArray abValue) {
        if (weight.size() != abValue.size()) {
            return null;
        }
        int total = 0;
        for (int i = 0; i < weight.size(); i++) {
            total += weight.get(i).getAsInt();
        }
        if (total != 100) {
            SmartLog.w(TAG, "total weight must be 100");
            return null;
        }
        // A fresh Random is created on every call, so each abtest call makes an independent draw.
        Random random = new Random();
        Integer value = Integer.valueOf(random.nextInt(total));
        int tmp = 0;
        for (int i2 = 0; i2 < weight.size(); i2++) {
            if (tmp <= value.intValue() && value.intValue() < weight.get(i2).getAsInt() + tmp) {
                return abValue.get(i2);
            }
            tmp += weight.get(i2).getAsInt();
        }
        return null;
    }
}
