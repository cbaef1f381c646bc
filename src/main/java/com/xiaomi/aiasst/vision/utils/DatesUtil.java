package com.xiaomi.aiasst.vision.utils;

import java.util.Locale;

public class DatesUtil {

    private DatesUtil() {
    }

    /**
     * The time since startTime (a System.currentTimeMillis() value) as hours, minutes, seconds and
     * milliseconds, e.g. "00:01:05.250".
     */
    public static String formatTimeSpan(long startTime) {
        long span = Math.max(0, System.currentTimeMillis() - startTime);
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", span / 3600000, span / 60000 % 60,
                span / 1000 % 60, span % 1000);
    }
}
