/*
 * Recognizes lunar-calendar dates such as "农历腊月廿三" or "农历闰四月初五", built on Year and Number
 * entities. The date is converted to the Gregorian calendar with LunarUtil.lunar2Solar.
 * parseEntity reads the year, leap flag, month and day from named groups and works out the span.
 * It returns a LunarEntity at midnight of the converted day, or null when a part is out of range
 * or the conversion fails.
 */
package com.xiaomi.ai.nlp.factoid.parsers;

import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.xiaomi.ai.nlp.factoid.entities.DateTimeUnitEntity;
import com.xiaomi.ai.nlp.factoid.entities.Entity;
import com.xiaomi.ai.nlp.factoid.entities.EntityType;
import com.xiaomi.ai.nlp.factoid.entities.LunarEntity;
import com.xiaomi.ai.nlp.factoid.entities.NumberEntity;
import com.xiaomi.ai.nlp.factoid.entities.YearEntity;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.utils.LunarUtil;
import com.xiaomi.ai.nlp.factoid.utils.Solar;
import com.xiaomi.ai.nlp.lm.util.StringUtils;
import com.xiaomi.ai.nlp.factoid.utils.debug.DebugTool;

import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/**
 * A <annotation>农历</annotation> parser
 * 
 */
public class LunarDateParser extends RegexBasedParser {
  /**
   * "农历" may stand before or after the year and "的" is optional. A tens prefix and a trailing "日"
   * may surround the day Number.
   */
  private static Pattern pattern = Pattern
      .compile(StringUtils
          .join(Arrays
              .asList("(?:农历)?(?<lunarYear><Year>)?的?(?:农历)?"
                  + "(?<lunarLeap>闰)?(?<lunarMonth><Number>|正|冬|腊)月"
                  + "(?<lunarTens>初|廿|卅)?(?<lunarDay><Number>)日?"), "|"));

  private static List<EntityType> lowLevelEntityTypes = Arrays
      .asList(EntityType.Number, EntityType.Year);

  @Override
  protected EntityType getEntityType() {
    return EntityType.LunarDate;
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
  protected Entity parseEntity(String normalText, Matcher matcher,
      TreeMap<Integer, Entity> entityMap, DateTime refDate, DebugTool debugTool, boolean isDebug) {
    if (isDebug) {
      debugTool.outputDebugInfo("matches lunar date pattern");
    }
    // Without a Year entity, the year of refDate is used.
    int year = refDate.getYear();
    int start = -1;
    if (matcher.group("lunarYear") != null) {
      DateTimeUnitEntity yearEntity = (YearEntity) entityMap.get(matcher.start("lunarYear"));
      year = yearEntity.getStartDateTime().getYear();
      start = expandStart(matcher, "lunarYear", yearEntity);
    }
    NumberEntity monthNumberEntity = null;
    String monthString = matcher.group("lunarMonth");
    int month = 0;
    // 正, 冬 and 腊 name months 1, 11 and 12 and carry no Number entity. A numeric month outside
    // 1..12 becomes 0, which rejects the match further down.
    if (monthString.equals("正")) {
      month = 1;
    } else if (monthString.equals("冬")) {
      month = 11;
    } else if (monthString.equals("腊")) {
      month = 12;
    } else {
      monthNumberEntity = (NumberEntity) entityMap.get(matcher.start("lunarMonth"));
      month = (int) monthNumberEntity.getValue();
      if (month < 1 || month > 12) {
        month = 0;
      }
    }
    // The start comes from the Year entity if there is one, otherwise from the month Number. A
    // character month falls back to the inherited getStartByLastEntity at the match start.
    if (start == -1) {
      if (monthNumberEntity == null) {
        start = getStartByLastEntity(matcher.start(), entityMap);
      } else {
        start = expandStart(matcher, "lunarMonth", monthNumberEntity);
      }
    }
    boolean isLeap = matcher.group("lunarLeap") != null;
    String prefix = matcher.group("lunarTens");
    int tensPlace = 0;
    if (prefix != null) {
      if (prefix.equals("廿")) {
        tensPlace = 2;
      } else if (prefix.equals("卅")) {
        tensPlace = 3;
      }
    }
    NumberEntity dayNumberEntity = (NumberEntity) entityMap.get(matcher.start("lunarDay"));
    int day = (int) dayNumberEntity.getValue();
    // A tens prefix counts only for days 1–9: "廿三" gives 23 and "初五" gives 5, because 初 adds
    // nothing. Days 10–30 are kept as they are, and any other value becomes 0.
    if (day >= 1 && day <= 9) {
      day = tensPlace * 10 + day;
    } else if (day < 10 || day > 30) {
      day = 0;
    }
    int end = expandEnd(matcher, "lunarDay", dayNumberEntity);
    // A month or day of 0 means a range check failed.
    if (month == 0 || day == 0) {
      return null;
    }
    Solar solar = LunarUtil.lunar2Solar(year, month, day, isLeap);
    // lunar2Solar returning null also rejects the match.
    if (solar == null) {
      return null;
    }
    return new LunarEntity(start, end, normalText.substring(start, end),
        new DateTime(solar.getYear(), solar.getMonth(), solar.getDay(), 0, 0, 0));
  }
}
