package com.xiaomi.aiasst.vision.control.translation;

import app.util.FeatureSwitch;

/**
 * Holds whether the subtitle view is on screen (the subtitle view group reports each attach,
 * detach and visibility change) and publishes it to the shared "subtitles shown" flag that the
 * settings pages and the tile read.
 */
public final class TranslateStateProvider {
    private static volatile boolean sSubtitleViewShowing;

    private TranslateStateProvider() {
    }

    /** At application start no subtitle window exists yet. */
    public static void init() {
        sSubtitleViewShowing = false;
        FeatureSwitch.setAiSubtitlesIsShow(false);
    }

    public static void setSubtitleViewShowing(boolean showing) {
        sSubtitleViewShowing = showing;
    }

    public static boolean isSubtitleViewShowing() {
        return sSubtitleViewShowing;
    }

    public static void notifySubtitleStateChange() {
        FeatureSwitch.setAiSubtitlesIsShow(sSubtitleViewShowing);
    }
}
