/*
 * Finds day-level time expressions in Chinese text and turns each into a DayEntity with a start
 * and an end DateTime. These include a numbered day of the month, relative day words, "N days
 * before/after", parts of the day and spans of several days. One combined regex holds an
 * alternative per expression kind, each with its own named group, and refers to Number entities
 * found earlier through a "<Number>" token. parseEntity tests the groups in a fixed order and
 * hands the match to one helper. The helper looks up that Number entity in the TreeMap by its
 * offset, computes dates from the reference dateTime and builds the entity through makeEntity. Two
 * static tables, shared by several helpers, map words to day offsets and to DayType values.
 */
package com.xiaomi.ai.nlp.factoid.parsers;

import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.xiaomi.ai.nlp.factoid.entities.DateTimeUnitEntity;
import com.xiaomi.ai.nlp.factoid.entities.DayEntity;
import com.xiaomi.ai.nlp.factoid.entities.Entity;
import com.xiaomi.ai.nlp.factoid.entities.EntityType;
import com.xiaomi.ai.nlp.factoid.entities.NumberEntity;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DayType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.GrainType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.TimeSubType;
import com.xiaomi.ai.nlp.factoid.utils.MapUtils;
import com.xiaomi.ai.nlp.lm.util.StringUtils;
import com.xiaomi.ai.nlp.factoid.utils.debug.DebugTool;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.xiaomi.ai.nlp.lm.util.Pair;

public class DayParser extends DateTimeUnitParser {
  /**
   * Alternation is tried left to right at each position, so the order of the alternatives decides
   * overlaps: "<Number>日" is taken by numberDay1 before dayDuration, and "<Number>天前" by dayOffset
   * before dayDuration. numberDay2 matches a bare number only when the lookbehind sees "<Number>月"
   * just before it.
   */
  private static Pattern pattern = Pattern.compile(StringUtils.join(Arrays.asList(
      "(?<numberDay1><Number>)(?:日|号)",
      "(?<=<Number>月)(?<numberDay2><Number>)",
      "(?<dayList>今天|今日|明天|明日|昨天|昨日|前天|后天|大前天|大大前天|大后天|大大后天|明天的后天)",
      "(?<dayOffset><Number>)(?:天|日)半?(前|之前|以前|后|之后|以后|过后)",
      "(?<partOfDay>早上|早晨|下午|晚上|中午|上午|傍晚|黄昏|凌晨|半夜)",
      "(?<abbrDayPart>今早|明早|今晚|明晚|昨晚)",
      "(?:最近|这|近)(?<recentDays><Number>|几)(?:天|日)",
      "(?:过去|未来|之前|之后)的?(?<pastFutureDays><Number>|几|半)(?:天|日)",
      "(?:前|后)(?<lastNextDays><Number>|几)(?:天|日)",
      "今明(?<todayTomorrow><Number>)?天?",
      "(?<futureTwoDays>明后天?)",
      "(?<recent>最近)",
      "(?<dayDuration><Number>)天半?"
  ), "|"));

  /**
   * Day offsets from the reference date for relative day words, for example 大后天 is +3 and 昨天 is
   * -1. The abbreviated part-of-day words carry an offset too, so parseAbbrDayPart can read its
   * date shift from this table.
   */
  private static Map<String, Integer> dayOffsetMap = new HashMap<String, Integer>() {{
    put("今天", 0);
    put("今日", 0);
    put("明天", 1);
    put("明日", 1);
    put("昨天", -1);
    put("昨日", -1);
    put("前天", -2);
    put("后天", 2);
    put("大前天", -3);
    put("大后天", 3);
    put("大大前天", -4);
    put("大大后天", 4);
    put("明天的后天", 3);
    put("今早", 0);
    put("明早", 1);
    put("今晚", 0);
    put("明晚", 1);
    put("昨晚", -1);
  }};

