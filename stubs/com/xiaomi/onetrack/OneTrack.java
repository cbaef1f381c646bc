// Stand-in for the vendor's tracking SDK (OneTrack), which sends usage events to the vendor's
// servers. Tracking is not rebuilt: events are only logged, nothing is sent. The instance id is a
// random id kept in the app's preferences (in memory without a context), read off the main thread as the SDK requires.
package com.xiaomi.onetrack;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class OneTrack {

    private static final String TAG = "OneTrack";

    public enum Mode {
        APP, PLUGIN, SDK
    }

    private static boolean debugMode;

    private final Context context;
    private final Configuration configuration;
    private String instanceId;

    private OneTrack(Context context, Configuration configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        Context app = context == null ? null : context.getApplicationContext();
        return new OneTrack(app != null ? app : context, configuration);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setTestMode(boolean test) {
    }

    public static void setAccessNetworkEnable(Context context, boolean enable) {
    }

    public static void setUseSystemNetTrafficOnly() {
    }

    public void setCustomPrivacyPolicyAccepted(boolean accepted) {
    }

    public void track(String event, Map<String, Object> params) {
        if (debugMode) {
            Log.d(TAG, "track " + event + " " + params);
        }
    }

    public String getInstanceId() throws OnMainThreadException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new OnMainThreadException("getInstanceId must not be called on the main thread");
        }
        if (context == null) {
            if (instanceId == null) {
                instanceId = UUID.randomUUID().toString();
            }
            return instanceId;
        }
        SharedPreferences preferences = context.getSharedPreferences("onetrack", Context.MODE_PRIVATE);
        String id = preferences.getString("instance_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("instance_id", id).apply();
        }
        return id;
    }
}
