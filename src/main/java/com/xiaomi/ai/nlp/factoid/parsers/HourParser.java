/*
 * Recognizes clock times such as "3点半" or "10:20:05pm" and relative hour expressions built on
 * Number entities, producing HourEntity objects. The relative forms are past or future spans,
 * offsets such as "2小时后" and bare durations. parseEntity picks a branch by the named group that
 * matched. Clock times are resolved here against refDate, while the relative forms go to
 * parsePastFuture, parseOffset and parseDuration inherited from DateTimeUnitParser. The
 * makeEntity, getUnit* and getDuration* overrides supply the hour-specific span building and time
 * arithmetic to that base class.
 */
package com.xiaomi.ai.nlp.factoid.parsers;

import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.xiaomi.ai.nlp.factoid.entities.DateTimeUnitEntity;
import com.xiaomi.ai.nlp.factoid.entities.Entity;
import com.xiaomi.ai.nlp.factoid.entities.EntityType;
import com.xiaomi.ai.nlp.factoid.entities.HourEntity;
import com.xiaomi.ai.nlp.factoid.entities.NumberEntity;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.GrainType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.TimeSubType;
import com.xiaomi.ai.nlp.lm.util.StringUtils;
import com.xiaomi.ai.nlp.factoid.utils.debug.DebugTool;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/**
 * A hour parser.
 * 
 */
public class HourParser extends DateTimeUnitParser {
  /**
   * Alternation tries alternatives left to right at each position, so hourOffset2 takes "2小时后"
   * before the plainer hourDuration branch can claim "2小时". The "半" options also let forms such as
   * "半个小时" match.
   */
  private static Pattern pattern = Pattern
      .compile(StringUtils.join(
          Arrays.asList(
              "(?<numberHour1><Number>)点钟?半?",
              "(?<numberHour2><Number>)\\:(?<numberMinute><Number>)"
                  + "(?<numberSecond>\\:<Number>)?(?<partOfDay>[aApP][mM])?",
              "(?:过去|未来|之前|之后)(?<pastFutureHours><Number>|几)个?(?:小时|钟头)",
              "过(?<hourOffset1><Number>|半)个?半?(?:小时|钟头)",
              "(?<hourOffset2><Number>|半)个?半?(?:小时|钟头)(?:前|之前|以前|后|之后|以后|过后)",
              "(?<hourDuration><Number>|半)个?半?(?:小时|钟头)"), "|"));

  private static List<EntityType> lowLevelEntityTypes = Collections.singletonList(EntityType.Number);

  /**
   * The span grows outward from the group's Number entity through the inherited expandStart and
   * expandEnd.
   */
  @Override
  protected DateTimeUnitEntity makeEntity(String normalText, Matcher matcher, String group,
      NumberEntity numberEntity, DateTime startDateTime, DateTime endDateTime) {
    int start = expandStart(matcher, group, numberEntity);
    int end = expandEnd(matcher, group, numberEntity);
    return new HourEntity(start, end, normalText.substring(start, end), startDateTime, endDateTime);
  }

  @Override
  protected DateTimeUnitEntity makeEntity(String normalText, Matcher matcher, int startPos,
      DateTime startDateTime, DateTime endDateTime) {
    // Keeps the match's length but moves it to begin at startPos: a match at 10..14 with startPos
    // 8 gives 8..12.
    int endPos = matcher.end() + startPos - matcher.start();
    return new HourEntity(startPos, endPos, normalText.substring(startPos, endPos), startDateTime,
        endDateTime);
  }

  /**
   * Offsets use GrainType.DATETIME, whereas past/future spans and durations below use
   * GrainType.HOUR.
   */
  private Entity parseHourOffset(String normalText, Matcher matcher,
      TreeMap<Integer, Entity> entityMap, DateTime refDate, String hourOffsetGroupName) {
    return parseOffset(normalText, matcher, entityMap, refDate, hourOffsetGroupName,
        GrainType.DATETIME);
  }

