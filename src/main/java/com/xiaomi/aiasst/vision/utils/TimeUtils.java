/*
 * Converts millisecond timestamps into hours, formatted strings, weekday numbers and calendar-day
 * gaps, using the device's default time zone and locale through Calendar and SimpleDateFormat.
 */
package com.xiaomi.aiasst.vision.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * The int product 1000*60*60*24 is 86,400,000, which fits an int; multiplying by 30L then
     * widens to long, giving 2,592,000,000.
     */
    public static final long ONE_MOUNTH_TIME = 1000 * 60 * 60 * 24 * 30L;

    private TimeUtils() {
    }

    public static int millisecond2Hour(long millisecond) {
        // Each step truncates, so 5,400,000 ms gives 5400 s, then 90 min, then 1 hour.
        long second = millisecond / 1000;
        long minute = second / 60;
        long hour = minute / 60;
        return (int) hour;
    }

    public static String timestamp2String(long timestamp) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        @SuppressLint("SimpleDateFormat") DateFormat simpleFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date date = new Date(timestamp);
        return simpleFormatter.format(date);
    }

    public static String timestamp2DayString(long timestamp) {
        @SuppressLint("SimpleDateFormat") DateFormat simpleFormatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(timestamp);
        return simpleFormatter.format(date);
    }

    public static int timestamp2Weekday(long timestamp) {
        Date now = new Date(timestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        // Calendar numbering: Sunday is 1 and Saturday is 7.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static int timestamp2Weekday2(long timestamp) {
        Date now = new Date(timestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        // Shifts to Monday=1 through Sunday=7: Sunday's 1 becomes 0 and is then mapped to 7.
        int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekday == 0) {
            weekday = 7;
        }
        return weekday;
    }

    public static int getNowInHourOfDay() {
        final long now = System.currentTimeMillis();
        final Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(now);
        return nowCalendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int time2InHourOfDay(long time) {
        final Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(time);
        return nowCalendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int timestampDaysGap(long timestamp1, long timestamp2) {
        Date date1 = new Date(timestamp1);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.clear();
        // Both timestamps are reduced to local midnight of their date, so 23:00 one day and 01:00
        // the next are 1 day apart. The difference is rounded rather than truncated so a 23- or
        // 25-hour daylight-saving day still counts as 1, and the result is negative when
        // timestamp2 falls on an earlier date.
        calendar1.set(date1.getYear() + 1900, date1.getMonth(), date1.getDate(), 0, 0, 0);

        Date date2 = new Date(timestamp2);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.clear();
        calendar2.set(date2.getYear() + 1900, date2.getMonth(), date2.getDate(), 0, 0, 0);
        return (int) Math.round((calendar2.getTimeInMillis() - calendar1.getTimeInMillis()) / (double) (24 * 60 * 60 * 1000));
    }

    public static long days2Millisecond(int days) {
        return 24 * 60 * 60 * days * 1000L;
    }

}
