/*
 * Sets up process-wide services as the application starts. attachBaseContext starts MMKV storage
 * and fills AppContextHolder before any component runs. onCreate then sets up modules, density,
 * translation state, tracking (only for the user whose id matches userOwner) and the cloud manager
 * start. The application also implements Configuration.Provider to give WorkManager its
 * configuration, and both static getters return the context that AppContextHolder holds.
 */
package com.xiaomi.aiasst.vision;

import app.reflect.UserHandleReflection;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.tencent.mmkv.MMKV;
import com.xiaomi.aiasst.vision.cloud.AiVisionCloudManagerStartStrategy;
import com.xiaomi.aiasst.vision.cloud.AiVisionPelviBexManager;
import com.xiaomi.aiasst.vision.control.translation.TranslateStateProvider;

import app.vision.log.Logger;

import miuix.autodensity.AutoDensityConfig;
import miuix.autodensity.AutoDensitySwitch;

import app.track.OneTrackClient;

import app.util.ComponentStatusUtil;

import u8.BaseApplication;

import app.view.styleable.AppContextHolder;

import app.module.VersionInOneModuleManager;

public class AiVisionApplication extends BaseApplication implements AutoDensitySwitch, Configuration.Provider {

    @Override
    protected void attachBaseContext(Context base) {
        // The superclass call must come first so a base context is attached before MMKV.initialize
        // uses this application as a Context.
        super.attachBaseContext(base);
        MMKV.initialize(this);
        // The holder is filled here, before onCreate, so the static getters below can be used by
        // anything that runs during or after onCreate.
        AppContextHolder.init(this, "cn", "online",
                "5.12.4.20", 540120420, false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        VersionInOneModuleManager.init("application");
        AutoDensityConfig.init(this);
        TranslateStateProvider.init();
        // Tracking and settings component setup run only when the current user id matches
        // userOwner; other users skip them.
        if (UserHandleReflection.userOwner == UserHandleReflection.getMyUserId()) {
            if (Logger.isDebug()) {
                OneTrackClient.setDebugMode(true);
            }
            OneTrackClient.initTracker();
            ComponentStatusUtil.initSettingsComponentStatus(this);
        }
        // Unlike the tracking block above, this runs for every user id, and the application itself
        // is passed to the start strategy.
        AiVisionPelviBexManager.getInstance(this).onPostCloudManagerStart(new AiVisionCloudManagerStartStrategy(this));
    }

    /**
     * Both getters return the same holder value and depend on attachBaseContext having already
     * run.
     */
    public static Context getAppContext() {
        return AppContextHolder.getContext();
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    @Override
    public boolean wantsDensityAdapted() {
        // Returning true enables automatic density adaptation for this application.
        return true;
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager reads this through Configuration.Provider, and the INFO minimum drops its
        // verbose and debug log output.
        return new Configuration.Builder()
                .setMinimumLoggingLevel(Log.INFO)
                .build();
    }
}
