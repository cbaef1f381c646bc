package com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine;

import android.text.TextUtils;

/**
 * Filters the offline recognizer's partial results: one that repeats the last shown text, or is
 * blank, changes nothing on screen and is skipped.
 */
public class AsrTextFilter {
    private static final AsrTextFilter INSTANCE = new AsrTextFilter();

    private String lastText;

    public static AsrTextFilter getInstance() {
        return INSTANCE;
    }

    public synchronized boolean shouldSkip(String text) {
        return TextUtils.isEmpty(text) || text.trim().isEmpty() || text.equals(lastText);
    }

    public synchronized void record(String text) {
        lastText = text;
    }
}