  /**
   * Builds one concrete time on refDate's date from an hour Number plus optional minute, second
   * and am/pm parts. Any part out of range returns null.
   */
  private Entity parseNumberHour(String normalText, Matcher matcher,
      TreeMap<Integer, Entity> entityMap, DateTime refDate, String numberHourGroupName) {
    NumberEntity hourNumberEntity = (NumberEntity) entityMap.get(matcher.start(numberHourGroupName));
    int start = hourNumberEntity.getStart();
    // The end is the hour Number's end plus whatever the match holds after the group, so "3点钟半"
    // keeps its "点钟半" suffix. The minute and second branches recompute the end the same way from
    // their own group.
    int end = hourNumberEntity.getEnd() + matcher.end() - matcher.end(numberHourGroupName);
    int hour = (int) hourNumberEntity.getValue();
    // Hours 0 to 24 inclusive pass.
    if (hour < 0 || hour > 24) {
      return null;
    }
    // A trailing "半" means half past, so "3点半" becomes 03:30:00. Only the first alternative can
    // end this way.
    boolean hasHalf = matcher.group().endsWith("半");
    int minute = 0;
    if (hasHalf) {
      minute = 30;
    }
    int second = 0;
    if (matcher.group("numberMinute") != null) {
      NumberEntity minuteNumberEntity =
          (NumberEntity) entityMap.get(matcher.start("numberMinute"));
      minute = (int) minuteNumberEntity.getValue();
      if (minute < 0 || minute > 59) {
        return null;
      }
      end = minuteNumberEntity.getEnd() + matcher.end() - matcher.end("numberMinute");
    }
    if (matcher.group("numberSecond") != null) {
      NumberEntity secondNumberEntity =
          (NumberEntity) entityMap.get(matcher.start("numberSecond") + 1);
      second = (int) secondNumberEntity.getValue();
      if (second < 0 || second > 59) {
        return null;
      }
      // The second group includes its leading colon, so the entity lookup skips the colon
      // position.
      end = secondNumberEntity.getEnd() + matcher.end() - matcher.end("numberSecond");
    }
    String partOfDayStr = matcher.group("partOfDay");
    // Only "pm", in any case, shifts the hour, and only below 12: "3:15pm" becomes 15:15, while
    // "12:30pm" stays 12:30. "am" leaves the hour as it is.
    if (partOfDayStr != null && partOfDayStr.toLowerCase().equals("pm") && hour < 12) {
      hour += 12;
    }
    // Start and end are the same instant, because a clock time names a single point.
    DateTime dateTime = refDate.withTime(hour, minute, second);
    DateTimeUnitEntity hourEntity =
        new HourEntity(start, end, normalText.substring(start, end), dateTime, dateTime);
    hourEntity.setDateType(DateType.DATETIME);
    hourEntity.setGrainType(GrainType.DATETIME);
    hourEntity.setSubType(TimeSubType.CONCRETE);
    return hourEntity;
  }

  private Entity parsePastFutureHour(String normalText, Matcher matcher,
      TreeMap<Integer, Entity> entityMap, DateTime refDate) {
    return parsePastFuture(normalText, matcher, entityMap, refDate, "pastFutureHours",
        GrainType.HOUR);
  }

  private Entity pastHourDuration(String normalText, Matcher matcher,
      TreeMap<Integer, Entity> entityMap, DateTime refDate) {
    return parseDuration(normalText, matcher, entityMap, refDate, "hourDuration", GrainType.HOUR);
  }

  @Override
  protected DateTime getDurationEnd(DateTime dateTime, int digit, int sign) {
    // Both duration bounds move by digit hours plus sign × 30 minutes. With digit 2, sign 1 gives
    // +2h30m and sign 0 gives whole hours only.
    return dateTime.plusHours(digit).plusMinutes(sign * 30);
  }

  @Override
  protected DateTime getDurationStart(DateTime dateTime, int digit, int sign) {
    return dateTime.plusHours(digit).plusMinutes(sign * 30);
  }

  @Override
  protected EntityType getEntityType() {
    return EntityType.Hour;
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
  protected DateTime getUnitEnd(DateTime dateTime, int digit) {
    // Shifts by digit hours and then clamps to the last second of that hour. For ref 14:20 and
    // digit 1 this gives 15:59:59, and getUnitStart gives 15:00:00.
    return dateTime.plusHours(digit).withMinuteOfHour(59).withSecondOfMinute(59);
  }

  @Override
  protected DateTime getUnitStart(DateTime dateTime, int digit) {
    return dateTime.plusHours(digit).withMinuteOfHour(0).withSecondOfMinute(0);
  }

  /**
   * Checks run in the same order as the pattern's alternatives. The result is null when no group
   * matched.
   */
  @Override
  protected Entity parseEntity(String normalText, Matcher matcher,
      TreeMap<Integer, Entity> entityMap, DateTime refDate, DebugTool debugTool, boolean isDebug) {
    Entity result = null;
    if (matcher.group("numberHour1") != null) {
      debugMatchingGroup(isDebug, debugTool, "numberHour1");
      result = parseNumberHour(normalText, matcher, entityMap, refDate, "numberHour1");
    } else if (matcher.group("numberHour2") != null) {
      debugMatchingGroup(isDebug, debugTool, "numberHour2");
      result = parseNumberHour(normalText, matcher, entityMap, refDate, "numberHour2");
    } else if (matcher.group("pastFutureHours") != null) {
      debugMatchingGroup(isDebug, debugTool, "pastFutureHours");
      result = parsePastFutureHour(normalText, matcher, entityMap, refDate);
    } else if (matcher.group("hourOffset1") != null) {
      debugMatchingGroup(isDebug, debugTool, "hourOffset1");
      result = parseHourOffset(normalText, matcher, entityMap, refDate, "hourOffset1");
    } else if (matcher.group("hourOffset2") != null) {
      debugMatchingGroup(isDebug, debugTool, "hourOffset2");
      result = parseHourOffset(normalText, matcher, entityMap, refDate, "hourOffset2");
    } else if (matcher.group("hourDuration") != null) {
      debugMatchingGroup(isDebug, debugTool, "hourDuration");
      result = pastHourDuration(normalText, matcher, entityMap, refDate);
    } else {
      debugMatchingGroup(isDebug, debugTool, "None");
    }
    return result;
  }
}
