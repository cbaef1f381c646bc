/*
 * Sends usage events to the analytics library and skips every call on international builds, so
 * nothing is tracked there. Each key/value overload wraps one parameter in a new custom action and
 * sends it through the tracker named by category. The other two overloads pass an app id with a
 * category, or a ready-made action.
 */
package com.xiaomi.aiasst.vision.utils;

import android.content.Context;

import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.Analytics;

import miui.os.Build;

import org.json.JSONObject;

public class AnalyticsUploadHelper {

    public static final String TAG = "AiVision_AnalyticsUpload";

    public static void upload(Context context, String appId, String category) {
        if (!Build.IS_INTERNATIONAL_BUILD) {
            // Records the category under the app id directly, without building an action.
            Analytics.getInstance(context).trackCustomAction(appId, category);
        }
    }

    public static void upload(Context context, String category, String key, String value) {
        if (!Build.IS_INTERNATIONAL_BUILD) {
            Action customAction = Actions.newCustomAction();
            customAction.addParam(key, value);
            Analytics.getInstance(context).getTracker(category).track(customAction);
        }
    }

    public static void upload(Context context, String category, String key, int value) {
        if (!Build.IS_INTERNATIONAL_BUILD) {
            Action customAction = Actions.newCustomAction();
            customAction.addParam(key, value);
            Analytics.getInstance(context).getTracker(category).track(customAction);
        }
    }

    public static void upload(Context context, String category, String key, JSONObject value) {
        if (!Build.IS_INTERNATIONAL_BUILD) {
            Action customAction = Actions.newCustomAction();
            customAction.addParam(key, value);
            Analytics.getInstance(context).getTracker(category).track(customAction);
        }
    }

    public static void upload(Context context, String appID, Action action) {
        if (!Build.IS_INTERNATIONAL_BUILD) {
            // Here appID picks the tracker, and the action is sent through it as given.
            Analytics.getInstance(context).getTracker(appID).track(action);
        }
    }
}
