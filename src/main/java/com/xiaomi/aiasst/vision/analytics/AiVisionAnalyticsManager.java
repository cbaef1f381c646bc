/*
 * Sends analytics events directly on the calling thread through one shared Analytics instance.
 * Each upload variant first checks an enable flag that update() sets from a JSON string, then
 * skips sending on international builds. Callers pass a ready Action, a single string, or a map of
 * string pairs that becomes the Action's parameters. The instance is created on the first
 * getManagerInstance() call and keeps the context from that call.
 */
package com.xiaomi.aiasst.vision.analytics;

import android.content.Context;

import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.Analytics;
import com.xiaomi.analytics.LogEvent;

import java.util.Map;

import miui.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * aiVision Analytics Manager
 */
public class AiVisionAnalyticsManager {

    /**
     * Shared instance, created on the first request; later requests ignore their context.
     */
    private static AiVisionAnalyticsManager mAiVisionAnalyticsManager;

    private Context mContext;
    private Analytics mAnalytics;
    public static final String TAG = "AiVision_" + AiVisionAnalyticsManager.class.getSimpleName();
    // 是否允许打点
    private boolean mEnable = true;

    private AiVisionAnalyticsManager(Context context) {
        this.mContext = context;
        mAnalytics = Analytics.getInstance(this.mContext);
    }

    public static AiVisionAnalyticsManager getManagerInstance(Context context) {
        if (null == mAiVisionAnalyticsManager) {
            mAiVisionAnalyticsManager = new AiVisionAnalyticsManager(context);
        }
        return mAiVisionAnalyticsManager;
    }

    /**
     * Parses content as JSON and reads only an "enable" boolean; other keys are ignored. For
     * example, {"enable":false} turns off every upload until a later update turns them back on.
     * Malformed JSON is logged, returns false and leaves the flag unchanged, and JSON without
     * "enable" returns true without changing it.
     */
    public boolean update(String content) {
        SmartLog.d(TAG, "update Analytics data");
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("enable")) {
                mEnable = jsonObject.getBoolean("enable");
            }
            return true;
        } catch (JSONException e) {
            SmartLog.e(TAG, "update JSONException " + e.getMessage());
            return false;
        }
    }


    /**
     * Every upload path builds its Action here; callers can use it to fill an Action for
     * upload(String, Action).
     */
    public Action getCustomAction() {
        return Actions.newCustomAction();
    }

    /**
     * 打点方法,不支持类型校验
     *
     * @param configKey 打点配置key
     * @param action    由getCustomAction()创建并填充参数
     */
    public void upload(String configKey, Action action) {
        // 应用端开关
        if (!mEnable) {
            SmartLog.d(TAG, "upload enable is false, return");
            return;
        }

        // 国际版不打点
        if (!Build.IS_INTERNATIONAL_BUILD) {
            mAnalytics.getTracker(configKey).track(action);
        } else {
            SmartLog.d(TAG, "The Rom is International Build, not Track and Return");
        }
    }

    /**
     * 打点方法,不支持类型校验
     *
     * @param configKey 打点配置key
     * @param content   上传字符串
     */
    public void upload(String configKey, String content) {
        // 应用端开关
        if (!mEnable) {
            SmartLog.d(TAG, "upload enable is false, return");
            return;
        }
        // The config key also serves as the parameter name, so the tracker for key k receives the
        // single parameter k = content.
        Action action = this.getCustomAction();
        action.addParam(configKey, content);
        // 国际版不打点
        if (!Build.IS_INTERNATIONAL_BUILD) {
            mAnalytics.getTracker(configKey).track(action);
        } else {
            SmartLog.d(TAG, "The Rom is International Build, not Track and Return");
        }
    }

    /**
     * Sends with the tracker's default id type.
     */
    public void upload(String configKey, Map<String, String> keyValuePairs) {
        upload(configKey, keyValuePairs, false);
    }

    public void upload(String configKey, Map<String, String> keyValuePairs, boolean useMiuiId) {
        // 应用端开关
        if (!mEnable) {
            SmartLog.d(TAG, "upload enable is false, return");
            return;
        }
        Action action = this.getCustomAction();
        // Each map entry becomes one string parameter.
        for (Map.Entry<String, String> e : keyValuePairs.entrySet()) {
            action.addParam(e.getKey(), e.getValue());
        }

        // 国际版不打点
        if (!Build.IS_INTERNATIONAL_BUILD) {
            // When useMiuiId is set, the event is sent with the GUID id type instead of the
            // tracker's default.
            if (!useMiuiId) {
                mAnalytics.getTracker(configKey).track(action);
            } else {
                mAnalytics.getTracker(configKey).track(action, LogEvent.IdType.TYPE_GUID);
            }
        } else {
            SmartLog.d(TAG, "The Rom is International Build, not Track and Return");
        }
    }
}
