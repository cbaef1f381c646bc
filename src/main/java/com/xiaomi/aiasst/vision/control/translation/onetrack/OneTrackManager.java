/*
 * Wraps a single OneTrack client configured for this app and adds two version fields to every
 * event before passing it on. The client is built once in the private constructor from the
 * application context. It uses a custom privacy policy that is marked accepted immediately. Every
 * track call in this package reaches the client through track(String, Map).
 */
package com.xiaomi.aiasst.vision.control.translation.onetrack;

import android.content.Context;

import app.view.styleable.AppContextHolder;
import com.xiaomi.aiasst.vision.utils.PackageUtil;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OnMainThreadException;
import com.xiaomi.onetrack.OneTrack;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理数据上报整体框架
 */
public class OneTrackManager {
    private static final String APP_ID = "YOUR_ONETRACK_APP_ID";
    private static final String APP_CHANNEL = "com.xiaomi.aiasst.vision";
    public static final String PACKAGE_NAME_XIAOAI = "com.miui.voiceassist";
    private OneTrack mOneTrack;
    private Configuration mConfig;
    private Context mContext;
    /**
     * Public field shared by getInstance and getOneTrackManager. Whichever runs first creates the
     * instance.
     */
    public static OneTrackManager mInstance;

    private OneTrackManager() {
        mConfig = new Configuration.Builder().setAppId(APP_ID).setChannel(APP_CHANNEL).setMode(OneTrack.Mode.APP).
                setExceptionCatcherEnable(true).setUseCustomPrivacyPolicy(true).setGAIDEnable(false).build();
        mContext = AppContextHolder.getContext();
        mOneTrack = OneTrack.createInstance(mContext, mConfig);
        // 自定义隐私政策视为已同意
        mOneTrack.setCustomPrivacyPolicyAccepted(true);
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls through this path
     * build one instance.
     */
    public static OneTrackManager getInstance() {
        if (mInstance == null) {
            synchronized (OneTrackManager.class) {
                if (mInstance == null) {
                    mInstance = new OneTrackManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Creates the instance without taking the lock; getInstance is the locked path to the same
     * field.
     */
    public static OneTrackManager getOneTrackManager() {
        if (mInstance == null) {
            mInstance = new OneTrackManager();
        }
        return mInstance;
    }

    /**
     * Sets network access from enable, then calls setUseSystemNetTrafficOnly regardless of the
     * value of enable.
     */
    public void setNetworkAccessEnabled(boolean enable) {
        OneTrack.setAccessNetworkEnable(this.mContext, enable);
        OneTrack.setUseSystemNetTrafficOnly();
    }

    public static void setDebugModeEnabled(boolean enable) {
        OneTrack.setDebugMode(enable);
    }

    public static void setTestMode(boolean enable) {
        OneTrack.setTestMode(enable);
    }

    /**
     * Mutates the caller's map, adding or overwriting version_aiToolbox and version_xiaoai, so the
     * map must be mutable. If mOneTrack is null nothing is sent, but the versions are still added.
     */
    public void track(String event, Map<String, Object> map) {
        map.put("version_aiToolbox", PackageUtil.getVersionCode(mContext));
        map.put("version_xiaoai", PackageUtil.getAppVersionCode(mContext, PACKAGE_NAME_XIAOAI));
        if (mOneTrack != null) {
            mOneTrack.track(event, map);
        }
    }

    /**
     * Sends an event whose only parameters are the two version fields.
     */
    public void track(String event) {
        track(event, new HashMap<>());
    }

    /**
     * Returns null when no client exists. The declared exception can come only from the client
     * call.
     */
    public String getInstanceId() throws OnMainThreadException {
        if (mOneTrack != null) {
            return mOneTrack.getInstanceId();
        }
        return null;
    }
}
