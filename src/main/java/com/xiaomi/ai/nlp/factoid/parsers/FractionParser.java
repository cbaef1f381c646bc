/*
 * Recognizes Chinese and symbolic fractions and percentages whose numbers are already Number
 * entities, and turns each match into a FractionEntity holding a decimal value. parseEntity checks
 * which named group of the combined pattern took part in the match and hands off to one helper per
 * form. Each helper fetches its Number entity from entityMap by the group's start offset, computes
 * the value, and sets the span with the inherited expandStart and expandEnd. A helper that returns
 * null rejects the match.
 */
package com.xiaomi.ai.nlp.factoid.parsers;

import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.xiaomi.ai.nlp.factoid.entities.Entity;
import com.xiaomi.ai.nlp.factoid.entities.EntityType;
import com.xiaomi.ai.nlp.factoid.entities.FractionEntity;
import com.xiaomi.ai.nlp.factoid.entities.NumberEntity;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.lm.util.StringUtils;
import com.xiaomi.ai.nlp.factoid.utils.debug.DebugTool;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/**
 * A fraction parser.
 * 
 */
public class FractionParser extends RegexBasedParser {
  /**
   * Five alternatives joined with "|": "N分之M", "M/N", "百|千|万分之N", "N%" or "N‰", and "N半". The
   * group that is set tells parseEntity which helper to call.
   */
  private static Pattern pattern = Pattern
      .compile(StringUtils.join(
          Arrays.asList("(?<total><Number>)分之(?<parts><Number>)",
              "(?<symbParts><Number>)/(?<symbTotal><Number>)", "(?:百|千|万)分之(?<percent><Number>)",
              "(?<symbPercent><Number>)(?:%|‰)", "(?<half><Number>)半"), "|"));

  private static List<EntityType> lowLevelEntityTypes = Collections.singletonList(EntityType.Number);

  /**
   * Parse patterns like "{half : Number}"
   */
  private Entity parseHalf(String normalText, Matcher matcher, TreeMap<Integer, Entity> entityMap) {
    // Only a number whose integer part is 1 is accepted, so "一半" gives 0.5. Any other count
    // returns null and drops the match.
    NumberEntity numberEntity = (NumberEntity) entityMap.get(matcher.start("half"));
    int start = expandStart(matcher, "half", numberEntity);
    int end = expandEnd(matcher, "half", numberEntity);
    double value = numberEntity.getValue();
    double fractionValue = 0;
    if (((int) value) == 1) {
      fractionValue = 0.5;
    } else {
      return null;
    }
    return new FractionEntity(start, end, normalText.substring(start, end), fractionValue);
  }

  /**
   * Parse patterns like "{百|千|万 : Number} 分之 {value: Number}"
   */
  private Entity parsePercent(String normalText, Matcher matcher, TreeMap<Integer, Entity> entityMap) {
    // The whole match starts with the scale character, so "百分之五" gives 5 / 100 = 0.05, "千分之五"
    // gives 0.005 and "万分之五" gives 0.0005.
    NumberEntity numberEntity = (NumberEntity) entityMap.get(matcher.start("percent"));
    int start = expandStart(matcher, "percent", numberEntity);
    int end = expandEnd(matcher, "percent", numberEntity);
    double value = numberEntity.getValue();
    String prefix = matcher.group();
    double fractionValue = value
        / (prefix.startsWith("百") ? 100 : (prefix.startsWith("千") ? 1000 : 10000));
    return new FractionEntity(start, end, normalText.substring(start, end), fractionValue);
  }

  /**
   * Parse patterns like "{value : Number} %|‰"
   */
  private Entity parseSymbPercent(String normalText, Matcher matcher,
      TreeMap<Integer, Entity> entityMap) {
    // The whole match ends with the symbol, so "5%" gives 5 / 100 = 0.05 and "5‰" gives 5 / 1000 =
    // 0.005.
    NumberEntity numberEntity = (NumberEntity) entityMap.get(matcher.start("symbPercent"));
    int start = expandStart(matcher, "symbPercent", numberEntity);
    int end = expandEnd(matcher, "symbPercent", numberEntity);
    double value = numberEntity.getValue();
    String prefix = matcher.group();
    double fractionValue = value / (prefix.endsWith("%") ? 100 : 1000);
    return new FractionEntity(start, end, normalText.substring(start, end), fractionValue);
  }

  /**
   * Parse patterns like "{total : Number} 分之 {parts: Number}"
   */
  private Entity parseTotalAndParts(String normalText, Matcher matcher,
      TreeMap<Integer, Entity> entityMap, String totalGroup, String partsGroup) {
    // The lookups are crossed: totalEntity is read at the parts group and partsEntity at the total
    // group. The value is therefore the number after 分之 (or before "/") divided by the other one.
    // "三分之一" gives 1 / 3, and "1/3" (symbParts = 1, symbTotal = 3) also gives 1 / 3.
    NumberEntity totalEntity = (NumberEntity) entityMap.get(matcher.start(partsGroup));
    NumberEntity partsEntity = (NumberEntity) entityMap.get(matcher.start(totalGroup));
    double total = totalEntity.getValue();
    double parts = partsEntity.getValue();
    double fractionValue = 0;
    // A zero denominator leaves the value at 0 instead of dividing.
    if (parts != 0) {
      fractionValue = total / parts;
    }
    int start;
    int end;
    // Only "total" ends in lowercase "total", since "symbTotal" ends in "Total". This branch is
    // therefore the Chinese form, where the total group comes first in the text. Either way the
    // span runs from the earlier group's Number to the later one's.
    if (totalGroup.endsWith("total")) {
      start = expandStart(matcher, totalGroup, partsEntity);
      end = expandEnd(matcher, partsGroup, totalEntity);
    } else {
      start = expandStart(matcher, partsGroup, totalEntity);
      end = expandEnd(matcher, totalGroup, partsEntity);
    }

    return new FractionEntity(start, end, normalText.substring(start, end), fractionValue);
  }

  @Override
  protected EntityType getEntityType() {
    return EntityType.Fraction;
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
   * Only the groups of the alternative that matched are non-null, so at most one helper runs. The
   * result is null when no group is set.
   */
  @Override
  protected Entity parseEntity(String normalText, Matcher matcher,
      TreeMap<Integer, Entity> entityMap, DateTime refDate, DebugTool debugTool, boolean isDebug) {
    Entity result = null;
    if (matcher.group("total") != null) {
      debugMatchingGroup(isDebug, debugTool, "total and parts");
      result = parseTotalAndParts(normalText, matcher, entityMap, "total", "parts");
    } else if (matcher.group("symbTotal") != null) {
      debugMatchingGroup(isDebug, debugTool, "symbolic total and parts");
      result = parseTotalAndParts(normalText, matcher, entityMap, "symbTotal", "symbParts");
    } else if (matcher.group("percent") != null) {
      debugMatchingGroup(isDebug, debugTool, "percent");
      result = parsePercent(normalText, matcher, entityMap);
    } else if (matcher.group("symbPercent") != null) {
      debugMatchingGroup(isDebug, debugTool, "symbolic percent");
      result = parseSymbPercent(normalText, matcher, entityMap);
    } else if (matcher.group("half") != null) {
      debugMatchingGroup(isDebug, debugTool, "half");
      result = parseHalf(normalText, matcher, entityMap);
    } else {
      debugMatchingGroup(isDebug, debugTool, "None");
    }
    return result;
  }
}
