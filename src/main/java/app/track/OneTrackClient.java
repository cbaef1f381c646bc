/*
 * A lazily created singleton that forwards session, enable and event calls to the tracker of the
 * module returned by VersionInOneModuleManager, which is fetched again on every call. Debug mode
 * is the exception and goes straight to the static OneTrack API.
 */
package app.track;

import com.xiaomi.onetrack.OnMainThreadException;
import com.xiaomi.onetrack.OneTrack;

import java.util.Map;

import app.module.VersionInOneModuleManager;
import app.view.styleable.AppContextHolder;

public class OneTrackClient {
    public static OneTrackClient instance;

    public static OneTrackClient getInstance() {
        // The first check skips the lock once the instance exists, and the second check inside the
        // lock keeps two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (OneTrackClient.class) {
                if (instance == null) {
                    instance = new OneTrackClient();
                }
            }
        }
        return instance;
    }

    private OneTrackClient() {
    }

    public static void initTracker() {
        VersionInOneModuleManager.getModule().getTracker().init(AppContextHolder.getContext());
    }

    public static void setDebugMode(boolean is_debug) {
        OneTrack.setDebugMode(is_debug);
    }

    /**
     * Callers must handle OnMainThreadException; TrackEvents.getSessionId turns it into a null
     * result.
     */
    public String getSessionId() throws OnMainThreadException {
        return VersionInOneModuleManager.getModule().getTracker().getSessionId();
    }

    public void setEnabled(boolean is_enable) {
        VersionInOneModuleManager.getModule().getTracker().setEnabled(is_enable);
    }

    public void trackEvent(String event, Map props) {
        VersionInOneModuleManager.getModule().getTracker().trackEvent(event, props);
    }
}
