/*
 * Sends analytics events off the caller's thread. init() creates a single instance that owns a
 * dedicated HandlerThread; track() posts an ActionBuilder as a message; and the handler on that
 * thread unpacks the config key and Action and passes them to the analytics tracker. Because one
 * Looper handles all messages, events posted from one thread reach the tracker in posting order.
 * init() must run before ActionBuilder.track(), which drops events while getInstance() returns
 * null.
 */
package com.xiaomi.aiasst.vision.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Analytics;

import miui.os.Build;

public class AiVisionAnalyticsTaskManager {
    private static final String TAG = "AiVision_AiVisionAnalyticsTaskManager";
    /**
     * volatile so that the double-checked locking in init() publishes a fully constructed
     * instance.
     */
    private volatile static AiVisionAnalyticsTaskManager mAnalyticsTaskManager;
    private Context mContext;

    private HandlerThread mTrackThread;
    private TrackHandler mTrackHandler;

    private Analytics mAnalytics;

    public static final int TRACK_ACTION = 0;

    /**
     * Static, so it holds no reference to an outer instance; it reaches the manager through the
     * static singleton, which is already set by the time track() can post a message.
     */
    private static class TrackHandler extends Handler {
        public TrackHandler(Looper lp) {
            super(lp);
        }
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TRACK_ACTION) {
                ActionBuilder ab = (ActionBuilder) msg.obj;
                String configKey = ab.getConfigKey();
                mAnalyticsTaskManager.trackInternal(configKey, ab.getAction());
            }
        }
    }

    /**
     * Only the first call creates the instance and starts the worker thread; later calls ignore
     * their context.
     */
    public static void init(Context context) {
        if (mAnalyticsTaskManager == null) {
            synchronized (AiVisionAnalyticsTaskManager.class) {
                if (mAnalyticsTaskManager == null) {
                    mAnalyticsTaskManager = new AiVisionAnalyticsTaskManager(context);
                }
            }
        }
    }

    private AiVisionAnalyticsTaskManager(Context context) {
        this.mContext = context;

        mTrackThread = new HandlerThread("aivisionCollectThread");
        mTrackThread.start();
        mTrackHandler = new TrackHandler(mTrackThread.getLooper());

        mAnalytics = Analytics.getInstance(mContext);
        mAnalytics.setDebugOn(false);

    }

    public static AiVisionAnalyticsTaskManager getInstance () {
        return mAnalyticsTaskManager;
    }

    public void track(ActionBuilder ab) {
        Message msg = mTrackHandler.obtainMessage();
        msg.what = TRACK_ACTION;
        msg.obj = ab;

        mTrackHandler.sendMessage(msg);
    }

    /**
     * Runs on the worker thread and checks the international build flag again before sending.
     */
    private void trackInternal(String configKey, Action action) {
        SmartLog.d(TAG, "AiVisionAnalyticsTaskManager" + " trackInternal configKey : " + configKey);

        // 国际版不打点
        if (!Build.IS_INTERNATIONAL_BUILD) {
            mAnalytics.getTracker(configKey).track(action);
        } else {
            SmartLog.d(TAG, "The Rom is International Build, not Track and Return");
        }
    }


}
