/*
 * Finds temperature expressions such as a number followed by 度 or °, with an optional 摄氏/华氏
 * (Celsius/Fahrenheit) or C/F marker and an optional negative prefix, and builds a
 * TemperatureEntity holding the signed value and a unit of "C" or "F". parseEntity picks whichever
 * of the four numbered alternatives matched and passes that alternative's number, type and
 * negative group names to parseNumberTemp. That method reads the Number entity at the number
 * group's position, widens the span, applies the sign and unifies the unit.
 */
package com.xiaomi.ai.nlp.factoid.parsers;

import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.xiaomi.ai.nlp.factoid.entities.Entity;
import com.xiaomi.ai.nlp.factoid.entities.EntityType;
import com.xiaomi.ai.nlp.factoid.entities.NumberBasedEntity;
import com.xiaomi.ai.nlp.factoid.entities.NumberEntity;
import com.xiaomi.ai.nlp.factoid.entities.TemperatureEntity;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.lm.util.StringUtils;
import com.xiaomi.ai.nlp.factoid.utils.debug.DebugTool;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class TemperatureParser extends NumberBasedParser {
    /**
     * The four alternatives differ in where the scale word sits: before the negative prefix,
     * between the prefix and the number, after the number before 度, or as a C/F suffix after °.
     * Each alternative owns its own numbered groups, so exactly one numberTempN is set per match.
     */
    private static Pattern pattern = Pattern.compile(StringUtils.join(Arrays.asList(
            "(?<type1>摄氏|华氏)?(?<negative1><Number>下|负|负的)?(?<numberTemp1><Number>)度",
            "(?<negative2><Number>下|负|负的)?(?<type2>摄氏|华氏)?(?<numberTemp2><Number>)度",
            "(?<negative3><Number>下|负|负的)?(?<numberTemp3><Number>)(?<type3>摄氏|华氏)度",
            "(?<negative4><Number>下|负|负的)?(?<numberTemp4><Number>)°(?<type4>C|F)?"
    ), "|"));

    /**
     * Only Number entities are needed underneath, since every alternative is built around a
     * <Number> token.
     */
    private static List<EntityType> lowLevelEntityTypes = Collections.singletonList(EntityType.Number);

    private NumberBasedEntity parseNumberTemp(String text, Matcher matcher,
                                              TreeMap<Integer, Entity> lastLevelEntities,
                                              String numberGroup, String typeGroup, String negativeGroup) {
        // The number is looked up by the start of its group in the match, which is how
        // lastLevelEntities is keyed.
        NumberEntity numberEntity = (NumberEntity) lastLevelEntities.get(matcher.start(numberGroup));
        double newValue = numberEntity.getValue();
        int newStart = expandStart(matcher, numberGroup, numberEntity);
        int newEnd = expandEnd(matcher, numberGroup, numberEntity);

        String type = matcher.group(typeGroup);
        // The unit defaults to Celsius; any marker other than 摄氏 or C, i.e. 华氏 or F, becomes "F",
        // and a missing marker stays "C".
        String typeUnified = "C";
        if (type != null && !type.equals("摄氏") && !type.equals("C")) {
            typeUnified = "F";
        }

        // Any matched negative prefix flips the sign, so "负5度" gives -5.0 with unit C. When the
        // prefix itself begins with a number token, the start is widened over that number so the
        // word includes the whole prefix.
        String lastNumber = matcher.group(negativeGroup);
        if (lastNumber != null) {
            newValue *= -1;
            if (lastNumber.startsWith("<Number>")) {
                newStart = expandStart(matcher, negativeGroup, lastLevelEntities.get(matcher.start(negativeGroup)));
            }
        }

        String word = text.substring(newStart, newEnd);
        TemperatureEntity entity = new TemperatureEntity(newStart, newEnd, word, newValue);
        entity.setUnit(typeUnified);
        return entity;
    }

    @Override
    protected EntityType getEntityType() {
        return EntityType.Temperature;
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
     * This factory ignores numberUnit and hasOneWrong and keeps only the span, word and value; the
     * unit is not set here.
     */
    @Override
    NumberBasedEntity makeEntity(int newStart, int newEnd, String word, double newValue,
                                 double numberUnit, boolean hasOneWrong) {
        return new TemperatureEntity(newStart, newEnd, word, newValue);
    }

    /**
     * Alternatives are checked in pattern order; a match with no numberTemp group set is logged as
     * "None" and yields null.
     */
    @Override
    protected Entity parseEntity(String text, Matcher matcher,
                                 TreeMap<Integer, Entity> lastLevelEntities, DateTime now,
                                 DebugTool debugTool, boolean isDebug) {
        if (matcher.group("numberTemp1") != null) {
            debugMatchingGroup(isDebug, debugTool, "numberTemp1");
            return parseNumberTemp(text, matcher, lastLevelEntities,
                    "numberTemp1", "type1", "negative1");
        } else if (matcher.group("numberTemp2") != null) {
            debugMatchingGroup(isDebug, debugTool, "numberTemp2");
            return parseNumberTemp(text, matcher, lastLevelEntities,
                    "numberTemp2", "type2", "negative2");
        } else if (matcher.group("numberTemp3") != null) {
            debugMatchingGroup(isDebug, debugTool, "numberTemp3");
            return parseNumberTemp(text, matcher, lastLevelEntities,
                    "numberTemp3", "type3", "negative3");
        } else if (matcher.group("numberTemp4") != null) {
            debugMatchingGroup(isDebug, debugTool, "numberTemp4");
            return parseNumberTemp(text, matcher, lastLevelEntities,
                    "numberTemp4", "type4", "negative4");
        }
        debugMatchingGroup(isDebug, debugTool, "None");
        return null;
    }
}
