/*
 * Recognizes levels written as an optional "第", a Number and "级" or "档", such as "第3档" or "5级",
 * and turns them into LevelEntity objects. parseEntity sends a concreteLevel match to
 * parseConcrete, inherited from NumberBasedParser. The makeEntity override decides that the result
 * is a LevelEntity.
 */
package com.xiaomi.ai.nlp.factoid.parsers;

import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.xiaomi.ai.nlp.factoid.entities.Entity;
import com.xiaomi.ai.nlp.factoid.entities.EntityType;
import com.xiaomi.ai.nlp.factoid.entities.LevelEntity;
import com.xiaomi.ai.nlp.factoid.entities.NumberBasedEntity;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.lm.util.StringUtils;
import com.xiaomi.ai.nlp.factoid.utils.debug.DebugTool;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/**
 * A level parser.
 * 
 */
public class LevelParser extends NumberBasedParser {
  /**
   * With one alternative the join adds no "|", so the pattern is just that expression.
   */
  private static Pattern pattern = Pattern.compile(StringUtils
      .join(Arrays.asList("第?(?<concreteLevel><Number>)(?:级|档)"), "|"));

  private static List<EntityType> lowLevelEntityTypes = Collections.singletonList(EntityType.Number);

  private Entity parseConcreteLevel(String normalText, Matcher matcher,
      TreeMap<Integer, Entity> entityMap, String groupName) {
    return parseConcrete(normalText, matcher, entityMap, groupName);
  }

  @Override
  protected EntityType getEntityType() {
    return EntityType.Level;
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
   * Only the concrete value is kept; base and isBase10 are dropped.
   */
  @Override
  NumberBasedEntity makeEntity(int start, int end, String text, double concreteValue,
      double base, boolean isBase10) {
    return new LevelEntity(start, end, text, concreteValue);
  }

  @Override
  protected Entity parseEntity(String normalText, Matcher matcher,
      TreeMap<Integer, Entity> entityMap, DateTime refDate, DebugTool debugTool, boolean isDebug) {
    Entity result = null;
    // concreteLevel is the only group, so any match takes this branch.
    if (matcher.group("concreteLevel") != null) {
      debugMatchingGroup(isDebug, debugTool, "concreteLevel");
      result = parseConcreteLevel(normalText, matcher, entityMap, "concreteLevel");
    } else {
      debugMatchingGroup(isDebug, debugTool, "None");
    }
    return result;
  }
}
