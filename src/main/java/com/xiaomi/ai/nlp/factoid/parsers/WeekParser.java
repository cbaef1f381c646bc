/*
 * Recognizes week expressions in Chinese text, such as this/next week, weekdays, the weekend,
 * weeks before or after now, recent or past/future weeks, and bare week counts, and builds
 * WeekEntity objects with start and end times. parseEntity tests the pattern's named groups in
 * order. Relative-week words are turned into an offset through weekOffsetMap, and weekday words
 * are resolved by parseWeekDay against the shifted week. Other groups go to inherited helpers,
 * which call back into getUnitStart/End and getDurationStart/End to compute spans. Positions from
 * the matcher are mapped to text positions through expandStart, expandEnd or getStartByLastEntity.
 */
package com.xiaomi.ai.nlp.factoid.parsers;

import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.xiaomi.ai.nlp.factoid.entities.DateTimeUnitEntity;
import com.xiaomi.ai.nlp.factoid.entities.Entity;
import com.xiaomi.ai.nlp.factoid.entities.EntityType;
import com.xiaomi.ai.nlp.factoid.entities.NumberEntity;
import com.xiaomi.ai.nlp.factoid.entities.WeekEntity;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.GrainType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.TimeSubType;
import com.xiaomi.ai.nlp.factoid.utils.MapUtils;
import com.xiaomi.ai.nlp.factoid.utils.NumberConverter;
import com.xiaomi.ai.nlp.lm.util.StringUtils;
import com.xiaomi.ai.nlp.factoid.utils.debug.DebugTool;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WeekParser extends DateTimeUnitParser {
  /**
   * weekList also absorbs an optional trailing weekday (weekDay1), so "下周三" is handled as a single
   * match by parseWeekList instead of being split. The 天气?温? option lets weather words after 周天 be
   * matched so they can be trimmed back out of the span.
   */
  private static Pattern pattern = Pattern.compile(StringUtils.join(Arrays.asList(
      "(?<weekList>本|这|上|下|上上|下下)个?(?:周|礼拜|星期)(?<weekDay1><Number>|日|天气?温?|末)?",
      "(?:周|礼拜|星期)(?<weekDay2><Number>|日|天|末)",
      "(?<weekOffset><Number>)个?(?:周|礼拜|星期)(前|之前|以前|后|之后|以后|过后)",
      "最?近(?<recentWeeks><Number>|几)个?(?:周|礼拜|星期)",
      "(?:过去|未来|之前|之后)的?(?<pastFutureWeeks><Number>|几)个?(?:周|礼拜|星期)",
      "(?:上|前|下|后)(?<lastNextWeeks><Number>)个?(?:周|礼拜|星期)",
      "(?<weekDuration><Number>)个?(?:周|礼拜|星期)"
  ), "|"));

  /**
   * Maps each relative-week prefix to a week offset from now; 上上 and 下下 reach two weeks back or
   * ahead.
   */
  private static Map<String, Integer> weekOffsetMap = new HashMap<>();

  static {
    weekOffsetMap.put("本", 0);
    weekOffsetMap.put("这", 0);
    weekOffsetMap.put("上", -1);
    weekOffsetMap.put("下", 1);
    weekOffsetMap.put("上上", -2);
    weekOffsetMap.put("下下", 2);
  }

  private static List<EntityType> lowLevelEntityTypes = Collections.singletonList(EntityType.Number);

  /**
   * Used for a bare weekday such as 周五: offset 0 targets the current week, and -1 tells the main
   * overload to compute the start itself.
   */
  private Entity parseWeekDay(String text, Matcher matcher,
                              TreeMap<Integer, Entity> lastLevelEntities, DateTime now, String group) {
    return parseWeekDay(text, matcher, lastLevelEntities, now, group, 0, -1);
  }

  @Override
  protected DateTimeUnitEntity makeEntity(String text, Matcher matcher, String group, NumberEntity lastEntity,
                                          DateTime start, DateTime end) {
    int newStart = expandStart(matcher, group, lastEntity);
    int newEnd = expandEnd(matcher, group, lastEntity);
    String word = text.substring(newStart, newEnd);
    return new WeekEntity(newStart, newEnd, word, start, end);
  }

  /**
   * dayClass picks the case: 末 gives Saturday to Sunday, 日 gives Sunday, 天 gives Sunday or the
   * whole week, and a number gives Monday to Saturday or a weekday plus clock time.
   */
  private Entity parseWeekDay(String text, Matcher matcher,
                              TreeMap<Integer, Entity> lastLevelEntities, DateTime now, String group,
                              int weekOffset, int newStart) {
    String dayClass = matcher.group(group);
    int rawStart = matcher.start(group);
    // -1 is a sentinel meaning no start was supplied by parseWeekList, so the start is derived
    // from the match start.
    if (newStart == -1) {
      newStart = getStartByLastEntity(matcher.start(), lastLevelEntities);
    }
    DateTimeUnitEntity entity;

    if (dayClass.startsWith("末")) { // 周末
      // The weekend runs from day 6 (Saturday) to day 7 (Sunday) of the shifted week with DAY
      // grain.
      entity = makeEntity(text, matcher, newStart,
          now.plusWeeks(weekOffset).withDayOfWeek(6),
          now.plusWeeks(weekOffset).withDayOfWeek(7));
      entity.setGrainType(GrainType.DAY);
    } else if (dayClass.startsWith("日")) { // 上周日
      entity = makeEntity(text, matcher, newStart,
          now.plusWeeks(weekOffset).withDayOfWeek(7),
          now.plusWeeks(weekOffset).withDayOfWeek(7));
      entity.setDateType(DateType.DATE);
      entity.setGrainType(GrainType.DATE);
    } else if (dayClass.startsWith("天")) { // 天气
      // With 气, as in 本周天气, two characters are cut from the end so the span keeps only 本周, and the
      // entity covers the whole week.
      if (dayClass.endsWith("气")) {
        int newEnd = matcher.end() + newStart - matcher.start() - 2;
        entity = new WeekEntity(newStart, newEnd, text.substring(newStart, newEnd),
            getUnitStart(now, weekOffset),
            getUnitEnd(now, weekOffset));
        entity.setGrainType(GrainType.WEEK);
      } else {
        DateTime baseDate = now.plusWeeks(weekOffset).withDayOfWeek(7);
        int newEnd = matcher.end() + newStart - matcher.start();
        if (dayClass.endsWith("温")) {
          newEnd -= 2;
        }
        entity = new WeekEntity(newStart, newEnd, text.substring(newStart, newEnd), baseDate, baseDate);
        entity.setDateType(DateType.DATE);
        entity.setGrainType(GrainType.DATE);
      }
    } else {
      // The weekday number is fetched by the raw group start, the position lastLevelEntities is
      // keyed by.
      NumberEntity numberEntity = (NumberEntity) lastLevelEntities.get(rawStart);
      int numberStart = expandStart(matcher, group, numberEntity);
      int newEnd = expandEnd(matcher, group, numberEntity);
      double numberDouble = numberEntity.getValue();
      int number = (int) numberDouble;
      // Only whole values 1 to 6 name Monday to Saturday; Sunday comes through 日 or 天. Any other
      // value falls to the weekday-plus-time reading below.
      if (numberDouble == number && numberDouble >= 1 && numberDouble <= 6) { // 周几处理
        DateTime baseDate = now.plusWeeks(weekOffset).withDayOfWeek(number);
        entity = makeEntity(text, matcher, group, numberEntity, baseDate, baseDate);
        entity.setDateType(DateType.DATE);
        entity.setGrainType(GrainType.DATE);
      } else {
        int start = numberEntity.getStart();
        int end = numberEntity.getEnd();

        // first deal with <weekday><optional:24-hour clock>
        int currentDay = NumberConverter.normalizeDigit(text.charAt(numberEntity.getStart()));
        if (currentDay < 1 || currentDay > 6) {
          return null;
        }
        // The characters after the weekday digit are parsed as the hour, or as hour.minute when
        // fractional.
        double num = NumberConverter.parseNumSupportZhDigits(
            text.substring(start + 1, end)).getKey();
        int hour = (int) num;
        int minute;
        // A whole hour counts only when 点 follows the number; the span is then extended over 点.
        // For example, "周三8点" gives Wednesday 08:00, and an hour outside 0 to 23 returns null.
        if (num == hour) {
          int finalIndex = numberEntity.getEnd();
          if (text.length() > finalIndex && text.charAt(finalIndex) == '点') {
            minute = 0;
            newEnd = end + 1;
            hour = (int) num;
            if (num < 0 || num > 23) {
              return null;
            }
          } else {
            return null;
          }
        } else {
          // The fraction's two decimal places become minutes: 9.15 gives round(915) - 900 = 15, so
          // 09:15. A trailing 分 is taken into the span.
          minute = (int) (Math.round(num * 100) - hour * 100);
          if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
            return null;
          }
          if (text.length() > end && text.charAt(end) == '分') {
            newEnd = end + 1;
          }
        }
        // The date is the chosen weekday of the shifted week with seconds set to zero, and the
        // entity is a CONCRETE DATETIME point.
        DateTime datetime = now.plusWeeks(weekOffset)
            .withDayOfWeek(currentDay)
            .withTime(hour, minute, 0);
        entity = new WeekEntity(numberStart, newEnd, text.substring(numberStart, newEnd), datetime, datetime);
        entity.setDateType(DateType.DATETIME);
        entity.setGrainType(GrainType.DATETIME);
        entity.setSubType(TimeSubType.CONCRETE);
      }
    }
    entity.setRelative(true);
    return entity;
  }

  /**
   * The end keeps the raw match length from the given start, which fits matches holding no number
   * token, such as 本周.
   */
  @Override
  protected DateTimeUnitEntity makeEntity(String text, Matcher matcher, int entityStart, DateTime start, DateTime end) {
    int entityEnd = matcher.end() + entityStart - matcher.start();
    String word = text.substring(entityStart, entityEnd);
    return new WeekEntity(entityStart, entityEnd, word, start, end);
  }

  /**
   * Moves one day back toward now after shifting by whole weeks. Offset 2 gives now plus 13 days
   * and offset -2 gives now minus 13 days; offset 0 is unchanged.
   */
  private DateTime getOffset(DateTime now, int entityOffset) {
    DateTime datetime = now.plusWeeks(entityOffset);
    if (entityOffset < 0) { // 后面一天
      datetime = datetime.plusDays(1);
    } else if (entityOffset > 0) { // 前面一天
      datetime = datetime.plusDays(-1);
    }
    return datetime;
  }

  private Entity parseLastNextWeeks(String text, Matcher matcher,
                                    TreeMap<Integer, Entity> lastLevelEntities, DateTime now) {
    return parseLastNext(text, matcher, lastLevelEntities, now, "lastNextWeeks", GrainType.WEEK);
  }

  private Entity parsePastFutureWeeks(String text, Matcher matcher,
                                      TreeMap<Integer, Entity> lastLevelEntities, DateTime now) {
    return parsePastFuture(text, matcher, lastLevelEntities, now, "pastFutureWeeks", GrainType.WEEK);
  }

  private Entity parseRecentWeeks(String text, Matcher matcher,
                                  TreeMap<Integer, Entity> lastLevelEntities, DateTime now) {
    return parseRecent(text, matcher, lastLevelEntities, now, "recentWeeks");
  }

  private Entity parseWeekDuration(String text, Matcher matcher,
                                   TreeMap<Integer, Entity> lastLevelEntities, DateTime now) {
    return parseDuration(text, matcher, lastLevelEntities, now, "weekDuration", GrainType.WEEK);
  }

  private Entity parseWeekList(String text, Matcher matcher,
                               TreeMap<Integer, Entity> lastLevelEntities, DateTime now) {
    // An unknown prefix falls back to offset 0. When a weekday follows, the computed start is
    // passed down so parseWeekDay does not recompute it; otherwise the entity spans Monday to
    // Sunday of that week.
    String weekClass = matcher.group("weekList");
    String weekDay1 = matcher.group("weekDay1");
    int entityStart = getStartByLastEntity(matcher.start(), lastLevelEntities);
    int weekOffset = MapUtils.getOrDefault(weekOffsetMap, weekClass, 0);
    if (weekDay1 != null) {
      return parseWeekDay(text, matcher, lastLevelEntities, now, "weekDay1", weekOffset, entityStart);
    } else {
      DateTimeUnitEntity entity = makeEntity(
          text,
          matcher,
          entityStart,
          getUnitStart(now, weekOffset),
          getUnitEnd(now, weekOffset));
      entity.setRelative(true);
      return entity;
    }
  }

  private Entity parseWeekOffset(String text, Matcher matcher,
                                 TreeMap<Integer, Entity> lastLevelEntities, DateTime now) {
    String matchedText = matcher.group();
    NumberEntity numberEntity = (NumberEntity) lastLevelEntities.get(matcher.start("weekOffset"));
    // The count is truncated to an int, and only endings in 前 (前, 之前, 以前) make it negative; the 后
    // forms stay positive. Start and end are both now shifted by that many weeks, giving a
    // DATE-grain OFFSET point.
    int entityOffset = (int) numberEntity.getValue();
    if (matchedText.endsWith("前")) {
      entityOffset = entityOffset * -1;
    }
    DateTimeUnitEntity entity = makeEntity(
        text,
        matcher,
        "weekOffset",
        numberEntity,
        now.plusWeeks(entityOffset),
        now.plusWeeks(entityOffset));
    entity.setGrainType(GrainType.DATE);
    entity.setSubType(TimeSubType.OFFSET);
    entity.setRelative(true);
    return entity;
  }

  /**
   * Duration bounds use getOffset, with the end at the end of its day and the start at the start
   * of its day; the day argument is ignored.
   */
  @Override
  protected DateTime getDurationEnd(DateTime now, int number, int day) {
    return getOffset(now, number).withTimeAtEndOfDay();
  }

  @Override
  protected DateTime getDurationStart(DateTime now, int offset, int day) {
    return getOffset(now, offset).withTimeAtStartOfDay();
  }

  @Override
  protected EntityType getEntityType() {
    return EntityType.Week;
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
  protected DateTime getUnitEnd(DateTime now, int offset) {
    // The unit runs from Monday 00:00 to the end of Sunday in the shifted week, so offset -1
    // covers all of last week.
    return now.plusWeeks(offset).withDayOfWeek(7).withTimeAtEndOfDay();
  }

  @Override
  protected DateTime getUnitStart(DateTime now, int offset) {
    return now.plusWeeks(offset).withDayOfWeek(1).withTimeAtStartOfDay();
  }

  /**
   * Group tests follow pattern order, so weekList, including any weekday it carries, takes
   * precedence. A match with no group set is logged as "None" and yields null.
   */
  @Override
  protected Entity parseEntity(String text, Matcher matcher,
                               TreeMap<Integer, Entity> lastLevelEntities, DateTime now,
                               DebugTool debugTool, boolean isDebug) {
    if (matcher.group("weekList") != null) {
      debugMatchingGroup(isDebug, debugTool, "weekList");
      return parseWeekList(text, matcher, lastLevelEntities, now);
    } else if (matcher.group("weekDay2") != null) {
      debugMatchingGroup(isDebug, debugTool, "weekDay2");
      return parseWeekDay(text, matcher, lastLevelEntities, now, "weekDay2");
    } else if (matcher.group("weekOffset") != null) {
      debugMatchingGroup(isDebug, debugTool, "weekOffset");
      return parseWeekOffset(text, matcher, lastLevelEntities, now);
    } else if (matcher.group("recentWeeks") != null) {
      debugMatchingGroup(isDebug, debugTool, "recentWeeks");
      return parseRecentWeeks(text, matcher, lastLevelEntities, now);
    } else if (matcher.group("pastFutureWeeks") != null) {
      debugMatchingGroup(isDebug, debugTool, "pastFutureWeeks");
      return parsePastFutureWeeks(text, matcher, lastLevelEntities, now);
    } else if (matcher.group("lastNextWeeks") != null) {
      debugMatchingGroup(isDebug, debugTool, "lastNextWeeks");
      return parseLastNextWeeks(text, matcher, lastLevelEntities, now);
    } else if (matcher.group("weekDuration") != null) {
      debugMatchingGroup(isDebug, debugTool, "weekDuration");
      return parseWeekDuration(text, matcher, lastLevelEntities, now);
    }
    debugMatchingGroup(isDebug, debugTool, "None");
    return null;
  }
}
