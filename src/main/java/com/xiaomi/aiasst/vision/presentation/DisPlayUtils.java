/*
 * Helpers for choosing the display a presentation goes to, for telling whether a foldable is
 * currently folded, and for listing displays with a call that depends on the SDK level.
 */
package com.xiaomi.aiasst.vision.presentation;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.media.MediaRouter;
import android.os.Build;
import android.view.Display;

public class DisPlayUtils {

    /**
     * Category string passed to DisplayManager.getDisplays on Android T and later, in place of the
     * no-argument call used on older releases.
     */
    public static final String DISPLAY_CATEGORY_ALL_INCLUDING_DISABLED =
            "android.hardware.display.category.ALL_INCLUDING_DISABLED";

    // 当前是否为折叠状态
    public static boolean getDisplayFoldState() {
        // On a device that is not foldable (CAM_STATE_UNSUPPORTED)
        // this returns false.
        return FoldStateAdapter.getInstance().getDisplayFoldState() == IFoldState.CAM_STATE_FOLDED;
    }

    /** Returns {@code true} if this is running on a device that supports Android T. */
    public static boolean isAndroidT() {
        // True above S_V2, or on S_V2 when the preview SDK is nonzero, so T preview builds on the
        // S_V2 base also count as T.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2
                || (Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2
                && Build.VERSION.PREVIEW_SDK_INT != 0);
    }

    /**
     * Tries three sources in order: the first display in the presentation category, then the
     * presentation display of the selected live-video route, then the second entry of getDisplays.
     */
    public static Display getPresentationDisplay(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display[] displayList = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        if (displayList.length > 0) {
            return displayList[0];
        }
        MediaRouter mMediaRouter = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        MediaRouter.RouteInfo route = mMediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
        return route != null && route.getPresentationDisplay() != null ? route.getPresentationDisplay() :
                getDisplays(context)[1];
    }

    public static Display[] getDisplays(Context context) {
        if (isAndroidT()) {
            return ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE))
                    .getDisplays(DISPLAY_CATEGORY_ALL_INCLUDING_DISABLED);
        }

        return ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE))
                .getDisplays();
    }
}
