package com.miui.blur.sdk.backdrop;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Stand-in for the vendor's blur service: this host has no backdrop sampling nor the platform's
 * background blur, so both switches are off and the views draw their plain backgrounds.
 */
public final class BlurManager {
    public static final boolean BACKDROP_SAMPLING_ENABLED = false;
    public static final boolean GOOGLE_BACKGROUND_BLUR_SUPPORTED = false;

    private BlurManager() {
    }

    public static boolean isBackdropBlurSupported() {
        return BACKDROP_SAMPLING_ENABLED;
    }

    public static void register(Context context, BlurDrawInfo info) {
    }

    public static void unregister(BlurDrawInfo info) {
    }

    public static void draw(Canvas canvas, BlurDrawInfo info) {
    }
}
