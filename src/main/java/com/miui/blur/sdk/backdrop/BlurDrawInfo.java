package com.miui.blur.sdk.backdrop;

import android.graphics.Outline;
import android.view.ViewRootImpl;

/**
 * The information a View provides so that a backdrop blur can be drawn for it.
 */
public interface BlurDrawInfo {
    /**
     * 20_000_000 ns is 20 ms, about 50 samples per second.
     */
    int DEFAULT_SAMPLING_PERIOD_NS = 20_000_000;

    /** Clients obtain the bounds of the blur source. */
    int getWidth();

    int getHeight();

    /**
     * Returns the root of the View that holds this client - {@link BlurDrawInfo}.
     */
    ViewRootImpl getBlurViewRootImpl();

    void postInvalidateOnAnimation();

    void getBlurOutline(Outline outline);

    /**
     * The sampling period of the blur source.
     * 20_000_000 ns will be used as default.
     */
    default int getRequestedSamplingPeriodNs() {
        return DEFAULT_SAMPLING_PERIOD_NS;
    }

    /** The style of the blur effect the clients expect */
    default BlurStyle getBlurStyle() {
        return BlurStyle.DEFAULT_LIGHT;
    }

    /** Start location on the screen. */
    void getLocationOnScreen(int[] locationOnScreen);
}
