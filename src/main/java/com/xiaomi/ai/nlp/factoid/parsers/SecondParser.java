/*
 * Recognizes second-level time expressions in Chinese text and turns each match into a
 * SecondEntity. The static pattern joins five alternatives, and parseEntity checks their named
 * groups in the same order. Each group goes to a handler that either hands off to the inherited
 * past/future, offset or duration helpers with a grain, or builds a concrete relative point for
 * words meaning "now". Matching runs over text where recognized numbers appear as the token
 * <Number>, and lastLevelEntities maps each token's match position to its NumberEntity;
 * getLowLevelEntityTypes declares Number as the level this parser builds on.
 */
package com.xiaomi.ai.nlp.factoid.parsers;

import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.xiaomi.ai.nlp.factoid.entities.DateTimeUnitEntity;
import com.xiaomi.ai.nlp.factoid.entities.Entity;
import com.xiaomi.ai.nlp.factoid.entities.EntityType;
import com.xiaomi.ai.nlp.factoid.entities.NumberEntity;
import com.xiaomi.ai.nlp.factoid.entities.SecondEntity;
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

public class SecondParser extends DateTimeUnitParser {
  /**
   * When two alternatives can start at the same position, the earlier one wins, so "<Number>秒前" is
   * claimed by secondOffset2 before secondDuration could take just "<Number>秒"; the optional 钟
   * lets both 秒 and 秒钟 match.
   */
  private static Pattern pattern = Pattern.compile(StringUtils.join(Arrays.asList(
      "(?:过去|未来|之前|之后)(?<pastFutureSeconds><Number>|几)秒钟?",
      "过(?<secondOffset1><Number>)秒钟?",
      "(?<secondOffset2><Number>)秒钟?(?:前|之前|以前|后|之后|以后|过后)",
      "(?<secondDuration><Number>)秒钟?",
      "(?<now>当前|现在|此时此刻|此时|此刻)"
  ), "|"));

  private static List<EntityType> lowLevelEntityTypes = Collections.singletonList(EntityType.Number);

  /**
   * Widens the span around the number group with expandStart and expandEnd, so the entity's word
   * comes from text at those widened positions rather than from the raw match.
   */
  @Override
  protected DateTimeUnitEntity makeEntity(String text, Matcher matcher, String group, NumberEntity lastEntity,
                                          DateTime start, DateTime end) {
    int newStart = expandStart(matcher, group, lastEntity);
    int newEnd = expandEnd(matcher, group, lastEntity);
    String word = text.substring(newStart, newEnd);
    return new SecondEntity(newStart, newEnd, word, start, end);
  }

  @Override
  protected DateTimeUnitEntity makeEntity(String text, Matcher matcher, int entityStart, DateTime start, DateTime end) {
    // The end is the given start plus the raw match length, which keeps the span correct for the
    // now alternative, whose match holds no number token.
    int entityEnd = matcher.end() + entityStart - matcher.start();
    String word = text.substring(entityStart, entityEnd);
    return new SecondEntity(entityStart, entityEnd, word, start, end);
  }

  /**
   * "Now" words yield a point entity whose start and end are both the reference time, marked
   * DATETIME, CONCRETE and relative.
   */
  private Entity parseNow(String text, Matcher matcher,
                          TreeMap<Integer, Entity> lastLevelEntities, DateTime now) {
    int entityStart = getStartByLastEntity(matcher.start(), lastLevelEntities);
    DateTimeUnitEntity entity = makeEntity(text, matcher, entityStart, now, now);
    entity.setDateType(DateType.DATETIME);
    entity.setGrainType(GrainType.DATETIME);
    entity.setSubType(TimeSubType.CONCRETE);
    entity.setRelative(true);
    return entity;
  }

  private Entity parsePastFutureSeconds(String text, Matcher matcher,
                                        TreeMap<Integer, Entity> lastLevelEntities, DateTime now) {
    return parsePastFuture(text, matcher, lastLevelEntities, now, "pastFutureSeconds", GrainType.SECOND);
  }

  private Entity parseSecondDuration(String text, Matcher matcher,
                                     TreeMap<Integer, Entity> lastLevelEntities, DateTime now) {
    // After the shared duration handling, the number behind the group is read back by its match
    // position and stored as an int, so a value such as 2.5 is kept as 2; the result is marked not
    // relative.
    SecondEntity entity = (SecondEntity) parseDuration(text, matcher, lastLevelEntities, now, "secondDuration", GrainType.SECOND);
    entity.setSecondNumber((int) ((NumberEntity) lastLevelEntities.get(matcher.start("secondDuration"))).getValue());
    entity.setRelative(false);
    return entity;
  }

  private Entity parseSecondOffset(String text, Matcher matcher,
                                   TreeMap<Integer, Entity> lastLevelEntities, DateTime now, String group) {
    // Both offset groups share this path and differ only in the group name passed on; DATETIME
    // grain is used instead of SECOND.
    return parseOffset(text, matcher, lastLevelEntities, now, group, GrainType.DATETIME);
  }

  /**
   * Duration start and end both resolve to now plus the given seconds, and the day argument is
   * ignored, so for the same number the two hooks return the same instant.
   */
  @Override
  protected DateTime getDurationEnd(DateTime now, int number, int day) {
    return now.plusSeconds(number);
  }

  @Override
  protected DateTime getDurationStart(DateTime now, int number, int day) {
    return now.plusSeconds(number);
  }

  @Override
  protected EntityType getEntityType() {
    return EntityType.Second;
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
   * Unit start and end coincide as well: an offset of -30 gives now minus 30 seconds for both.
   */
  @Override
  protected DateTime getUnitEnd(DateTime now, int offset) {
    return now.plusSeconds(offset);
  }

  @Override
  protected DateTime getUnitStart(DateTime now, int offset) {
    return now.plusSeconds(offset);
  }

  /**
   * Groups are tested in pattern order; if none is set, the call is logged as "None" and null is
   * returned, so callers get no entity for that match.
   */
  @Override
  protected Entity parseEntity(String text, Matcher matcher,
                               TreeMap<Integer, Entity> lastLevelEntities, DateTime now,
                               DebugTool debugTool, boolean isDebug) {
    if (matcher.group("pastFutureSeconds") != null) {
      debugMatchingGroup(isDebug, debugTool, "pastFutureSeconds");
      return parsePastFutureSeconds(text, matcher, lastLevelEntities, now);
    } else if (matcher.group("secondOffset1") != null) {
      debugMatchingGroup(isDebug, debugTool, "secondOffset1");
      return parseSecondOffset(text, matcher, lastLevelEntities, now, "secondOffset1");
    } else if (matcher.group("secondOffset2") != null) {
      debugMatchingGroup(isDebug, debugTool, "secondOffset2");
      return parseSecondOffset(text, matcher, lastLevelEntities, now, "secondOffset2");
    } else if (matcher.group("secondDuration") != null) {
      debugMatchingGroup(isDebug, debugTool, "secondDuration");
      return parseSecondDuration(text, matcher, lastLevelEntities, now);
    } else if (matcher.group("now") != null) {
      debugMatchingGroup(isDebug, debugTool, "now");
      return parseNow(text, matcher, lastLevelEntities, now);
    }
    debugMatchingGroup(isDebug, debugTool, "None");
    return null;
  }
}
