/*
 * Recognizes score constraints in a pattern whose numbers are replaced by <Number> tags and turns
 * them into RatingEntity results. The forms are lower bounds (大于N分, N分以上), upper bounds (小于N分,
 * N分以下), ranges (N到M分) and a bare score (N分). parseEntity checks which named group matched and
 * forwards the match to the inherited parseGreatThan, parseLessThan, parseRange or parseConcrete
 * helpers. These helpers build entities through the makeEntity override here.
 */
package com.xiaomi.ai.nlp.factoid.parsers;

import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.xiaomi.ai.nlp.factoid.entities.Entity;
import com.xiaomi.ai.nlp.factoid.entities.EntityType;
import com.xiaomi.ai.nlp.factoid.entities.NumberBasedEntity;
import com.xiaomi.ai.nlp.factoid.entities.RatingEntity;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.lm.util.StringUtils;
import com.xiaomi.ai.nlp.factoid.utils.debug.DebugTool;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class RatingParser extends NumberBasedParser {
    /**
     * The lookbehinds require 评分 or 分数 right before the comparison without consuming it, so that
     * word stays outside the entity's span. At one position the bound and range forms come before
     * the bare concrete form. As a result, "3到5分" is read as a range and "3分以上" as a lower bound
     * rather than as a single score.
     */
    private static Pattern pattern = Pattern.compile(StringUtils.join(Arrays.asList(
        // greater than
        "(?:大于|高于|超过|不低于)(?<greatThan1><Number>)分",
        "(?<greatThan2><Number>)分以上",
        "(?<=评分|分数)(?:大于|高于|超过|不低于)(?<greatThan3><Number>)",
        "(?<=评分|分数)在?(?<greatThan4><Number>)以上",

        // less than
        "(?:小于|低于|不超过|不高于)(?<lessThan1><Number>)分",
        "(?<lessThan2><Number>)分以下",
        "(?<=评分|分数)(?:小于|低于|不超过|不高于)(?<lessThan3><Number>)",
        "(?<=评分|分数)在?(?<lessThan4><Number>)以下",

        // range
        "(?<lowRating><Number>)分?(?:到|至)(?<highRating><Number>)分",

        // concrete
        "(?<concreteRating><Number>)分"
    ), "|"));
    /**
     * Only Number results are merged into the pattern this parser matches.
     */
    private static List<EntityType> lowLevelEntityTypes = Collections.singletonList(EntityType.Number);

    /**
     * These wrappers each pass the matched group's name through to the matching inherited helper.
     */
    private Entity parseConcreteRating(String query, Matcher m, TreeMap<Integer, Entity> entityMap, String groupName) {
        return parseConcrete(query, m, entityMap, groupName);
    }

    private Entity parseRatingGreatThan(String query, Matcher m, TreeMap<Integer, Entity> entityMap, String groupName) {
        return parseGreatThan(query, m, entityMap, groupName);
    }

    private Entity parseRatingLessThan(String query, Matcher m, TreeMap<Integer, Entity> entityMap, String groupName) {
        return parseLessThan(query, m, entityMap, groupName);
    }

    /**
     * The range form always sets both groups together, so both names are passed along.
     */
    private Entity parseRatingRange(String query, Matcher m, TreeMap<Integer, Entity> entityMap,
                                    String lowerGroupName, String higherGroupName) {
        return parseRange(query, m, entityMap, lowerGroupName, higherGroupName);
    }

    @Override
    protected EntityType getEntityType() {
        return EntityType.Rating;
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
    NumberBasedEntity makeEntity(int start, int end, String text, double firstNumber, double secondNumber,
                                 boolean concrete) {
        // Every rating entity is created here with both numbers and the concrete flag as the
        // helper supplies them.
        return new RatingEntity(start, end, text, firstNumber, secondNumber, concrete);
    }

    @Override
    protected Entity parseEntity(String query, Matcher m, TreeMap<Integer, Entity> entityMap,
                                 DateTime refDate, DebugTool debugTool, boolean debug) {
        // Groups are checked in the pattern's alternative order. Only lowRating is tested for a
        // range because highRating matches along with it, and no set group yields null.
        if (m.group("greatThan1") != null) {
            debugMatchingGroup(debug, debugTool, "greatThan1");
            return parseRatingGreatThan(query, m, entityMap, "greatThan1");
        } else if (m.group("greatThan2") != null) {
            debugMatchingGroup(debug, debugTool, "greatThan2");
            return parseRatingGreatThan(query, m, entityMap, "greatThan2");
        } else if (m.group("greatThan3") != null) {
            debugMatchingGroup(debug, debugTool, "greatThan3");
            return parseRatingGreatThan(query, m, entityMap, "greatThan3");
        } else if (m.group("greatThan4") != null) {
            debugMatchingGroup(debug, debugTool, "greatThan4");
            return parseRatingGreatThan(query, m, entityMap, "greatThan4");
        } else if (m.group("lessThan1") != null) {
            debugMatchingGroup(debug, debugTool, "lessThan1");
            return parseRatingLessThan(query, m, entityMap, "lessThan1");
        } else if (m.group("lessThan2") != null) {
            debugMatchingGroup(debug, debugTool, "lessThan2");
            return parseRatingLessThan(query, m, entityMap, "lessThan2");
        } else if (m.group("lessThan3") != null) {
            debugMatchingGroup(debug, debugTool, "lessThan3");
            return parseRatingLessThan(query, m, entityMap, "lessThan3");
        } else if (m.group("lessThan4") != null) {
            debugMatchingGroup(debug, debugTool, "lessThan4");
            return parseRatingLessThan(query, m, entityMap, "lessThan4");
        } else if (m.group("lowRating") != null) {
            debugMatchingGroup(debug, debugTool, "lowRating and highRating");
            return parseRatingRange(query, m, entityMap, "lowRating", "highRating");
        } else if (m.group("concreteRating") != null) {
            debugMatchingGroup(debug, debugTool, "concreteRating");
            return parseConcreteRating(query, m, entityMap, "concreteRating");
        }
        debugMatchingGroup(debug, debugTool, "None");
        return null;
    }
}
