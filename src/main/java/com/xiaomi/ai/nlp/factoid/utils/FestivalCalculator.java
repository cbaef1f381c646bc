package com.xiaomi.ai.nlp.factoid.utils;

import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Names and dates of festivals: solar festivals on a fixed day, lunar festivals on a fixed day of
 * the lunar calendar, western festivals on a fixed day or a weekday of a month, and the 24 solar
 * terms read from solar_terms.conf. Each getter gives the festival's date in the given calendar
 * year at midnight, or null when it is unknown for that year.
 */
public class FestivalCalculator {
    private static final Map<String, int[]> solarFestivals = new LinkedHashMap<>();
    private static final Map<String, int[]> lunarFestivals = new LinkedHashMap<>();
    /**
     * {month, day} for a fixed day, or {month, 0, n, weekday} for the n-th weekday of the month,
     * weekday 1 (Monday) to 7 (Sunday).
     */
    private static final Map<String, int[]> westernFestivals = new LinkedHashMap<>();
    /**
     * Solar term name, aliases included, to year to its "MMdd" day.
     */
    private static final Map<String, Map<Integer, String>> solarTerms = new LinkedHashMap<>();

    static {
        solarFestivals.put("元旦", new int[]{1, 1});
        solarFestivals.put("元旦节", new int[]{1, 1});
        solarFestivals.put("妇女节", new int[]{3, 8});
        solarFestivals.put("植树节", new int[]{3, 12});
        solarFestivals.put("劳动节", new int[]{5, 1});
        solarFestivals.put("青年节", new int[]{5, 4});
        solarFestivals.put("儿童节", new int[]{6, 1});
        solarFestivals.put("建党节", new int[]{7, 1});
        solarFestivals.put("建军节", new int[]{8, 1});
        solarFestivals.put("教师节", new int[]{9, 10});
        solarFestivals.put("国庆节", new int[]{10, 1});
        solarFestivals.put("国庆", new int[]{10, 1});

        lunarFestivals.put("春节", new int[]{1, 1});
        lunarFestivals.put("元宵节", new int[]{1, 15});
        lunarFestivals.put("元宵", new int[]{1, 15});
        lunarFestivals.put("龙抬头", new int[]{2, 2});
        lunarFestivals.put("端午节", new int[]{5, 5});
        lunarFestivals.put("端午", new int[]{5, 5});
        lunarFestivals.put("七夕节", new int[]{7, 7});
        lunarFestivals.put("七夕", new int[]{7, 7});
        lunarFestivals.put("中元节", new int[]{7, 15});
        lunarFestivals.put("中秋节", new int[]{8, 15});
        lunarFestivals.put("中秋", new int[]{8, 15});
        lunarFestivals.put("重阳节", new int[]{9, 9});
        lunarFestivals.put("腊八节", new int[]{12, 8});
        lunarFestivals.put("小年", new int[]{12, 23});
        // The eve is the day before the next lunar new year.
        lunarFestivals.put("除夕", new int[]{1, 0});
        lunarFestivals.put("大年三十", new int[]{1, 0});

        westernFestivals.put("情人节", new int[]{2, 14});
        westernFestivals.put("愚人节", new int[]{4, 1});
        westernFestivals.put("母亲节", new int[]{5, 0, 2, 7});
        westernFestivals.put("父亲节", new int[]{6, 0, 3, 7});
        westernFestivals.put("万圣节", new int[]{10, 31});
        westernFestivals.put("感恩节", new int[]{11, 0, 4, 4});
        westernFestivals.put("平安夜", new int[]{12, 24});
        westernFestivals.put("圣诞节", new int[]{12, 25});

        loadSolarTerms();
    }

    private static void loadSolarTerms() {
        InputStream inputStream =
                FestivalCalculator.class.getClassLoader().getResourceAsStream("solar_terms.conf");
        if (inputStream == null) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // year,MMdd,name|alias
                String[] fields = line.trim().split(",");
                if (fields.length != 3) {
                    continue;
                }
                int year = Integer.parseInt(fields[0]);
                for (String name : fields[2].split("\\|")) {
                    if (!solarTerms.containsKey(name)) {
                        solarTerms.put(name, new HashMap<Integer, String>());
                    }
                    solarTerms.get(name).put(year, fields[1]);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("failed to read solar_terms.conf", e);
        }
    }

    /**
     * Longest names first, so that a regex alternation of them prefers "国庆节" to "国庆".
     */
    private static List<String> names(Map<String, ?> map) {
        List<String> names = new ArrayList<>(map.keySet());
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o2.length() - o1.length();
            }
        });
        return names;
    }

    public static List<String> getAllSolarFestivals() {
        return names(solarFestivals);
    }

    public static List<String> getAllLunarFestivals() {
        return names(lunarFestivals);
    }

    public static List<String> getAllWesternFestivals() {
        return names(westernFestivals);
    }

    public static List<String> getAllSolarTerms() {
        return names(solarTerms);
    }

    public static DateTime getSolarFestival(String name, int year) {
        int[] day = solarFestivals.get(name);
        if (day == null) {
            return null;
        }
        return new DateTime(year, day[0], day[1], 0, 0, 0);
    }

    /**
     * Festivals of the twelfth lunar month, and the eve, fall early in the next solar year, so the
     * one in the given year belongs to the lunar year before.
     */
    public static DateTime getLunarFestival(String name, int year) {
        int[] day = lunarFestivals.get(name);
        if (day == null) {
            return null;
        }
        if (day[1] == 0) {
            Solar newYear = LunarUtil.lunar2Solar(year, 1, 1, false);
            if (newYear == null) {
                return null;
            }
            return new DateTime(newYear.getYear(), newYear.getMonth(), newYear.getDay(), 0, 0, 0)
                    .plusDays(-1);
        }
        Solar solar = LunarUtil.lunar2Solar(day[0] == 12 ? year - 1 : year, day[0], day[1], false);
        if (solar == null) {
            return null;
        }
        return new DateTime(solar.getYear(), solar.getMonth(), solar.getDay(), 0, 0, 0);
    }

    public static DateTime getWestFesival(String name, int year) {
        int[] day = westernFestivals.get(name);
        if (day == null) {
            return null;
        }
        if (day[1] != 0) {
            return new DateTime(year, day[0], day[1], 0, 0, 0);
        }
        // The n-th given weekday: from the first of the month to the first such weekday, then on
        // by whole weeks.
        DateTime first = new DateTime(year, day[0], 1, 0, 0, 0);
        int shift = (day[3] - first.getDayOfWeek() + 7) % 7;
        return first.plusDays(shift + (day[2] - 1) * 7);
    }

    public static DateTime getSolarTerm(String name, int year) {
        Map<Integer, String> days = solarTerms.get(name);
        if (days == null || !days.containsKey(year)) {
            return null;
        }
        String monthDay = days.get(year);
        return new DateTime(year, Integer.parseInt(monthDay.substring(0, 2)),
                Integer.parseInt(monthDay.substring(2)), 0, 0, 0);
    }
}
