/*
 * Finds festival names and solar terms, each optionally preceded by a Year entity and 的, and
 * resolves them to a concrete date through FestivalCalculator. The regex is built once at class
 * load from four name lists, and each alternative has its own year group and name group.
 * parseEntity picks the first name group that matched and passes the matching pair of group names
 * to parseFestival. parseFestival takes the year from the Year entity, or else from the reference
 * dateTime, and then asks the calculator for the date.
 */
package com.xiaomi.ai.nlp.factoid.parsers;

import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.xiaomi.ai.nlp.factoid.entities.Entity;
import com.xiaomi.ai.nlp.factoid.entities.EntityType;
import com.xiaomi.ai.nlp.factoid.entities.FestivalEntity;
import com.xiaomi.ai.nlp.factoid.entities.YearEntity;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.utils.FestivalCalculator;
import com.xiaomi.ai.nlp.lm.util.StringUtils;
import com.xiaomi.ai.nlp.factoid.utils.debug.DebugTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class FestivalParser extends RegexBasedParser {
  /**
   * Each list of names is joined into one alternative in the order solar, lunar, western and solar
   * term. A name that appears in two lists is therefore claimed by the earlier alternative.
   */
  private static Pattern pattern = Pattern.compile(StringUtils.join(constructPatterns(), "|"));
  /**
   * Year entities are the only lower-level input. They fill the optional year groups.
   */
  private static List<EntityType> lowLevelEntityTypes = Collections.singletonList(EntityType.Year);

  private static List<String> constructPatterns() {
    List<String> result = new ArrayList<>();
    result.add("(?<solarFesYear><Year>)?的?(?<solarFes>" + StringUtils.join(FestivalCalculator.getAllSolarFestivals(),
        "|") + ")");
    result.add("(?<lunarFesYear><Year>)?的?(?<lunarFes>" + StringUtils.join(
        FestivalCalculator.getAllLunarFestivals(), "|") + ")");
    result.add("(?<westernFesYear><Year>)?的?(?<westernFes>" + StringUtils.join(
        FestivalCalculator.getAllWesternFestivals(), "|") + ")");
    result.add("(?<solarTermYear><Year>)?的?(?<solarTerm>" + StringUtils.join(FestivalCalculator.getAllSolarTerms(),
        "|") + ")");
    return result;
  }

  @Override
  protected EntityType getEntityType() {
    return EntityType.Festival;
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
   * The year and fes arguments are group names in the pattern, not text. Every wrapper below
   * passes the year group and name group of its own alternative.
   */
  private Entity parseFestival(String sentence, Matcher matcher, TreeMap<Integer, Entity> lowerEntities,
      DateTime dateTime, String year, String fes) {
    int y;
    int dateStart = getStartByLastEntity(matcher.start(), lowerEntities);
    // Without a year, the span keeps the match length from the adjusted start.
    int dateEnd = dateStart + matcher.group().length();
    boolean specifiedYear = matcher.group(year) != null;
    if (specifiedYear) {
      // With a year, the Year entity stored at the year group's offset supplies the year, and the
      // span is widened around that entity.
      YearEntity yearEntity = (YearEntity) lowerEntities.get(matcher.start(year));
      y = yearEntity.getStartDateTime().getYear();
      dateStart = expandStart(matcher, year, yearEntity);
      dateEnd = expandEnd(matcher, year, yearEntity);
    } else {
      y = dateTime.getYear();
    }

    String fesName = matcher.group(fes);
    DateTime festival;
    // Without an explicit year, a date already past rolls over to next year
    switch (fes) {
      case "solarFes":
        festival = FestivalCalculator.getSolarFestival(fesName, y);
        if (!specifiedYear && festival != null && festival.getMillis() < dateTime.getMillis()) {
          festival = FestivalCalculator.getSolarFestival(fesName, y + 1);
        }
        break;
      case "lunarFes":
        festival = FestivalCalculator.getLunarFestival(fesName, y);
        if (!specifiedYear && festival != null && festival.getMillis() < dateTime.getMillis()) {
          festival = FestivalCalculator.getLunarFestival(fesName, y + 1);
        }
        break;
      case "westernFes":
        festival = FestivalCalculator.getWestFesival(fesName, y);
        if (!specifiedYear && festival != null && festival.getMillis() < dateTime.getMillis()) {
          festival = FestivalCalculator.getWestFesival(fesName, y + 1);
        }
        break;
      case "solarTerm":
        festival = FestivalCalculator.getSolarTerm(fesName, y);
        if (!specifiedYear && festival != null && festival.getMillis() < dateTime.getMillis()) {
          festival = FestivalCalculator.getSolarTerm(fesName, y + 1);
        }
        break;
      // Only the four name groups above are handled, so any other group name produces no entity.
      default:
        return null;
    }

    return new FestivalEntity(dateStart, dateEnd, sentence.substring(dateStart, dateEnd), festival);
  }

  private Entity parseLunarFestival(String sentence, Matcher matcher, TreeMap<Integer, Entity> lowerEntities,
      DateTime dateTime) {
    return parseFestival(sentence, matcher, lowerEntities, dateTime, "lunarFesYear", "lunarFes");
  }

  private Entity parseSolarFestival(String sentence, Matcher matcher, TreeMap<Integer, Entity> lowerEntities,
      DateTime dateTime) {
    return parseFestival(sentence, matcher, lowerEntities, dateTime, "solarFesYear", "solarFes");
  }

  private Entity parseSolarTerms(String sentence, Matcher matcher, TreeMap<Integer, Entity> lowerEntities,
      DateTime dateTime) {
    return parseFestival(sentence, matcher, lowerEntities, dateTime, "solarTermYear", "solarTerm");
  }

  private Entity parseWesternFestival(String sentence, Matcher matcher, TreeMap<Integer, Entity> lowerEntities,
      DateTime dateTime) {
    return parseFestival(sentence, matcher, lowerEntities, dateTime, "westernFesYear", "westernFes");
  }

  @Override
  protected Entity parseEntity(String sentence, Matcher matcher, TreeMap<Integer, Entity> lowLevelEntities,
      DateTime dateTime, DebugTool debugTool, boolean debugOn) {
    // The groups are tested in the same order as the alternatives in the pattern, and the first
    // name group that matched decides the festival kind.
    if (matcher.group("solarFes") != null) {
      debugMatchingGroup(debugOn, debugTool, "solarFes");
      return parseSolarFestival(sentence, matcher, lowLevelEntities, dateTime);
    } else if (matcher.group("lunarFes") != null) {
      debugMatchingGroup(debugOn, debugTool, "lunarFes");
      return parseLunarFestival(sentence, matcher, lowLevelEntities, dateTime);
    } else if (matcher.group("westernFes") != null) {
      debugMatchingGroup(debugOn, debugTool, "westernFes");
      return parseWesternFestival(sentence, matcher, lowLevelEntities, dateTime);
    } else if (matcher.group("solarTerm") != null) {
      debugMatchingGroup(debugOn, debugTool, "solarTerm");
      return parseSolarTerms(sentence, matcher, lowLevelEntities, dateTime);
    } else {
      debugMatchingGroup(debugOn, debugTool, "None");
    }

    return null;
  }
}
