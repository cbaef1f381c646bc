/*
 * Recognises month expressions such as 本月, 3月, 最近3个月, 过去三个月, 上3个月 and 三个月后 in the number-marked
 * pattern, and turns each match into a MonthEntity with a start and end time. parseEntity picks a
 * helper by which named group matched. Fixed phrases become a month offset through monthOffsetMap,
 * and numbered months are set on the reference year. The remaining relative forms go through
 * inherited DateTimeUnitParser helpers at MONTH or DATE grain. Numbers are looked up in entityMap
 * by the group's start offset in the pattern.
 */
package com.xiaomi.ai.nlp.factoid.parsers;

import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.xiaomi.ai.nlp.factoid.entities.DateTimeUnitEntity;
import com.xiaomi.ai.nlp.factoid.entities.Entity;
import com.xiaomi.ai.nlp.factoid.entities.EntityType;
import com.xiaomi.ai.nlp.factoid.entities.MonthEntity;
import com.xiaomi.ai.nlp.factoid.entities.NumberEntity;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.entities.datetime.GrainType;
import com.xiaomi.ai.nlp.factoid.utils.MapUtils;
import com.xiaomi.ai.nlp.lm.util.StringUtils;
import com.xiaomi.ai.nlp.factoid.utils.debug.DebugTool;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MonthParser extends DateTimeUnitParser {
    /**
     * Alternatives are tried in order at each position. 月份? lets 3月份 match numberMonth, and 个半?月
     * lets monthOffset accept 三个半月后 with a half month.
     */
    private static Pattern pattern = Pattern.compile(StringUtils.join(Arrays.asList(
            "(?<monthList>本月|这个月|上月|上个月|下月|下个月)",     // 本月
            "(?<numberMonth><Number>)月份?",               // 3月
            "最近(?<recentMonths><Number>|几|半)个?月",    // 最近3个月
            "(?:过去|未来|之前|之后)的?(?<pastFutureMonths><Number>|几|半)个月", // 过去三个月|未来十个月
            "(?:上|前|下|后)(?<lastNextMonths><Number>)个月",
            "(?<monthOffset><Number>|半)个半?月(前|之前|以前|后|之后|以后|过后)"
    ), "|"));

    /**
     * Keys must match the monthList alternatives exactly; a phrase missing here would fall back to
     * offset 0 through getOrDefault.
     */
    private static Map<String, Integer> monthOffsetMap = new HashMap<>();

    static {
        monthOffsetMap.put("本月", 0);
        monthOffsetMap.put("这个月", 0);
        monthOffsetMap.put("上月", -1);
        monthOffsetMap.put("上个月", -1);
        monthOffsetMap.put("下月", 1);
        monthOffsetMap.put("下个月", 1);
    }

    private static List<EntityType> lowLevelEntityTypes = Collections.singletonList(EntityType.Number);

    /**
     * A unit is a calendar month unitOffset months from referTime, from its first day to its last
     * day; offset -1 from a mid-March reference covers February.
     */
    @Override
    protected DateTime getUnitStart(final DateTime referTime, int unitOffset) {
        return referTime.plusMonths(unitOffset).withMinDayOfMonth();
    }

    @Override
    protected DateTime getUnitEnd(final DateTime referTime, int unitOffset) {
        return referTime.plusMonths(unitOffset).withMaxDayOfMonth();
    }

    /**
     * A half month counts as 15 days: durationOffset 2 with halfOffset 1 moves two months and 15
     * days, clipped to the start of that day, while getDurationEnd clips to its end.
     */
    @Override
    protected DateTime getDurationStart(final DateTime referTime, int durationOffset, int halfOffset) {
        return referTime.plusMonths(durationOffset).plusDays(halfOffset * 15).withTimeAtStartOfDay();
    }

    @Override
    protected DateTime getDurationEnd(final DateTime referTime, int durationOffset, int halfOffset) {
        return referTime.plusMonths(durationOffset).plusDays(halfOffset * 15).withTimeAtEndOfDay();
    }

    @Override
    protected EntityType getEntityType() {
        return EntityType.Month;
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
        return new MonthEntity(
                startIdx, endIdx,
                queryString.substring(startIdx, endIdx),
                start, end);
    }

    @Override
    protected DateTimeUnitEntity makeEntity(String queryString, Matcher matcher, int startIdx, DateTime start,
                                            DateTime end) {
        // parseMonthList relies on this overload: its phrases hold no <Number> marker, so the
        // match length in the pattern equals its length in the query.
        int endIdx = startIdx + matcher.end() - matcher.start();
        return new MonthEntity(
                startIdx, endIdx,
                queryString.substring(startIdx, endIdx),
                start, end);
    }

    /**
     * Keeps the year of referTime, so 3月 resolves to March of the reference year, from the start
     * of its first day to the end of its last day.
     */
    private DateTime getMonthEnd(DateTime referTime, int month) {
        return referTime.withMonthOfYear(month).withMaxDayOfMonth().withTimeAtEndOfDay();
    }

    private DateTime getMonthStart(DateTime referTime, int month) {
        return referTime.withMonthOfYear(month).withMinDayOfMonth().withTimeAtStartOfDay();
    }

    private Entity parseLastNextMonths(String queryString, Matcher matcher, TreeMap<Integer, Entity> entityMap,
                                       DateTime referTime) {
        return parseLastNext(queryString, matcher, entityMap, referTime, "lastNextMonths", GrainType.MONTH);
    }

    private Entity parseMonthList(String queryString, Matcher matcher, TreeMap<Integer, Entity> entityMap,
                                  DateTime referTime) {
        String monthStr = matcher.group("monthList");
        int monthOffset = MapUtils.getOrDefault(monthOffsetMap, monthStr, 0);
        // The query start index comes from getStartByLastEntity, given the match's pattern offset
        // and the entity map. The entity is flagged relative because its month depends on
        // referTime.
        DateTimeUnitEntity entity = makeEntity(queryString, matcher,
                                               getStartByLastEntity(matcher.start(), entityMap),
                                               getUnitStart(referTime, monthOffset),
                                               getUnitEnd(referTime, monthOffset));
        entity.setRelative(true);
        return entity;
    }

    private Entity parseMonthOffset(String queryString, Matcher matcher, TreeMap<Integer, Entity> entityMap,
                                    DateTime referTime) {
        // Offsets such as 三个月后 use DATE grain, unlike the MONTH grain of the span forms.
        return parseOffset(queryString, matcher, entityMap, referTime, "monthOffset", GrainType.DATE);
    }

    private Entity parseNumberMonth(String queryString, Matcher matcher, Map<Integer, Entity> entityMap,
                                    DateTime referTime) {
        NumberEntity numberEntity = (NumberEntity) entityMap.get(matcher.start("numberMonth"));
        int month = (int) numberEntity.getValue();
        // Month must be 1 to 12, so 13月 yields no entity.
        if (!(month >= 1 && month <= 12)) {
            return null;
        }
        return makeEntity(queryString, matcher, "numberMonth", numberEntity, getMonthStart(referTime,
                                                                                           month),
                          getMonthEnd(referTime, month));
    }

    private Entity parsePastFutureMonths(String queryString, Matcher matcher, TreeMap<Integer, Entity> entityMap,
                                         DateTime referTime) {
        DateTimeUnitEntity entity = parsePastFuture(queryString, matcher, entityMap, referTime, "pastFutureMonths",
                                                    GrainType.MONTH);
        // One end is clamped to the reference day. A span that starts before referTime ends at the
        // end of that day; otherwise it starts at the start of that day. So a past span runs up to
        // the reference day and a future one begins on it.
        if (entity.getStartDateTime().getMillis() < referTime.getMillis()) {
            entity.setEndDateTime(referTime.withTimeAtEndOfDay());
        } else {
            entity.setStartDateTime(referTime.withTimeAtStartOfDay());
        }
        return entity;
    }

    private Entity parseRecentMonths(String queryString, Matcher matcher, TreeMap<Integer, Entity> entityMap,
                                     DateTime referTime) {
        return parseRecent(queryString, matcher, entityMap, referTime, "recentMonths");
    }


    @Override
    protected Entity parseEntity(String queryString, Matcher matcher, TreeMap<Integer, Entity> entityMap,
                                 DateTime referTime, DebugTool debugTool, boolean debugInfo) {
        // Each named group lives in a single top-level alternative, so at most one is non-null per
        // match. Branch order follows the pattern, and None is logged when nothing matched.
        if (matcher.group("monthList") != null) {
            debugMatchingGroup(debugInfo, debugTool, "monthList");
            return parseMonthList(queryString, matcher, entityMap, referTime);
        } else if (matcher.group("numberMonth") != null) {
            debugMatchingGroup(debugInfo, debugTool, "numberMonth");
            return parseNumberMonth(queryString, matcher, entityMap, referTime);
        } else if (matcher.group("recentMonths") != null) {
            debugMatchingGroup(debugInfo, debugTool, "recentMonths");
            return parseRecentMonths(queryString, matcher, entityMap, referTime);
        } else if (matcher.group("pastFutureMonths") != null) {
            debugMatchingGroup(debugInfo, debugTool, "pastFutureMonths");
            return parsePastFutureMonths(queryString, matcher, entityMap, referTime);
        } else if (matcher.group("lastNextMonths") != null) {
            debugMatchingGroup(debugInfo, debugTool, "lastNextMonths");
            return parseLastNextMonths(queryString, matcher, entityMap, referTime);
        } else if (matcher.group("monthOffset") != null) {
            debugMatchingGroup(debugInfo, debugTool, "monthOffset");
            return parseMonthOffset(queryString, matcher, entityMap, referTime);
        }
        debugMatchingGroup(debugInfo, debugTool, "None");
        return null;
    }



}
