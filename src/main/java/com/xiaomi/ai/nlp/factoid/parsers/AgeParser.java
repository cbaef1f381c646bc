/*
 * Turns age phrases into age entities once an earlier pass has tagged their numbers as <Number>.
 * One combined pattern covers six forms: a lower bound written as a prefix or a suffix, an upper
 * bound written as a prefix or a suffix, a range between two numbers, and a single age.
 * parseEntity checks which named group is set and passes the match, with that group's name, to the
 * matching inherited helper. The type, pattern and low-level-type overrides supply the inherited
 * parsing code, and makeEntity makes its results AgeEntity objects.
 */
package com.xiaomi.ai.nlp.factoid.parsers;

import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.xiaomi.ai.nlp.factoid.entities.AgeEntity;
import com.xiaomi.ai.nlp.factoid.entities.Entity;
import com.xiaomi.ai.nlp.factoid.entities.EntityType;
import com.xiaomi.ai.nlp.factoid.entities.NumberBasedEntity;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.lm.util.StringUtils;
import com.xiaomi.ai.nlp.factoid.utils.debug.DebugTool;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class AgeParser extends NumberBasedParser {
    /**
     * The alternatives are joined with "|", so at a given position the first branch that fits wins
     * and only its groups are set. The "以上" and "以下" suffix forms and the range form come before
     * the bare form, so "5岁以上" is not cut short to "5岁". The "岁半?" ending also lets a trailing "半"
     * (half) be part of the match.
     */
    private static Pattern pattern = Pattern.compile(StringUtils.join(Arrays.asList(
            "(?:大于|高于|超过|不低于)(?<greatThan1><Number>)岁半?", "(?<greatThan2><Number>)岁半?以上",
            "(?:小于|低于|不超过|不高于)(?<lessThan1><Number>)岁半?", "(?<lessThan2><Number>)岁半?以下",
            "(?<lowAge><Number>)岁?半?(?:到|至)(?<highAge><Number>)岁半?",
            "(?<concreteAge><Number>)岁半?"), "|"));

    /**
     * Numbers are the only lower-level entities this pattern refers to, through its <Number>
     * placeholder.
     */
    private static List<EntityType> lowLevelEntityTypes = Collections.singletonList(EntityType.Number);

    /**
     * These four wrappers only forward to the inherited helpers, passing on the name of the group
     * that holds the captured <Number>.
     */
    private Entity parseAgeGreatThan(String query, Matcher match,
            TreeMap<Integer, Entity> lowLevelEntities, String groupName) {
        return parseGreatThan(query, match, lowLevelEntities, groupName);
    }

    private Entity parseAgeLessThan(String query, Matcher match,
            TreeMap<Integer, Entity> lowLevelEntities, String groupName) {
        return parseLessThan(query, match, lowLevelEntities, groupName);
    }

    private Entity parseAgeRange(String query, Matcher match,
            TreeMap<Integer, Entity> lowLevelEntities, String startGroupName, String endGroupName) {
        return parseRange(query, match, lowLevelEntities, startGroupName, endGroupName);
    }

    private Entity parseConcreteAge(String query, Matcher match,
            TreeMap<Integer, Entity> lowLevelEntities, String groupName) {
        return parseConcrete(query, match, lowLevelEntities, groupName);
    }


    @Override
    protected EntityType getEntityType() {
        return EntityType.Age;
    }

    @Override
    protected List<EntityType> getLowLevelEntityTypes() {
        return lowLevelEntityTypes;
    }

    @Override
    protected Pattern getPattern() {
        return AgeParser.pattern;
    }

    /**
     * The inherited helpers build their results through this method, so their entities are always
     * AgeEntity objects.
     */
    @Override
    NumberBasedEntity makeEntity(int start, int end, String tag, double minValue, double maxValue, boolean isNormalizable) {
        return new AgeEntity(start, end, tag, minValue, maxValue, isNormalizable);
    }

    @Override
    protected Entity parseEntity(String query, Matcher match,
            TreeMap<Integer, Entity> lowLevelEntities, DateTime queryDate, DebugTool refDebugTool, boolean debugOn) {

        // The checks follow the pattern's branch order, and at most one branch's groups can be
        // set. For example, "超过3岁" sets only greatThan1, while "3到5岁" sets lowAge and highAge
        // together.
        if (match.group("greatThan1") != null) {
            debugMatchingGroup(debugOn, refDebugTool, "greatThan1");
            return parseAgeGreatThan(query, match, lowLevelEntities, "greatThan1");
        } else if (match.group("greatThan2") != null) {
            debugMatchingGroup(debugOn, refDebugTool, "greatThan2");
            return parseAgeGreatThan(query, match, lowLevelEntities, "greatThan2");
        } else if (match.group("lessThan1") != null) {
            debugMatchingGroup(debugOn, refDebugTool, "lessThan1");
            return parseAgeLessThan(query, match, lowLevelEntities, "lessThan1");
        } else if (match.group("lessThan2") != null) {
            debugMatchingGroup(debugOn, refDebugTool, "lessThan2");
            return parseAgeLessThan(query, match, lowLevelEntities, "lessThan2");
        } else if (match.group("lowAge") != null) {
            debugMatchingGroup(debugOn, refDebugTool, "lowAge and highAge");
            return parseAgeRange(query, match, lowLevelEntities, "lowAge", "highAge");
        } else if (match.group("concreteAge") != null) {
            debugMatchingGroup(debugOn, refDebugTool, "concreteAge");
            return parseConcreteAge(query, match, lowLevelEntities, "concreteAge");
        }
        // Returns null only when none of the named groups took part in the match.
        debugMatchingGroup(debugOn, refDebugTool, "None");
        return null;
    }
}
