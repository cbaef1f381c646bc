package app.track;

import android.os.Bundle;

import com.xiaomi.aiasst.vision.control.translation.module.OneTrackRecord;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.track2.PageState;
import app.vision.log.Logger;

/**
 * Runs the analytics tasks off the caller's thread, one after another. The page, status and
 * property calls belong to the vendor's analytics service, which is not rebuilt here (a plain
 * stand-in): they are written to the log.
 */
public final class TaskExecutor {
    private static final String TAG = "TaskExecutor";
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "track");
        thread.setDaemon(true);
        return thread;
    });

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void setDebugMode(boolean debugMode) {
        Logger.debug(TAG, "debug mode " + debugMode);
    }

    public void setUserProperty(String key, String value) {
        Logger.debug(TAG, "user property " + key + "=" + value);
    }

    public void trackStatus(boolean isRunning, String type, String value, String entryPoint, boolean enabled,
                            PageState region) {
        Logger.debug(TAG, "status " + type + "=" + value + " running " + isRunning + " from " + entryPoint
                + " enabled " + enabled + " " + region);
    }

    public void trackPageStart(String activityName) {
        Logger.debug(TAG, "page start " + activityName);
    }

    public void setParam(String key, String value) {
        Logger.debug(TAG, "param " + key + "=" + value);
    }

    public void sendRecord(VoiceSettingStatus record) {
        Logger.debug(TAG, "record " + record);
    }

    public void sendCustomEvent(Bundle data) {
        Logger.debug(TAG, "custom event " + data);
    }

    public void sendRecordEvent(String event, OneTrackRecord record) {
        Logger.debug(TAG, "record event " + event + " " + record);
    }

    public void setIntConfig(int type) {
        Logger.debug(TAG, "config " + type);
    }

    public void setStringConfig(String key, String value) {
        Logger.debug(TAG, "config " + key + "=" + value);
    }

    public void setBoolConfig(String key, String defValue, String value) {
        Logger.debug(TAG, "config " + key + "=" + value + " (default " + defValue + ")");
    }

    public void trackPageEnter(String name) {
        Logger.debug(TAG, "page enter " + name);
    }

    public void trackPageExit(String name) {
        Logger.debug(TAG, "page exit " + name);
    }
}
