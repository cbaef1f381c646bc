package com.xiaomi.aiasst.vision.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.WindowManager;

import com.xiaomi.aiasst.vision.ui.translation.srceentranslate.SplitScreenState;

import app.track.TrackEvents;
import app.track2.PageState;
import app.track2.TrackingEvent;
import app.track2.TranslateFeature;
import app.util.WindowUtils;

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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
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

    /**
     * Where the translation page stands: outside multi-window mode it fills the display; in it, by
     * the share of the display that its own window takes along the split (a window covering the
     * display is full screen, one covering neither side a small window).
     */
    public static SplitScreenState getCurrentScreenState(Context context, boolean isInMultiWindowMode) {
        if (!isInMultiWindowMode) {
            return SplitScreenState.FULL_SCREEN_REALLY;
        }
        Point display = WindowUtils.getRealScreenSize(context);
        Rect own = ownWindow(context, display);
        boolean fullWidth = own.width() >= display.x;
        boolean fullHeight = own.height() >= display.y;
        if (fullWidth && fullHeight) {
            return SplitScreenState.FULL_SCREEN_IN_MULTI_SCREEN_MODE;
        }
        if (!fullWidth && !fullHeight) {
            return SplitScreenState.PICTURE_IN_PICTURE;
        }
        float share = fullWidth ? (float) own.height() / display.y : (float) own.width() / display.x;
        if (share < 0.4f) {
            return SplitScreenState.ELSE_SELF_2_1;
        }
        return share > 0.6f ? SplitScreenState.ELSE_SELF_1_2 : SplitScreenState.ELSE_SELF_1_1;
    }

    /**
     * The part of the display beside the page's own window along the split, where the other app
     * shows; the whole display when the window spans it in neither direction.
     */
    public static Rect getAnotherScreenShowArea(Context context) {
        Point display = WindowUtils.getRealScreenSize(context);
        Rect own = ownWindow(context, display);
        Rect area = new Rect(0, 0, display.x, display.y);
        if (own.width() >= display.x && own.height() < display.y) {
            if (own.top > 0) {
                area.bottom = own.top;
            } else {
                area.top = own.bottom;
            }
        } else if (own.height() >= display.y && own.width() < display.x) {
            if (own.left > 0) {
                area.right = own.left;
            } else {
                area.left = own.right;
            }
        }
        return area;
    }

    /** The window of the given activity context; below Android R, the whole display. */
    private static Rect ownWindow(Context context, Point display) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getCurrentWindowMetrics().getBounds();
        }
        return new Rect(0, 0, display.x, display.y);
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
