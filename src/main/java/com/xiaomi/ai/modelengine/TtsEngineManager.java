/*
 * Holds one TtsEngineController for the process and passes synthesis, cancel and release calls
 * straight to it. init builds the controller's configuration from a Config, falling back to the
 * defaults when none is given, and adds the model path saved under the TTS key. The Context from
 * the first getInstance call is kept and used to read that path.
 */
package com.xiaomi.ai.modelengine;

import android.content.Context;

import com.xiaomi.ai.local.TtsEngineController;
import com.xiaomi.ai.local.tts.CallBack;
import com.xiaomi.ai.local.tts.Request;

public class TtsEngineManager {

    private static volatile TtsEngineManager sInstance;

    /**
     * Used whenever no Config was passed to init: keep-alive time 60, at most 2 routes.
     */
    private static final Config DEFAULT_CONFIG = new Config().setKeepAliveTime(60).setMaxRoutes(2);

    public static final String TAG = "TtsEngineManager";

    private final TtsEngineController mTtsControl;

    private Context mContext;

    private Config mConfig;

    public void init(CallBack listener) {

        init(listener, null);

    }

    public void init(CallBack listener, Config config) {

        // A null config is stored as given, and getConfig then returns DEFAULT_CONFIG.
        mConfig = config;

        mTtsControl.init(listener,

                new TtsEngineController.Config().setKeepAliveTime(getConfig().getKeepAliveTime())

                        .setMaxRoutes(getConfig().getMaxRoutes())

                        .setModelPath(new ModelFilePathProvider(mContext).getModelFilePath(ModelType.TTS)));

    }

    private TtsEngineManager(Context context) {

        mContext = context;

        mTtsControl = new TtsEngineController(context);

    }

    /**
     * get instance
     * @param context context used to create the instance
     * @return tts instance
     */
    public static TtsEngineManager getInstance(Context context) {

        if (sInstance == null) {

            synchronized (TtsEngineManager.class) {

                if (sInstance == null) {

                    sInstance = new TtsEngineManager(context);

                }

            }

        }

        return sInstance;

    }

    public void cancel(Request request) {

        mTtsControl.cancel(request);

    }

    /**
     * cancel all
     */
    public void cancelAll() {

        mTtsControl.cancelAll();

    }

    public Config getConfig() {

        return mConfig == null ? DEFAULT_CONFIG : mConfig;

    }

    public void release(CallBack listener) {

        mTtsControl.release(listener);

    }

    public void synthesize(Request request) {

        mTtsControl.synthesize(request);

    }

    /**
     * Setters return this, so calls can be chained; fields that are never set stay 0.
     */
    public static class Config {

        private long keepAliveTime;

        private int maxRoutes;

        public long getKeepAliveTime() {

            return keepAliveTime;

        }

        public int getMaxRoutes() {

            return maxRoutes;

        }

        public Config setKeepAliveTime(long keepAliveTime) {

            this.keepAliveTime = keepAliveTime;

            return this;

        }

        public Config setMaxRoutes(int maxRoutes) {

            this.maxRoutes = maxRoutes;

            return this;

        }

    }
}
