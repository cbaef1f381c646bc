package com.xiaomi.ai.nlp.factoid.parsers;

import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.xiaomi.ai.nlp.factoid.entities.DateTimeUnitEntity;
import com.xiaomi.ai.nlp.factoid.entities.Entity;
import com.xiaomi.ai.nlp.factoid.entities.EntityType;
import com.xiaomi.ai.nlp.factoid.entities.NumberEntity;
import com.xiaomi.ai.nlp.factoid.entities.YearEntity;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.entities.datetime.GrainType;
import com.xiaomi.ai.nlp.factoid.utils.MapUtils;
import com.xiaomi.ai.nlp.factoid.utils.debug.DebugTool;
import com.xiaomi.ai.nlp.lm.util.StringUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Parses year expressions such as 2018年, 九五年, 今年 and 三年前 from the Number-tagged pattern.
 */
public class YearParser extends DateTimeUnitParser {
    private static Pattern pattern = Pattern.compile(StringUtils.join(Arrays.asList(
            "(?<yearList>今年|去年|明年|前年|后年|大前年|大后年)",
            "(?<yearOffset><Number>|半)年半?(前|之前|以前|后|之后|以后|过后)",
            "(?<numberYear><Number>)年"
    ), "|"));

    private static Map<String, Integer> yearOffsetMap = new HashMap<>();

    static {
        yearOffsetMap.put("今年", 0);
        yearOffsetMap.put("去年", -1);
        yearOffsetMap.put("明年", 1);
        yearOffsetMap.put("前年", -2);
        yearOffsetMap.put("后年", 2);
        yearOffsetMap.put("大前年", -3);
        yearOffsetMap.put("大后年", 3);
    }

    private static List<EntityType> lowLevelEntityTypes = Collections.singletonList(EntityType.Number);

    @Override
    protected DateTime getUnitStart(final DateTime referTime, int unitOffset) {
        return referTime.plusYears(unitOffset).withMonthOfYear(1).withMinDayOfMonth().withTimeAtStartOfDay();
    }

    @Override
    protected DateTime getUnitEnd(final DateTime referTime, int unitOffset) {
        return referTime.plusYears(unitOffset).withMonthOfYear(12).withMaxDayOfMonth().withTimeAtEndOfDay();
    }

    @Override
    protected DateTime getDurationStart(final DateTime referTime, int durationOffset, int halfOffset) {
        // Half a year is counted as 6 months.
        return referTime.plusYears(durationOffset).plusMonths(halfOffset * 6).withTimeAtStartOfDay();
    }

    @Override
    protected DateTime getDurationEnd(final DateTime referTime, int durationOffset, int halfOffset) {
        return referTime.plusYears(durationOffset).plusMonths(halfOffset * 6).withTimeAtEndOfDay();
    }

    @Override
    protected EntityType getEntityType() {
        return EntityType.Year;
    }

    @Override
    protected List<EntityType> getLowLevelEntityTypes() {
        return lowLevelEntityTypes;
    }

    @Override
    protected Pattern getPattern() {
        return pattern;
    }

    @Override
    protected DateTimeUnitEntity makeEntity(String queryString, Matcher matcher, String groupName,
                                            NumberEntity numberEntity, DateTime start, DateTime end) {
        int startIdx = expandStart(matcher, groupName, numberEntity);
        int endIdx = expandEnd(matcher, groupName, numberEntity);
        return new YearEntity(startIdx, endIdx, queryString.substring(startIdx, endIdx), start, end);
    }

    @Override
    protected DateTimeUnitEntity makeEntity(String queryString, Matcher matcher, int startIdx, DateTime start,
                                            DateTime end) {
        int endIdx = startIdx + matcher.end() - matcher.start();
        return new YearEntity(startIdx, endIdx, queryString.substring(startIdx, endIdx), start, end);
    }

    private Entity parseYearList(String queryString, Matcher matcher, TreeMap<Integer, Entity> entityMap,
                                 DateTime referTime) {
        int yearOffset = MapUtils.getOrDefault(yearOffsetMap, matcher.group("yearList"), 0);
        DateTimeUnitEntity entity = makeEntity(queryString, matcher,
                                               getStartByLastEntity(matcher.start(), entityMap),
                                               getUnitStart(referTime, yearOffset),
                                               getUnitEnd(referTime, yearOffset));
        entity.setRelative(true);
        return entity;
    }

    private Entity parseNumberYear(String queryString, Matcher matcher, TreeMap<Integer, Entity> entityMap,
                                   DateTime referTime) {
        NumberEntity numberEntity = (NumberEntity) entityMap.get(matcher.start("numberYear"));
        int year = (int) numberEntity.getValue();
        // Counts such as 三年 are no year; two-digit years are completed, 95 to 1995.
        if (!DateTime.isConcreteYear(year, numberEntity.getText())) {
            return null;
        }
        DateTime yearTime = referTime.withYear(DateTime.normalizeYear(year));
        return makeEntity(queryString, matcher, "numberYear", numberEntity,
                          getUnitStart(yearTime, 0), getUnitEnd(yearTime, 0));
    }

    private Entity parseYearOffset(String queryString, Matcher matcher, TreeMap<Integer, Entity> entityMap,
                                   DateTime referTime) {
        return parseOffset(queryString, matcher, entityMap, referTime, "yearOffset", GrainType.DATE);
    }

    @Override
    protected Entity parseEntity(String queryString, Matcher matcher, TreeMap<Integer, Entity> entityMap,
                                 DateTime referTime, DebugTool debugTool, boolean debugInfo) {
        if (matcher.group("yearList") != null) {
            debugMatchingGroup(debugInfo, debugTool, "yearList");
            return parseYearList(queryString, matcher, entityMap, referTime);
        } else if (matcher.group("yearOffset") != null) {
            debugMatchingGroup(debugInfo, debugTool, "yearOffset");
            return parseYearOffset(queryString, matcher, entityMap, referTime);
        } else if (matcher.group("numberYear") != null) {
            debugMatchingGroup(debugInfo, debugTool, "numberYear");
            return parseNumberYear(queryString, matcher, entityMap, referTime);
        }
        debugMatchingGroup(debugInfo, debugTool, "None");
        return null;
    }
}
