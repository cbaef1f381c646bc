/*
 * Fills in the missing year or month for a given day so that the result is the next 23:59:59
 * moment after now. When the day does not exist in the target month, it falls back to another day
 * or month. isValidDate decides whether a day exists by whether the DateTime constructor throws.
 */
package com.xiaomi.ai.nlp.factoid.utils;

import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;

public class SolarUtil {
    public static DateTime completeYear(int month, int day) {
        DateTime now = new DateTime();
        int year = now.getYear();

        DateTime dt;
        if (isValidDate(year, month, day)) {
            dt = new DateTime(year, month, day, 23, 59, 59);
        } else {
            // Any day the current year lacks for this month, not only February 29, is replaced by
            // 28.
            day = 28;
            dt = new DateTime(year, month, day, 23, 59, 59);
        }
        if (dt.getMillis() > now.getMillis()) {
            return dt;
        } else {
            // The rollover uses the same day, or day 28 when it is invalid in the next year
            // (February 29).
            if (!isValidDate(year+1, month, day)) {
                day = 28;
            }
            return new DateTime(year+1, month, day, 23, 59, 59);
        }
    }

    public static DateTime completeYearAndMonth(int day) {
        DateTime now = new DateTime();
        int year = now.getYear();
        int month = now.getMonthOfYear();

        DateTime dt;
        if (isValidDate(year, month, day)) {
            dt = new DateTime(year, month, day, 23, 59, 59);
        } else {
            dt = getNextMonthDateTime(now, day);
        }
        // Because the time is 23:59:59, a day equal to today still counts as upcoming; only
        // earlier days move on to the next month.
        if (now.getMillis() > dt.getMillis()) {
            dt = getNextMonthDateTime(now, day);
        }
        return dt;
    }

    public static DateTime getNextMonthDateTime(DateTime now, int day) {
        int year = now.getYear();
        int month = now.getMonthOfYear();

        DateTime dt;
        if (month + 1 <= 12) {
            if (isValidDate(year, month + 1, day)) {
                dt = new DateTime(year, month + 1, day, 23, 59, 59);
            } else {
                // If next month lacks the day, as with day 30 when next month is February, the
                // target moves one month further.
                dt = new DateTime(year, month + 2, day, 23, 59, 59);
            }
        } else {
            // In December the target becomes January of the next year, and no validity check is
            // made there.
            dt = new DateTime(year + 1, 1, day, 23, 59, 59);
        }
        return dt;
    }

    public static boolean isValidDate(int year, int month, int day) {
        try {
            new DateTime(year, month, day, 0, 0, 0);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
