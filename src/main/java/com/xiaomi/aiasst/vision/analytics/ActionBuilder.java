/*
 * Assembles one analytics event. Plain parameters go straight onto an Action, while nested data is
 * collected in JSONBuilder objects and merged into one outer JSON object that is attached as a
 * single parameter, optionally Base64-encoded. Calling track() hands the builder to the task
 * manager's worker thread, which later reads the config key and Action back through the
 * package-private getters. A builder should therefore be fully filled before track() is called.
 */
package com.xiaomi.aiasst.vision.analytics;

import android.util.Base64;
import android.util.Log;

import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;

import miui.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionBuilder {
    private static final String TAG = "AiVision_ActionBuilder";
    /**
     * Config key used by every constructor that is not given one; it selects which tracker
     * receives the event.
     */
    private static final String DEFAULT_CONFIG_KEY = "aivision_collect1";

    private String mConfigKey;
    /**
     * Event being filled; the last constructor adopts a caller-made Action instead of creating a
     * new one.
     */
    private Action mAction;
    /**
     * Outer JSON wrapper used by add(JSONBuilder...); it is null only when the builder was created
     * from an existing Action.
     */
    private JSONBuilder mJB;
    /**
     * When true, add(JSONBuilder...) attaches the outer JSON as Base64 text rather than as an
     * object.
     */
    private boolean mBase64Codec;

    public ActionBuilder() {
        mConfigKey = DEFAULT_CONFIG_KEY;
        mAction = Actions.newCustomAction();
        mJB = new JSONBuilder();
        mBase64Codec = false;
    }

    public ActionBuilder(String configKey) {
        mConfigKey = configKey;
        mAction = Actions.newCustomAction();
        mJB = new JSONBuilder();
        mBase64Codec = false;
    }

    public ActionBuilder(boolean base64Codec) {
        mConfigKey = DEFAULT_CONFIG_KEY;
        mAction = Actions.newCustomAction();
        mJB = new JSONBuilder();
        mBase64Codec = base64Codec;
    }

    public ActionBuilder(String configKey, boolean base64Codec) {
        mConfigKey = configKey;
        mAction = Actions.newCustomAction();
        mJB = new JSONBuilder();
        mBase64Codec = base64Codec;
    }

    public ActionBuilder(String configKey, String jsonKey, boolean base64Codec) {
        mConfigKey = configKey;
        mAction = Actions.newCustomAction();
        mJB = new JSONBuilder(jsonKey);
        mBase64Codec = base64Codec;
    }

    /**
     * No JSONBuilder is created here, so calling add(JSONBuilder...) on such a builder only logs
     * an error.
     */
    public ActionBuilder(String configKey, Action action) {
        mConfigKey = configKey;
        mAction = action;
        mBase64Codec = false;
    }

    public ActionBuilder add(String key, long value) {
        mAction.addParam(key, value);
        return this;
    }

    public ActionBuilder add(String key, String value) {
        mAction.addParam(key, value);
        return this;
    }

    public ActionBuilder add(String key, int value) {
        mAction.addParam(key, value);
        return this;
    }

    public ActionBuilder add(String key, JSONObject obj) {
        mAction.addParam(key, obj);
        return this;
    }

    /**
     * Copies each given builder's object into the outer JSON under that builder's key, then
     * attaches the whole outer object to the Action under the outer key. For example, with the
     * default outer key, a builder keyed "a" holding {"x":1} gives the parameter whetstone =
     * {"a":{"x":1}}. Each call attaches the accumulated object again, including entries from
     * earlier calls.
     */
    public ActionBuilder add(JSONBuilder... jsonBuilder) {
        if (mJB != null) {
            for (JSONBuilder jb : jsonBuilder) {
                mJB.put(jb.getKey(), jb.getContent());
            }

            if (mBase64Codec) {
                // Encodes the JSON text in the platform default charset; NO_WRAP keeps line breaks
                // out of the result.
                String jsonStr = mJB.getContent().toString();
                mAction.addParam(mJB.getKey(), Base64.encodeToString(jsonStr.getBytes(), Base64.NO_WRAP));
            } else {
                mAction.addParam(mJB.getKey(), mJB.getContent());
            }
        } else {
            Log.e("ActionBuilder", "could not get JSONBuilder");
        }
        return this;
    }

    String getConfigKey() {
        return mConfigKey;
    }

    Action getAction() {
        return mAction;
    }

    /**
     * If init() has not run or the build is international, the event is dropped without notice;
     * otherwise it is sent later on the worker thread.
     */
    public void track() {
        if (AiVisionAnalyticsTaskManager.getInstance() != null && !Build.IS_INTERNATIONAL_BUILD) {
            AiVisionAnalyticsTaskManager.getInstance().track(this);
        }
    }

    /**
     * Mutable pair of a key and a JSONObject. A failed put is logged and skipped, so chained calls
     * keep going.
     */
    public static class JSONBuilder {
        private static final String TAG = "AiVision_JSONBuilder";
        /**
         * Outer key used when no key is given.
         */
        private static final String KEY_WHETSTONE = "whetstone";

        private String mKey;
        private JSONObject mJson;

        public JSONBuilder() {
            mKey = KEY_WHETSTONE;
            mJson = new JSONObject();
        }

        public JSONBuilder(String key) {
            mKey = key;
            mJson = new JSONObject();
        }

        public JSONBuilder put(String key, long value) {
            try {
                mJson.put(key, value);
            } catch (JSONException e) {
                Log.e(TAG, "json put error: " + key);
                e.printStackTrace();
            }
            return this;
        }

        public JSONBuilder put(String key, String value) {
            try {
                mJson.put(key, value);
            } catch (JSONException e) {
                Log.e(TAG, "json put error: " + key);
                e.printStackTrace();
            }
            return this;
        }

        public JSONBuilder put(String key, int value) {
            try {
                mJson.put(key, value);
            } catch (JSONException e) {
                Log.e(TAG, "json put error: " + key);
                e.printStackTrace();
            }
            return this;
        }

        public JSONBuilder put(String key, JSONObject jsonObject) {
            try {
                mJson.put(key, jsonObject);
            } catch (JSONException e) {
                Log.e(TAG, "json put error: " + key);
                e.printStackTrace();
            }
            return this;
        }

        public String getKey() {
            return mKey;
        }

        public JSONObject getContent() {
            return mJson;
        }
    }

}
