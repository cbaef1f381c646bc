/*
 * Recognizes quarter-hour expressions (刻, 15 minutes each) in a pattern where numbers are already
 * replaced by <Number> tags, producing MinuteEntity results. parseEntity checks which named group
 * matched and hands the match to the inherited past/future, offset or duration helpers. The
 * getDuration* and getUnit* overrides turn a count of quarters into minutes. The duration case
 * also reads a number like "三点二" as a clock time of hour and quarter.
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

public class QuarterParser extends DateTimeUnitParser {
    /**
     * At one position the alternatives are tried left to right, so "两刻钟前" is taken by
     * quarterOffset2 before the bare quarterDuration form can claim "两刻钟". Only the past/future
     * form accepts 几 in place of a number.
     */
    private static Pattern pattern = Pattern.compile(StringUtils.join(Arrays.asList(
        // 过去三刻 未来6刻钟 / 之前三刻钟 之后三刻钟
        "(?:过去|未来|之前|之后)(?<pastFutureQuarters><Number>|几)刻钟?",
        // 过两刻钟
        "过(?<quarterOffset1><Number>)刻钟?",
        // 两刻钟前
        "(?<quarterOffset2><Number>)刻钟?(?:前|之前|以前|后|之后|以后|过后)",
        // 一刻钟
        "(?<quarterDuration><Number>)刻钟?"
    ), "|"));
    /**
     * Only Number results are merged into the pattern this parser matches.
     */
    private static List<EntityType> lowLevelEntityTypes = Collections.singletonList(EntityType.Number);

    @Override
    protected DateTimeUnitEntity makeEntity(String query, Matcher m, String groupName, NumberEntity numberEntity,
                                            DateTime start, DateTime end) {
        // Widens the number's query span to the whole match, for example from "两" to "两刻钟前".
        int newStart = expandStart(m, groupName, numberEntity);
        int newEnd = expandEnd(m, groupName, numberEntity);
        return new MinuteEntity(newStart, newEnd, query.substring(newStart, newEnd), start, end);
    }

    @Override
    protected DateTimeUnitEntity makeEntity(String query, Matcher m, int start, DateTime startTime, DateTime endTime) {
        // The end is start plus the match's length measured in the pattern.
        int newEnd = m.end() + start - m.start();
        return new MinuteEntity(start, newEnd, query.substring(start, newEnd), startTime, endTime);
    }

    private Entity parsePastFutureQuarters(String query, Matcher m, TreeMap<Integer, Entity> entityMap, DateTime refDate) {
        return parsePastFuture(query, m, entityMap, refDate, "pastFutureQuarters", GrainType.MINUTE);
    }

    private Entity parseQuarterDuration(String query, Matcher m, TreeMap<Integer, Entity> entityMap, DateTime refDate) {
        MinuteEntity entity = (MinuteEntity)parseDuration(query, m, entityMap, refDate, "quarterDuration", GrainType.MINUTE);
        // Merged map keys are pattern positions, so the group's start finds the number entity
        // inside it.
        NumberEntity numberEntity = (NumberEntity)entityMap.get(m.start("quarterDuration"));
        double rawValue = numberEntity.getValue();
        String rawText = numberEntity.getText();
        // A number containing 点 is read as hour-point-quarter; otherwise the raw value times 15
        // goes into minuteNumber.
        if (!rawText.contains("点")) {
            // For example, 2 quarters gives 30 minutes and 1.5 gives 22 after truncation.
            entity.setMinuteNumber((int)(rawValue * 15));
        } else {
            // handle XX点X刻
            String[] pieces = rawText.split("点");
            // "三点二" splits into two pieces, an hour and a quarter. Any other count of pieces
            // rejects the match.
            if (pieces.length != 2) {
                return null;
            }
            int hour = (int)(double)NumberConverter.parseNumSupportZhDigits(pieces[0]).getKey();
            int quarter = (int)(double)NumberConverter.parseNumSupportZhDigits(pieces[1]).getKey();
            // Only hours 0–23 and quarters 0–3 are accepted. For example, "三点二" becomes 03:30 on
            // the reference date. Values outside these ranges keep the duration entity from
            // parseDuration without setting its minute count.
            if (hour >= 0 && hour <= 23 && quarter >= 0 && quarter <= 3) {
                DateTime time = refDate.withHourOfDay(hour);
                time = time.withMinuteOfHour(quarter * 15);
                entity = (MinuteEntity)makeEntity(query, m, "quarterDuration", numberEntity, time, time);
                entity.setMinuteNumber(quarter * 15);
                entity.setDateType(DateType.DATETIME);
                entity.setGrainType(GrainType.DATETIME);
                entity.setSubType(TimeSubType.CONCRETE);
                entity.setOverrideHour(true);
            }
        }
        // Every duration result, clock time or not, is marked as not relative.
        entity.setRelative(false);
        return entity;
    }

    private Entity parseQuarterOffset(String query, Matcher m, TreeMap<Integer, Entity> entityMap,
                                      DateTime refDate, String groupName) {
        return parseOffset(query, m, entityMap, refDate, groupName, GrainType.DATETIME);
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

    @Override
    protected DateTime getDurationStart(DateTime startDate, int offset, int duration) {
        // The duration argument is ignored. Start and end are the same instant moved by 15 minutes
        // per quarter, so offset 2 gives +30 minutes.
        return startDate.plusMinutes(offset * 15);
    }

    @Override
    protected DateTime getDurationEnd(DateTime startDate, int offset, int duration) {
        return startDate.plusMinutes(offset * 15);
    }

    @Override
    protected DateTime getUnitStart(DateTime startDate, int offset) {
        // A unit covers one minute, from second 0 here through second 59 in getUnitEnd.
        return startDate.plusMinutes(offset * 15).withSecondOfMinute(0);
    }

    @Override
    protected DateTime getUnitEnd(DateTime startDate, int offset) {
        return startDate.plusMinutes(offset * 15).withSecondOfMinute(59);
    }

    @Override
    protected Entity parseEntity(String query, Matcher m, TreeMap<Integer, Entity> entityMap,
                                 DateTime refDate, DebugTool debugTool, boolean debug) {
        // Groups are checked in the same order as the pattern's alternatives. If none is set, no
        // entity is made.
        if (m.group("pastFutureQuarters") != null) {
            debugMatchingGroup(debug, debugTool, "pastFutureQuarters");
            return parsePastFutureQuarters(query, m, entityMap, refDate);
        } else if (m.group("quarterOffset1") != null) {
            debugMatchingGroup(debug, debugTool, "quarterOffset1");
            return parseQuarterOffset(query, m, entityMap, refDate, "quarterOffset1");
        } else if (m.group("quarterOffset2") != null) {
            debugMatchingGroup(debug, debugTool, "quarterOffset2");
            return parseQuarterOffset(query, m, entityMap, refDate, "quarterOffset2");
        } else if (m.group("quarterDuration") != null) {
            debugMatchingGroup(debug, debugTool, "quarterDuration");
            return parseQuarterDuration(query, m, entityMap, refDate);
        }
        debugMatchingGroup(debug, debugTool, "None");
        return null;
    }
}
