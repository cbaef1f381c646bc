/*
 * Wraps a mutable java.util.Calendar in a small date-time API with 1-based months and Monday-based
 * weekdays. Static helpers parse strings, normalize spoken years and hours, and build
 * DateTimeModel values. Every plus and with method clones the calendar and wraps the clone, so the
 * receiver is never changed and calls can be chained. Each constructor sets Monday as the first
 * day of the week, so week fields resolve within a Monday-to-Sunday week.
 */
package com.xiaomi.ai.nlp.factoid.entities.datetime;

import com.xiaomi.ai.nlp.lm.util.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class DateTime {

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String DEFAULT_FORMAT = DATETIME_FORMAT;

    /**
     * Held by reference: the Calendar constructor stores the caller's object itself, so a change
     * made on either side is seen by the other.
     */
    private Calendar calendar;

    public DateTime() {
        this.calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
    }

    public long getMillis() {
        return calendar.getTimeInMillis();
    }

    public String toString() {
        return toString(DEFAULT_FORMAT);
    }

    /**
     * A null, empty or unparsable string yields the current time, because parseDate falls back to
     * new Date().
     */
    public static long getMillis(String dateTime) {
        return parseDate(dateTime).getTime();
    }

    public String toString(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(calendar.getTime());
    }

    public DateTime(Calendar calendar) {
        this.calendar = calendar;
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
    }

    public String toString(DateFormat format) {
        return format.format(calendar.getTime());
    }

    public DateTime(DateTime dateTime) {
        // Clones the source calendar, so the new instance shares no state with the one it copies.
        this.calendar = (Calendar) dateTime.calendar.clone();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
    }

    /**
     * The month is 1-based here and is shifted to Calendar's 0-based field, so 3 means March.
     * Fields that are not set, such as milliseconds, keep the current-time values from
     * getInstance.
     */
    public DateTime(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minuteOfHour, int secondOfMinute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear - 1);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minuteOfHour);
        calendar.set(Calendar.SECOND, secondOfMinute);
        this.calendar = calendar;
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
    }

    public DateTime(Date date) {
        this.calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
    }

    public DateTime(long millis) {
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
    }

    public static DateTime fromDateTimeString(String dateTime) {
        Date date = parseDate(dateTime);
        return new DateTime(date);
    }

    /**
     * With a null begin the model carries only its type. DATE and LUNARDATE set a value at day
     * grain and mark it concrete, DATETIME sets a value at datetime grain, and DURATION sets start
     * and end instead of a value. end is read only in the DURATION case and must be non-null
     * there, because its calendar is cloned.
     */
    public static DateTimeModel getDateModel(DateTime begin, DateTime end, DateType type) {
        DateTimeModel dateModel = new DateTimeModel(type);
        if (begin == null) {
            return dateModel;
        }
        switch (type) {
            case DATE:
                dateModel.setValue(new DateTime(begin).toString(DateType.DATE.getFormat()));
                dateModel.setGrain(GrainType.DATE);
                dateModel.setSubType(TimeSubType.CONCRETE);
                break;
            case LUNARDATE:
                dateModel.setValue(new DateTime(begin).toString(DateType.LUNARDATE.getFormat()));
                dateModel.setGrain(GrainType.DATE);
                dateModel.setSubType(TimeSubType.CONCRETE);
                break;
            case DATETIME:
                dateModel.setValue(new DateTime(begin).toString(DateType.DATETIME.getFormat()));
                dateModel.setGrain(GrainType.DATETIME);
                break;
            case DURATION:
                dateModel.setStart(new DateTime(begin).toString(DateType.DURATION.getFormat()));
                dateModel.setEnd(new DateTime(end).toString(DateType.DURATION.getFormat()));
                break;
            default:
                break;
        }
        return dateModel;
    }

    private static final Pattern concreteYearPattern = Pattern
            .compile("^[0-9零一二两三四五六七八九千]+$");

    /**
     * Accepts only text made of the digits and numeral characters in the pattern, then filters by
     * value. Year 5 written as "5" fails, but "05" passes; 95 passes; 500 fails because it lies
     * between 100 and 1000; 2019 passes; 3500 fails because it is over 3000.
     */
    public static boolean isConcreteYear(int year, String text) {
        if (!concreteYearPattern.matcher(text).matches()) {
            return false;
        }
        if (year < 10 && !text.startsWith("零") && !text.startsWith("0")) {
            return false;
        }
        if (year > 3000) {
            return false;
        }
        if (year > 100 && year < 1000) {
            return false;
        }
        return true;
    }

    /**
     * Shifts a 12-hour reading to 24-hour form according to the time-of-day word. NOON moves only
     * hours 0 to 2, so 1 becomes 13 while 11 stays 11. AFTERNOON and EVENING add 12 to any hour up
     * to 12, so 3 becomes 15. NIGHT adds 12 only for hours 6 to 12, so 8 becomes 20 and 2 stays 2.
     * Other day types pass the hour through unchanged.
     */
    public static int normalizeHour(DayType dayType, int hour) {
        switch (dayType) {
            case NOON:
                if (hour <= 2) {
                    hour = hour + 12;
                }
                break;
            case AFTERNOON:
                if (hour <= 12) {
                    hour = hour + 12;
                }
                break;
            case NIGHT:
                if (hour >= 6 && hour <= 12) {
                    hour = hour + 12;
                }
                break;
            case EVENING:
                if (hour <= 12) {
                    hour = hour + 12;
                }
                break;
            default:
                break;
        }
        return hour;
    }

    // 前20年：2000年-2019年；后80年：1920年-1999年。
    // 95 → 1995，19 → 2019
    public static int normalizeYear(int year) {
        // Values of 100 or more are returned unchanged, so 2021 stays 2021.
        if (year < 20) {
            return year + 2000;
        }
        if (year < 100) {
            return year + 1900;
        }
        return year;
    }

    private static Date parseDate(String dateTime) {
        if (StringUtils.isNullOrEmpty(dateTime)) {
            return new Date();
        }
        SimpleDateFormat sdf;
        // A string containing T is parsed with the date-time pattern. Any other string uses the
        // date-only pattern, which yields midnight of that day in the default time zone.
        String format = dateTime.contains("T") ? DATETIME_FORMAT : DATE_FORMAT;
        sdf = new SimpleDateFormat(format);
        try {
            return sdf.parse(dateTime);
        } catch (Exception e) {
            return new Date();
        }
    }

    public int getDayOfMonth() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    // The result should be 1(Monday)-7(Sunday).
    public int getDayOfWeek() {
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers the days from Sunday 1 to Saturday 7. Sunday maps to 7 and every other
        // day shifts down by one, so Monday 2 becomes 1.
        return dayOfWeek == 1 ? 7 : dayOfWeek - 1;
    }

    public int getHourOfDay() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMaxDayOfMonth() {
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public int getMinDayOfMonth() {
        return calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
    }

    public int getMinuteOfHour() {
        return calendar.get(Calendar.MINUTE);
    }

    public int getMonthOfYear() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getSecondOfMinute() {
        return calendar.get(Calendar.SECOND);
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public DateTime plusDays(int days) {
        Calendar calendar = (Calendar) this.calendar.clone();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return new DateTime(calendar);
    }

    public DateTime plusHours(int hours) {
        Calendar calendar = (Calendar) this.calendar.clone();
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return new DateTime(calendar);
    }

    public DateTime plusMinutes(int minutes) {
        Calendar calendar = (Calendar) this.calendar.clone();
        calendar.add(Calendar.MINUTE, minutes);
        return new DateTime(calendar);
    }

    /**
     * Calendar.add carries into larger fields and clamps the day of month, so adding 1 month to
     * January 31 yields the last day of February.
     */
    public DateTime plusMonths(int months) {
        Calendar calendar = (Calendar) this.calendar.clone();
        calendar.add(Calendar.MONTH, months);
        return new DateTime(calendar);
    }

    public DateTime plusSeconds(int seconds) {
        Calendar calendar = (Calendar) this.calendar.clone();
        calendar.add(Calendar.SECOND, seconds);
        return new DateTime(calendar);
    }

    public DateTime plusWeeks(int weeks) {
        // A week is taken as exactly 7 days, so 2 weeks adds 14 days.
        return plusDays(weeks * 7);
    }

    public DateTime plusYears(int years) {
        Calendar calendar = (Calendar) this.calendar.clone();
        calendar.add(Calendar.YEAR, years);
        return new DateTime(calendar);
    }

    public DateTime withDayOfMonth(int dayOfMonth) {
        Calendar calendar = (Calendar) this.calendar.clone();
        // Calendar is lenient by default, so an out-of-range day such as 32 rolls into the next
        // month rather than failing.
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return new DateTime(calendar);
    }

    // The input param is 1(Monday)-7(Sunday), which is inconsistent with Calendar.
    public DateTime withDayOfWeek(int dayOfWeek) {
        Calendar calendar = (Calendar) this.calendar.clone();
        // Maps the 1-7 input to Calendar's numbering, so 3 becomes 4 and 7 becomes 1. Because
        // Monday is the first day of the week, the chosen day stays within the current
        // Monday-to-Sunday week.
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek != 7 ? dayOfWeek + 1 : 1);
        return new DateTime(calendar);
    }

    public DateTime withHourOfDay(int hour) {
        Calendar calendar = (Calendar) this.calendar.clone();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return new DateTime(calendar);
    }

    public DateTime withMaxDayOfMonth() {
        Calendar calendar = (Calendar) this.calendar.clone();
        // The maximum is read from the clone, so it follows the current month and year, giving for
        // example 29 for February in a leap year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new DateTime(calendar);
    }

    public DateTime withMinDayOfMonth() {
        Calendar calendar = (Calendar) this.calendar.clone();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return new DateTime(calendar);
    }

    public DateTime withMinuteOfHour(int minuteOfHour) {
        Calendar calendar = (Calendar) this.calendar.clone();
        calendar.set(Calendar.MINUTE, minuteOfHour);
        return new DateTime(calendar);
    }

    public DateTime withMonthOfYear(int monthOfYear) {
        Calendar calendar = (Calendar) this.calendar.clone();
        calendar.set(Calendar.MONTH, monthOfYear - 1);
        return new DateTime(calendar);
    }

    public DateTime withSecondOfMinute(int secondOfMinute) {
        Calendar calendar = (Calendar) this.calendar.clone();
        calendar.set(Calendar.SECOND, secondOfMinute);
        return new DateTime(calendar);
    }

    public DateTime withTime(int hour, int minuteOfHour, int secondOfMinute) {
        Calendar calendar = (Calendar) this.calendar.clone();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minuteOfHour);
        calendar.set(Calendar.SECOND, secondOfMinute);
        return new DateTime(calendar);
    }

    public DateTime withTimeAtEndOfDay() {
        // Seconds end at 59 and milliseconds are left as they were, because withTime sets only the
        // hour, minute and second.
        return withTime(23, 59, 59);
    }

    public DateTime withTimeAtStartOfDay() {
        return withTime(0, 0, 0);
    }

    public DateTime withYear(int year) {
        Calendar calendar = (Calendar) this.calendar.clone();
        calendar.set(Calendar.YEAR, year);
        return new DateTime(calendar);
    }
}