  /**
   * The abbreviated forms such as 明晚 map to the same DayType as their full words. This lets
   * getPartOfDayDuration serve both partOfDay and abbrDayPart matches.
   */
  private static Map<String, DayType> dayTypeMap = new HashMap<String, DayType>() {{
    put("早上", DayType.MORNING);
    put("早晨", DayType.MORNING);
    put("下午", DayType.AFTERNOON);
    put("晚上", DayType.NIGHT);
    put("中午", DayType.NOON);
    put("上午", DayType.FORENOON);
    put("傍晚", DayType.EVENING);
    put("黄昏", DayType.EVENING);
    put("凌晨", DayType.EARLY_MORNING);
    put("半夜", DayType.EARLY_MORNING);
    put("今早", DayType.MORNING);
    put("明早", DayType.MORNING);
    put("今晚", DayType.NIGHT);
    put("明晚", DayType.NIGHT);
    put("昨晚", DayType.NIGHT);
  }};

  /**
   * Number entities are the only lower-level input this parser reads. Every helper that needs a
   * number fetches it from lowLevelEntities.
   */
  private static List<EntityType> lowLevelEntityTypes = Collections.singletonList(EntityType.Number);

  @Override
  protected DateTimeUnitEntity makeEntity(String sentence, Matcher matcher, String groupName, NumberEntity num,
      DateTime startDateTime, DateTime endDateTime) {
    // The span is widened around the Number entity by the inherited expand helpers, so the
    // entity's text covers the whole match and not just the group.
    int start = expandStart(matcher, groupName, num);
    int end = expandEnd(matcher, groupName, num);
    return new DayEntity(start, end, sentence.substring(start, end), startDateTime, endDateTime);
  }

  @Override
  protected DateTimeUnitEntity makeEntity(String sentence, Matcher matcher, int start, DateTime startDateTime,
      DateTime endDateTime) {
    // The match length is kept and the span is moved to begin at start. For example, a match over
    // 10..12 with start 8 gives end 10 and text sentence[8, 10).
    int end = matcher.end() + start - matcher.start();
    return new DayEntity(start, end, sentence.substring(start, end), startDateTime, endDateTime);
  }

  /**
   * Each part of the day maps to a fixed hour window on the given date, for example 下午 gives 12:00
   * to 17:00 and 晚上 gives 18:00 to 23:59:59. partOfDayStop must be a key of dayTypeMap, because
   * switching on a null enum throws a NullPointerException. The regex alternatives that reach this
   * method only match such keys.
   */
  private Pair<DateTime, DateTime> getPartOfDayDuration(DateTime dateTime, String partOfDayStop) {
    DateTime startDateTime;
    DateTime endDateTime;
    switch (dayTypeMap.get(partOfDayStop)) {
      case EARLY_MORNING:
        startDateTime = dateTime.withTime(0, 0, 0);
        endDateTime = dateTime.withTime(6, 0, 0);
        break;
      case MORNING:
        startDateTime = dateTime.withTime(6, 0, 0);
        endDateTime = dateTime.withTime(8, 0, 0);
        break;
      case FORENOON:
        startDateTime = dateTime.withTime(8, 0, 0);
        endDateTime = dateTime.withTime(11, 0, 0);
        break;
      case NOON:
        startDateTime = dateTime.withTime(11, 0, 0);
        endDateTime = dateTime.withTime(12, 0, 0);
        break;
      case AFTERNOON:
        startDateTime = dateTime.withTime(12, 0, 0);
        endDateTime = dateTime.withTime(17, 0, 0);
        break;
      case EVENING:
        startDateTime = dateTime.withTime(17, 0, 0);
        endDateTime = dateTime.withTime(18, 0, 0);
        break;
      case NIGHT:
        startDateTime = dateTime.withTime(18, 0, 0);
        endDateTime = dateTime.withTime(23, 59, 59);
        break;
      // Any DayType not listed above gets the same 00:00 to 06:00 window as EARLY_MORNING.
      default:
        startDateTime = dateTime.withTime(0, 0, 0);
        endDateTime = dateTime.withTime(6, 0, 0);
    }

    return new Pair<>(startDateTime, endDateTime);
  }

  @Override
  protected DateTime getDurationEnd(DateTime dateTime, int value, int extra) {
    // A positive count includes the current day, so 3 moves the end 2 days forward, while a
    // negative count is applied as is. Each unit of extra adds 12 hours.
    return dateTime.plusDays(value > 0 ? value - 1 : value).plusHours(extra * 12);
  }

