/*
 * Writes a table of solar-term dates by testing every day from BASE_YEAR through the end of 2100.
 * For each day, calSolarTerm picks the term the table places in that half of the month.
 * daysOfSolarTerm turns that term's minute offset into a day count, and dayToDate turns the count
 * back into a calendar date. The day is written only when both dates agree. main runs this once
 * into the solar_terms.conf resource file.
 */
package com.xiaomi.ai.nlp.factoid.utils;

import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class SolarTermGenerator {
    private static final int BASE_YEAR = 1901;
    private static final int BASE_MONTH = 1;
    private static final int BASE_DAY = 1;

    // number of milliseconds in a solar year
    private static final double SOLAR_YEAR_IN_MILLISEC = 3.15569259747E10;

    // 这是1970年1月6日对应第一个小寒
    private static final double FIRST_XIAOHAN_FROM_EPOCH = 4.3932E08;

    // 从小寒到冬至，各个节气相对小寒的分钟数
    private static double[] SOLAR_TERM_INFO_TABLE = new double[]{
        0.00, 21208.24, 42467.01, 63835.73,
        85337.11, 107014.43, 128866.98, 150921.21,
        173149.30, 195551.09, 218071.54, 240693.20,
        263342.68, 285989.12, 308562.77, 331033.37,
        353350.09, 375494.33, 397447.42, 419210.10,
        440794.79, 462224.19, 483532.02, 504757.96
    };

    private static final String[] SOLAR_TERM_NAMES = new String[]{
        "小寒", "大寒", "立春", "雨水",
        "惊蛰", "春分", "清明", "谷雨",
        "立夏", "小满", "芒种", "夏至",
        "小暑", "大暑", "立秋", "处暑",
        "白露", "秋分", "寒露", "霜降",
        "立冬", "小雪", "大雪", "冬至",
    };

    /**
     * Counts number of days from 1970-1-1
     *
     * @param y Il anno di cui si vogliono calcolare i numero di giorni
     * @return days of solar term
     */
    private static int daysOfSolarTerm(final int y, final double termTime)
    {
        int days;
        double offsetMSec;

        days = y - 1970;
        // termTime is in minutes, so it is multiplied by 60000 to get milliseconds before being
        // added to the whole solar years since 1970.
        offsetMSec = FIRST_XIAOHAN_FROM_EPOCH + days * SOLAR_YEAR_IN_MILLISEC + termTime * 60000;
        // Flooring gives the day count; it is negative for years before 1970.
        days = (int) Math.floor(offsetMSec / (24 * 60 * 60 * 1000));

        return days;
    } // end of daysOfSolarTerm

    /**
     * @param dgd Giorni da convertire
     * @return DateTime con giorno, mese, anno.
     */
    private static DateTime dayToDate(final int dgd)
    {
        int dg, mm, aa, gg, quad, quadRest, yearCent, yearCentRest, g;

        // Uses only integer arithmetic on the day count. g counts months from March, so g / 10 is
        // 1 just for January and February, which subtracts 12 from mm and adds one to aa.
        dg = dgd + 2472632;
        quad = (4 * dg + 3) / 146097;
        quadRest = -quad * 146097 / 4;
        dg += quadRest;
        yearCent = (4 * dg + 3) / 1461;
        yearCentRest = yearCent * -1461 / 4;
        dg += yearCentRest;
        g = (5 * dg + 2) / 153;
        gg = -((153 * g + 2) / 5) + dg + 1;
        mm = -g / 10 * 12 + (g + 3);
        aa = quad * 100 + yearCent - 4800 + g / 10;
        return new DateTime(aa, mm, gg, 0, 0, 0);
    }

    private static int calSolarTerm(DateTime dateTime) {
        int y = dateTime.getYear(); //year
        int m = dateTime.getMonthOfYear(); //month
        int d = dateTime.getDayOfMonth(); //Day
        // Each month is assumed to hold two terms, one in days 1–15 and one after. A day early in
        // March gives n = 4 (惊蛰), and a day after the 15th gives 5 (春分).
        int n = (m - 1) << 1;
        if (d > 15) {
            n++;
        }
        int calcNo = daysOfSolarTerm(y, SOLAR_TERM_INFO_TABLE[n]);
        DateTime calcDate = dayToDate(calcNo);
        // Returns -1 unless the computed term date is exactly this day, so among the days of a
        // half-month only the matching one is reported.
        if (y != calcDate.getYear() || m != calcDate.getMonthOfYear() ||
            d != calcDate.getDayOfMonth()) {
            return -1;
        }
        return n;
    }

    public static void main(String[] args) throws IOException
    {
        String fpath = System.getProperty("user.dir") + "/src/main/resources/solar_terms.conf";
        // FileWriter without append truncates the file, so each run replaces the previous table.
        BufferedWriter writer = new BufferedWriter(new FileWriter(fpath));
        outputSolarTerms(writer);
        writer.close();
    }

    private static void outputSolarTerms(BufferedWriter writer) throws IOException {
        DateTime curDate = new DateTime(BASE_YEAR, BASE_MONTH, BASE_DAY, 0, 0, 0);
        DateTime endDate = (new DateTime()).withYear(2100).withMonthOfYear(12).withDayOfMonth(31);
        while (curDate.getMillis() <= endDate.getMillis()) {
            int n = calSolarTerm(curDate);
            if (n >= 0) {
                String term_name = SOLAR_TERM_NAMES[n];
                if (term_name.equals("清明")) {
                    term_name = "清明|清明节";  // 这里统一把"清明节"也作为"清明"的别名
                }
                // Writes the year, the zero-padded month and day, and the name; for example, a
                // match on the fifth of March in year Y prints "Y,0305,惊蛰".
                writer.write(String.format("%d,%02d%02d,%s\n",
                    curDate.getYear(), curDate.getMonthOfYear(), curDate.getDayOfMonth(), term_name));
            }
            curDate = curDate.plusDays(1);
        }
        writer.flush();
    }
}
