package app.util;

import java.util.Calendar;

/**
 * Times as the app keeps them.
 */
public abstract class TimeFormatter {

    /**
     * The start of today, local time, in milliseconds: the same all day long, so a value stored
     * today is passed only tomorrow.
     */
    public static long currentTimestamp() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