  @Override
  protected EntityType getEntityType() {
    return EntityType.Day;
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
  protected DateTime getDurationStart(DateTime dateTime, int value, int extra) {
    // This mirrors getDurationEnd: a negative count includes the current day, so -3 moves the
    // start 2 days back, while a positive count is applied as is.
    return dateTime.plusDays(value < 0 ? value + 1 : value).plusHours(extra * 12);
  }

  @Override
  protected DateTime getUnitEnd(DateTime dateTime, int value) {
    // The end is the last second of the day that lies value days from dateTime.
    return dateTime.plusDays(value).withTime(23, 59, 59);
  }

  @Override
  protected DateTime getUnitStart(DateTime dateTime, int value) {
    // The start is midnight of the day that lies value days from dateTime. Together with
    // getUnitEnd it covers that whole day.
    return dateTime.plusDays(value).withTimeAtStartOfDay();
  }

  @Override
  protected Entity parseEntity(String sentence, Matcher matcher, TreeMap<Integer, Entity> lowLevelEntities,
      DateTime dateTime, DebugTool debugTool, boolean debugOn) {
    // Exactly one group is taken: the first non-null group in this order. The result is null when
    // no group matched or when the chosen helper returns null, for example for an out-of-range day
    // number.
    if (matcher.group("numberDay1") != null) {
      debugMatchingGroup(debugOn, debugTool, "numberDay1");
      return parseNumberDay(sentence, matcher, lowLevelEntities, dateTime, "numberDay1");
    } else if (matcher.group("numberDay2") != null) {
      debugMatchingGroup(debugOn, debugTool, "numberDay2");
      return parseNumberDay(sentence, matcher, lowLevelEntities, dateTime, "numberDay2");
    } else if (matcher.group("dayList") != null) {
      debugMatchingGroup(debugOn, debugTool, "dayList");
      return parseDayList(sentence, matcher, lowLevelEntities, dateTime);
    } else if (matcher.group("dayOffset") != null) {
      debugMatchingGroup(debugOn, debugTool, "dayOffset");
      return parseDayOffset(sentence, matcher, lowLevelEntities, dateTime);
    } else if (matcher.group("partOfDay") != null) {
      debugMatchingGroup(debugOn, debugTool, "partOfDay");
      return parsePartOfDay(sentence, matcher, lowLevelEntities, dateTime);
    } else if (matcher.group("abbrDayPart") != null) {
      debugMatchingGroup(debugOn, debugTool, "abbrDayPart");
      return parseAbbrDayPart(sentence, matcher, lowLevelEntities, dateTime);
    } else if (matcher.group("recentDays") != null) {
      debugMatchingGroup(debugOn, debugTool, "recentDays");
      return parseRecentDays(sentence, matcher, lowLevelEntities, dateTime);
    } else if (matcher.group("pastFutureDays") != null) {
      debugMatchingGroup(debugOn, debugTool, "pastFutureDays");
      return parsePastFutureDays(sentence, matcher, lowLevelEntities, dateTime);
    } else if (matcher.group("lastNextDays") != null) {
      debugMatchingGroup(debugOn, debugTool, "lastNextDays");
      return parseLastNextDays(sentence, matcher, lowLevelEntities, dateTime);
    } else if (matcher.group("todayTomorrow") != null || matcher.group().startsWith("今明")) {
      debugMatchingGroup(debugOn, debugTool, "todayTomorrow");
      return parseTodayTomorrow(sentence, matcher, lowLevelEntities, dateTime);
    } else if (matcher.group("futureTwoDays") != null) {
      debugMatchingGroup(debugOn, debugTool, "futureTwoDays");
      return parseFutureTwoDays(sentence, matcher, lowLevelEntities, dateTime);
    } else if (matcher.group("recent") != null) {
      debugMatchingGroup(debugOn, debugTool, "recent");
      return parseRecentStr(sentence, matcher, lowLevelEntities, dateTime);
    } else if (matcher.group("dayDuration") != null) {
      debugMatchingGroup(debugOn, debugTool, "dayDuration");
      return parseDayDuration(sentence, matcher, lowLevelEntities, dateTime);
    } else {
      debugMatchingGroup(debugOn, debugTool, "None");
    }

    return null;
  }

  private Entity parseAbbrDayPart(String sentence, Matcher matcher, TreeMap<Integer, Entity> lowLevelEntities,
      DateTime dateTime) {
    String dayStop = matcher.group("abbrDayPart");
    int start = getStartByLastEntity(matcher.start(), lowLevelEntities);
    // For example, 明晚 gives +1, so the window below is 18:00 to 23:59:59 of the next day.
    int value = dayOffsetMap.get(dayStop);
    dateTime = dateTime.plusDays(value);

    Pair<DateTime, DateTime> p = getPartOfDayDuration(dateTime, dayStop);
    // The hour window comes from the abbreviated word itself. Unlike parsePartOfDay, the date is
    // first shifted and the entity is marked relative.
    DayEntity entity = (DayEntity) makeEntity(sentence, matcher, start, p.getKey(), p.getValue());
    entity.setGrainType(GrainType.PARTOFDAY);
    entity.setDayType(dayTypeMap.get(dayStop));
    entity.setRelative(true);
    return entity;
  }

  private Entity parseDayDuration(String sentence, Matcher matcher, TreeMap<Integer, Entity> lowLevelEntities,
      DateTime dateTime) {
    // The inherited duration logic builds the span at DAY grain. The end is then moved one more
    // day forward.
    DateTimeUnitEntity entity = parseDuration(sentence, matcher, lowLevelEntities, dateTime, "dayDuration",
        GrainType.DAY);
    entity.setEndDateTime(entity.getEndDateTime().plusDays(1));
    return entity;
  }

  private Entity parseDayList(String sentence, Matcher matcher, TreeMap<Integer, Entity> lowLevelEntities,
      DateTime dateTime) {
    String dayFragment = matcher.group("dayList");
    // For example, 后天 gives 2, so the entity spans day+2 from 00:00 to 23:59:59.
    int value = MapUtils.getOrDefault(dayOffsetMap, dayFragment, 0);
    int start = getStartByLastEntity(matcher.start(), lowLevelEntities);
    DayEntity entity = (DayEntity) makeEntity(sentence, matcher, start, getUnitStart(dateTime, value),
        getUnitEnd(dateTime, value));
    entity.setDateType(DateType.DATE);
    entity.setGrainType(GrainType.DATE);
    entity.setRelative(true);
    return entity;
  }

  private Entity parseDayOffset(String sentence, Matcher matcher, TreeMap<Integer, Entity> lowLevelEntities,
      DateTime dateTime) {
    // The Number entity is stored under the offset where the dayOffset group starts.
    NumberEntity number = (NumberEntity) lowLevelEntities.get(matcher.start("dayOffset"));
    int value = (int) number.getValue();
    // Any 前 in the whole match, including 之前 and 以前, makes the offset negative. So "3天前" is -3
    // days and "3天后" is +3 days.
    if (matcher.group().contains("前")) {
      value = value * -1;
    }
    dateTime = dateTime.plusDays(value);
    // Start and end are the same instant: the reference time of day is kept and only the date
    // moves.
    DayEntity entity = (DayEntity) makeEntity(sentence, matcher, "dayOffset", number, dateTime, dateTime);
    entity.setDateType(DateType.DATE);
    entity.setGrainType(GrainType.DATE);
    entity.setSubType(TimeSubType.OFFSET);
    entity.setRelative(true);
    return entity;
  }

  private Entity parseFutureTwoDays(String sentence, Matcher matcher, TreeMap<Integer, Entity> lowLevelEntities,
      DateTime dateTime) {
    int start = getStartByLastEntity(matcher.start(), lowLevelEntities);
    // 明后 and 明后天 cover tomorrow from its start through the end of the day after tomorrow.
    DateTime startDateTime = dateTime.plusDays(1).withTimeAtStartOfDay();
    DateTime endDateTime = dateTime.plusDays(2).withTimeAtEndOfDay();
    DateTimeUnitEntity entity = makeEntity(sentence, matcher, start, startDateTime, endDateTime);
    entity.setRelative(true);
    return entity;
  }

  private Entity parseLastNextDays(String sentence, Matcher matcher, TreeMap<Integer, Entity> lowLevelEntities,
      DateTime dateTime) {
    return parseLastNext(sentence, matcher, lowLevelEntities, dateTime, "lastNextDays", GrainType.DAY);
  }

  private Entity parseNumberDay(String sentence, Matcher matcher, TreeMap<Integer, Entity> lowerEntities,
      DateTime dateTime, String groupName) {
    NumberEntity num = (NumberEntity) lowerEntities.get(matcher.start(groupName));
    // The number is cast to int, so any fraction is dropped.
    int day = (int) num.getValue();
    // A day outside 1..31, such as 35号, yields no entity. The month is not consulted here.
    if (day < 1 || day > 31) {
      return null;
    }
    // Start and end stay at the reference dateTime. The day of the month is carried separately
    // through setDateNumber.
    DayEntity entity = (DayEntity) makeEntity(sentence, matcher, groupName, num, dateTime, dateTime);
    entity.setDateNumber(day);
    entity.setDateType(DateType.DATE);
    entity.setGrainType(GrainType.DATE);
    entity.setSubType(TimeSubType.CONCRETE);
    return entity;
  }

  private Entity parsePartOfDay(String sentence, Matcher matcher, TreeMap<Integer, Entity> lowerEntities,
      DateTime dateTime) {
    String dayStop = matcher.group("partOfDay");
    int start = getStartByLastEntity(matcher.start(), lowerEntities);
    // The window is applied to the reference date itself, and this entity is not marked relative.
    Pair<DateTime, DateTime> p = getPartOfDayDuration(dateTime, dayStop);
    DayEntity entity = (DayEntity) makeEntity(sentence, matcher, start, p.getKey(), p.getValue());
    entity.setGrainType(GrainType.PARTOFDAY);
    entity.setDayType(dayTypeMap.get(dayStop));
    return entity;
  }

  private Entity parsePastFutureDays(String sentence, Matcher matcher, TreeMap<Integer, Entity> lowLevelEntities,
      DateTime dateTime) {
    return parsePastFuture(sentence, matcher, lowLevelEntities, dateTime, "pastFutureDays", GrainType.DAY);
  }

  private Entity parseRecentDays(String sentence, Matcher matcher, TreeMap<Integer, Entity> lowLevelEntities,
      DateTime dateTime) {
    // The inherited parseRecent builds the span. Both ends are then widened to whole days.
    DateTimeUnitEntity entity = parseRecent(sentence, matcher, lowLevelEntities, dateTime, "recentDays");
    entity.setStartDateTime(entity.getStartDateTime().withTimeAtStartOfDay());
    entity.setEndDateTime(entity.getEndDateTime().withTimeAtEndOfDay());
    return entity;
  }

  private Entity parseRecentStr(String sentence, Matcher matcher, TreeMap<Integer, Entity> lowLevelEntities,
      DateTime dateTime) {
    int start = getStartByLastEntity(matcher.start(), lowLevelEntities);
    // A bare 最近 covers five days: from the start of two days before the reference date to the end
    // of two days after it.
    DateTime startDateTime = dateTime.plusDays(-2).withTimeAtStartOfDay();
    DateTime endDateTime = dateTime.plusDays(2).withTimeAtEndOfDay();
    DateTimeUnitEntity entity = makeEntity(sentence, matcher, start, startDateTime, endDateTime);
    entity.setGrainType(GrainType.RECENT);
    entity.setRelative(true);
    return entity;
  }

  private Entity parseTodayTomorrow(String sentence, Matcher matcher, TreeMap<Integer, Entity> lowLevelEntities,
      DateTime dateTime) {
    // When the optional number did not match, its group start is not an entity offset, so no
    // Number entity is found and the first branch below is used.
    int tt = matcher.start("todayTomorrow");
    NumberEntity number = (NumberEntity) lowLevelEntities.get(tt);
    // With or without a number, the span runs from the start of today to the end of tomorrow. The
    // number only affects how far the matched text reaches.
    DateTime startDateTime = dateTime.withTimeAtStartOfDay();
    DateTime endTDateTime = dateTime.plusDays(1);
    DateTime endDateTime = endTDateTime.withTimeAtEndOfDay();
    DateTimeUnitEntity entity = number == null
        ? makeEntity(sentence, matcher, getStartByLastEntity(matcher.start(), lowLevelEntities), startDateTime,
            endDateTime)
        : makeEntity(sentence, matcher, "todayTomorrow", number, startDateTime, endDateTime);
    entity.setRelative(true);
    return entity;
  }
}
