package com.xiaomi.aiasst.vision.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;

import app.track.TrackEvents;
import app.track2.PageState;
import app.track2.TrackingEvent;
import app.track2.TranslateFeature;

/**
 * The split screen of screen translation: the translation page opens beside the current app
 * (Android's launch-adjacent), and it tells this class while it is visible, in which mode and
 * where, so the subtitle window can keep out of its way.
 */
public final class SplitScreenUtils {
    /** Intent extra: true opens the split screen in meeting mode (it refreshes on its own). */
    public static final String EXTRA_AUTO_REFRESH = "autoRefresh";

    private static volatile boolean splitScreenVisible;
    private static volatile boolean meetingMode;
    private static volatile Rect splitScreenRect = new Rect();

    private SplitScreenUtils() {
    }

    public static boolean isInSplitScreen() {
        return splitScreenVisible;
    }

    public static void setSplitScreenVisible(boolean visible) {
        splitScreenVisible = visible;
    }

    public static boolean isCurrentCyraRexInMeetingMode() {
        return meetingMode;
    }

    public static void setMeetingMode(boolean inMeetingMode) {
        meetingMode = inMeetingMode;
    }

    /** Where the split screen shows, in screen coordinates (empty until it reports it). */
    public static Rect getCyraRexRect() {
        return new Rect(splitScreenRect);
    }

    public static void setWindowInfo(Rect rect) {
        splitScreenRect = new Rect(rect);
    }

    /**
     * The split screen needs launch-adjacent windows (Android 12L). On older systems the ROM
     * upgrade tip runs and false is returned.
     */
    public static boolean canStartNewVersionCyraRex(Runnable showUpgradeTip) {
        if (Build.VERSION.SDK_INT >= 32) {
            return true;
        }
        if (showUpgradeTip != null) {
            showUpgradeTip.run();
        }
        return false;
    }

    public static void startSplitScreen(Context context, Class<? extends Activity> cls, boolean inMeetingMode) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(EXTRA_AUTO_REFRESH, inMeetingMode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);
        context.startActivity(intent);
    }

    /** While the split screen shows, pages of this app open beside it rather than over it. */
    public static boolean useCustomLaunch() {
        return isInSplitScreen();
    }

    public static void startActivity(Context context, Class<? extends Activity> cls, Intent intent) {
        intent.setClass(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);
        context.startActivity(intent);
    }

    public static void exitSplitScreen(Activity activity) {
        setSplitScreenVisible(false);
        if (activity != null) {
            activity.finishAndRemoveTask();
        }
    }

    /** Reports a click on screen translation, from the meeting toolbox or from the control window. */
    public static void reportCyraRexClickEvent(boolean fromMeeting) {
        TrackEvents.clickSimple(TrackingEvent.TIP_LIVE_SUBTITLE_WINDOW_BUTTON_CLICK,
                TranslateFeature.SCREEN_TRANSLATE, fromMeeting ? PageState.HALF : PageState.FULL);
    }
}
