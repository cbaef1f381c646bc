/*
 * Finds minute expressions in a query whose numbers are already marked as <Number>, and turns each
 * match into a MinuteEntity with a start and end time. parseEntity gets each match of getPattern()
 * and checks the named groups in pattern order. It hands the match to one helper: relative forms
 * go through the inherited parsePastFuture, parseOffset and parseDuration, while clock forms such
 * as 五点四十 are built here as concrete times. Every helper finds its number in entityMap by the
 * group's start offset, so the map must be keyed by positions in the marked-up pattern string.
 */
package com.xiaomi.ai.nlp.factoid.parsers;

import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.xiaomi.ai.nlp.factoid.entities.DateTimeUnitEntity;
import com.xiaomi.ai.nlp.factoid.entities.Entity;
import com.xiaomi.ai.nlp.factoid.entities.EntityType;
import com.xiaomi.ai.nlp.factoid.entities.MinuteEntity;
import com.xiaomi.ai.nlp.factoid.entities.NumberEntity;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.GrainType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.TimeSubType;
import com.xiaomi.ai.nlp.factoid.utils.NumberConverter;
import com.xiaomi.ai.nlp.lm.util.StringUtils;
import com.xiaomi.ai.nlp.factoid.utils.debug.DebugTool;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class MinuteParser extends DateTimeUnitParser {
    /**
     * Alternatives are tried left to right at each position, so earlier forms win: past/future
     * spans, then offsets, then durations, then a number after <Number>点, and last any bare
     * number. The lookbehind on 过 stops the offset form from taking 五点过十分, which falls to
     * numberMinute1. A number right after <Number>点<Number> takes the duration form only when 钟
     * follows 分.
     */
    private static Pattern pattern = Pattern.compile(StringUtils.join(Arrays.asList(
        "(?:过去|未来|之前|之后)(?<pastFutureMinutes><Number>|几)分钟?",     // 过去五分钟|未来十分钟|之前五分钟|之后十分钟
        "(?<!<Number>点)过(?<minuteOffset1><Number>|半)分半?钟?",          // 过十分钟|过半分钟
        "(?<minuteOffset2><Number>|半)分半?钟?(?:前|之前|以前|后|之后|以后|过后)", // 十分钟前|十分钟以后|十分钟之后|十分钟之前|半分钟前
        "(?<minuteDuration><Number>|半)(?:(?<!<Number>点<Number>)分半?钟?|分半?钟)", // 十五分钟|五点四十分钟|半分钟
        "(?<=<Number>点)过?(?<numberMinute1><Number>)分?",
        "(?<numberMinute2><Number>)"                                      // 最后匹配数字
    ), "|"));

    /**
     * Returned by getLowLevelEntityTypes; singletonList makes it immutable, so callers cannot add
     * to it.
     */
    private static List<EntityType> lowLevelEntityTypes = Collections.singletonList(EntityType.Number);

    /**
     * A unit is one whole minute: shift by unitOffset minutes and pin seconds to 0, while
     * getUnitEnd pins them to 59. Offset 0 at 10:15:42 spans 10:15:00 to 10:15:59.
     */
    @Override
    protected DateTime getUnitStart(final DateTime referTime, int unitOffset) {
        return referTime.plusMinutes(unitOffset).withSecondOfMinute(0);
    }

    @Override
    protected DateTime getUnitEnd(final DateTime referTime, int unitOffset) {
        return referTime.plusMinutes(unitOffset).withSecondOfMinute(59);
    }

    /**
     * Each half adds 30 seconds, so durationOffset 2 with halfOffset 1 from 10:00:00 gives
     * 10:02:30.
     */
    @Override
    protected DateTime getDurationStart(final DateTime referTime, int durationOffset, int halfOffset) {
        return referTime.plusMinutes(durationOffset).plusSeconds(halfOffset * 30);
    }

    /**
     * Same arithmetic as getDurationStart, so the two results differ only when called with
     * different offsets.
     */
    @Override
    protected DateTime getDurationEnd(final DateTime referTime, int durationOffset, int halfOffset) {
        return referTime.plusMinutes(durationOffset).plusSeconds(halfOffset * 30);
    }

    @Override
    protected EntityType getEntityType() {
        return EntityType.Minute;
    }

    @Override
    protected List<EntityType> getLowLevelEntityTypes() {
        return lowLevelEntityTypes;
    }

    @Override
    protected Pattern getPattern() {
        return pattern;
    }

    /**
     * The span comes from expandStart and expandEnd around the group's number, so the entity text
     * is a substring of the original query, not of the marked-up pattern.
     */
    @Override
    protected DateTimeUnitEntity makeEntity(String queryString, Matcher matcher, String groupName,
                                            NumberEntity numberEntity, DateTime start, DateTime end) {
        int startIdx = expandStart(matcher, groupName, numberEntity);
        int endIdx = expandEnd(matcher, groupName, numberEntity);
        return new MinuteEntity(
                startIdx, endIdx,
                queryString.substring(startIdx, endIdx),
                start, end);
    }

    @Override
    protected DateTimeUnitEntity makeEntity(String queryString, Matcher matcher, int startIdx, DateTime start,
                                            DateTime end) {
        // The match length in the pattern is added to a query start index. This gives the right
        // query end only when the match holds no <Number> marker, because a marker's length
        // differs from the digits it replaced.
        int endIdx = startIdx + matcher.end() - matcher.start();
        return new MinuteEntity(
                startIdx, endIdx,
                queryString.substring(startIdx, endIdx),
                start, end);
    }

    private Entity parseMinuteDuration(String queryString, Matcher matcher, TreeMap<Integer, Entity> entityMap,
                                       DateTime referTime) {
        // 半 has no number entity, so number stays 0 and numStr stays null, which sends it to the
        // plain duration branch below.
        NumberEntity numberEntity = (NumberEntity) entityMap.get(matcher.start("minuteDuration"));
        double number = 0;
        String numStr = null;
        if (numberEntity != null) {
            number = numberEntity.getValue();
            numStr = numberEntity.getText();
        }
        // Number text holding 点, such as 五点四十, is read as a clock time: 五 and 四十 give 05:40:00 on
        // the reference day, with start and end equal.
        if (numStr != null && numStr.contains("点")) {
            String[] hourMinitue = numStr.split("点");
            // Only exactly two parts are accepted; split drops trailing empty parts, so 五点 gives
            // one part and no entity.
            if (hourMinitue.length != 2) {
                return null;
            }
            int hour = (int) NumberConverter.parseNumSupportZhDigits(hourMinitue[0]).getKey().doubleValue();
            int minute = (int) NumberConverter.parseNumSupportZhDigits(hourMinitue[1]).getKey().doubleValue();
            // Out-of-range values such as 25点10 return null instead of rolling over.
            if (hour >= 0 && hour <= 23 && minute >= 0 && minute <= 59) {
                DateTime time = referTime.withTime(hour, minute, 0);
                MinuteEntity entity = (MinuteEntity) makeEntity(queryString, matcher, "minuteDuration",
                                                                numberEntity, time, time);
                // These flags mark the result as a concrete, non-relative date-time at DATETIME
                // grain that carries its own hour, unlike the duration branch.
                entity.setMinuteNumber(minute);
                entity.setDateType(DateType.DATETIME);
                entity.setGrainType(GrainType.DATETIME);
                entity.setSubType(TimeSubType.CONCRETE);
                entity.setOverrideHour(true);
                entity.setRelative(false);
                return entity;
            } else {
                return null;
            }
        } else {
            // Other durations, including 半分钟, go to the inherited parseDuration at MINUTE grain.
            // minuteNumber is the truncated number, which is 0 for 半.
            MinuteEntity entity = (MinuteEntity) parseDuration(queryString, matcher, entityMap, referTime,
                                                               "minuteDuration", GrainType.MINUTE);
            entity.setMinuteNumber((int) number);
            return entity;
        }
    }

    private Entity parseMinuteOffset(String queryString, Matcher matcher, TreeMap<Integer, Entity> entityMap,
                                     DateTime referTime, String groupName) {
        // Offsets such as 过十分钟 and 十分钟后 use DATETIME grain, not MINUTE.
        return parseOffset(queryString, matcher, entityMap, referTime, groupName, GrainType.DATETIME);
    }

    /**
     * Both numberMinute groups come here, but a bare number in numberMinute2 yields an entity only
     * when its text holds 点; without 点 the method returns null.
     */
    private Entity parseNumberMinute(String queryString, Matcher matcher, TreeMap<Integer, Entity> entityMap,
                                     DateTime referTime, String groupName) {
        NumberEntity numberEntity = (NumberEntity) entityMap.get(matcher.start(groupName));
        double number = numberEntity.getValue();
        String numStr = numberEntity.getText();
        MinuteEntity entity = null;
        if (!numStr.contains("点")) {
            // numberMinute1 already follows <Number>点 in the pattern, so the number only sets the
            // minute of referTime and keeps its hour: 三点过十 gives minute 10.
            if (groupName.equals("numberMinute1")) {
                int min = (int) number;
                entity = (MinuteEntity) makeEntity(queryString, matcher, groupName, numberEntity,
                                                   referTime.withMinuteOfHour(min), referTime.withMinuteOfHour(min));
                entity.setMinuteNumber(min);
            }
        } else {
            //match "xx点xx"
            String[] hourMinitue = numStr.split("点");
            if (hourMinitue.length != 2) {
                return null;
            }
            int hour = (int) NumberConverter.parseNumSupportZhDigits(hourMinitue[0]).getKey().doubleValue();
            int minute = (int) NumberConverter.parseNumSupportZhDigits(hourMinitue[1]).getKey().doubleValue();
            //not match the number and hour & minute
            if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
                return null;
            }
            // A minute below 10 needs a leading 零 or 0, so 三点零五 gives 03:05 while 三点五 gives no
            // entity.
            if (minute < 10 && !hourMinitue[1].startsWith("零") && !hourMinitue[1].startsWith("0")) {
                return null;
            } else {
                DateTime time = referTime.withTime(hour, minute, 0);
                entity = (MinuteEntity) makeEntity(queryString, matcher, groupName, numberEntity, time, time);
                entity.setMinuteNumber(minute);

                entity.setDateType(DateType.DATETIME);
                entity.setGrainType(GrainType.DATETIME);
                entity.setSubType(TimeSubType.CONCRETE);
                entity.setOverrideHour(true);
            }
        }
        // entity is still null here only for numberMinute2 without 点.
        if (entity != null) {
            entity.setRelative(false);
        }
        return entity;
    }

    private Entity parsePastFutureMinutes(String queryString, Matcher matcher, TreeMap<Integer, Entity> entityMap,
                                          DateTime referTime) {
        // Uses MINUTE grain, unlike the offset forms, which use DATETIME.
        return parsePastFuture(queryString, matcher, entityMap, referTime, "pastFutureMinutes", GrainType.MINUTE);
    }

    @Override
    protected Entity parseEntity(String queryString, Matcher matcher, TreeMap<Integer, Entity> entityMap,
                                 DateTime referTime, DebugTool debugTool, boolean debugInfo) {
        // Each named group sits in a single top-level alternative, so at most one group is
        // non-null per match. The name logged by debugMatchingGroup is the branch taken, and None
        // is logged when no group matched.
        if (matcher.group("pastFutureMinutes") != null) {
            debugMatchingGroup(debugInfo, debugTool, "pastFutureMinutes");
            return parsePastFutureMinutes(queryString, matcher, entityMap, referTime);
        } else if (matcher.group("minuteOffset1") != null) {
            debugMatchingGroup(debugInfo, debugTool, "minuteOffset1");
            return parseMinuteOffset(queryString, matcher, entityMap, referTime, "minuteOffset1");
        } else if (matcher.group("minuteOffset2") != null) {
            debugMatchingGroup(debugInfo, debugTool, "minuteOffset2");
            return parseMinuteOffset(queryString, matcher, entityMap, referTime, "minuteOffset2");
        } else if (matcher.group("minuteDuration") != null) {
            debugMatchingGroup(debugInfo, debugTool, "minuteDuration");
            return parseMinuteDuration(queryString, matcher, entityMap, referTime);
        } else if (matcher.group("numberMinute1") != null) {
            debugMatchingGroup(debugInfo, debugTool, "numberMinute1");
            return parseNumberMinute(queryString, matcher, entityMap, referTime, "numberMinute1");
        } else if (matcher.group("numberMinute2") != null) {
            debugMatchingGroup(debugInfo, debugTool, "numberMinute2");
            return parseNumberMinute(queryString, matcher, entityMap, referTime, "numberMinute2");
        }
        debugMatchingGroup(debugInfo, debugTool, "None");
        return null;
    }
}
