/*
 * Shared logic for parsers whose entities are numeric values or intervals. Each helper reads a
 * NumberEntity from entityMap at a named group's start and adds 0.5 when 半 is present. It then
 * widens the span with expandStart and expandEnd and hands the query text and bounds to the
 * subclass's makeEntity. A single value becomes a non-range with equal bounds, a comparison
 * becomes a one-sided range, and parseRange joins two numbers into one range.
 */
package com.xiaomi.ai.nlp.factoid.parsers;

import com.google.code.regexp.Matcher;
import com.xiaomi.ai.nlp.factoid.entities.Entity;
import com.xiaomi.ai.nlp.factoid.entities.NumberBasedEntity;
import com.xiaomi.ai.nlp.factoid.entities.NumberEntity;

import java.util.TreeMap;

public abstract class NumberBasedParser extends RegexBasedParser {

    /**
     * Subclasses build their own entity type here; isRange is false only when called from
     * parseConcrete.
     */
    abstract NumberBasedEntity makeEntity(int startIdx, int endIdx, String text, double startNum, double endNum,
                                          boolean isRange);

    protected NumberBasedEntity parseConcrete(String queryString, Matcher matcher, TreeMap<Integer, Entity> entityMap,
                                              String groupName) {
        NumberEntity numberEntity = (NumberEntity) entityMap.get(matcher.start(groupName));
        double number = numberEntity.getValue();
        // The check covers the whole match, not just the number, so 三个半 gives 3.5.
        if (matcher.group().contains("半")) {
            number += 0.5;
        }
        int startIdx = expandStart(matcher, groupName, numberEntity);
        int endIdx = expandEnd(matcher, groupName, numberEntity);
        return makeEntity(startIdx, endIdx, queryString.substring(startIdx, endIdx), number, number, false);
    }

    private NumberBasedEntity parsedComparedWith(String queryString, Matcher matcher,
                                                      TreeMap<Integer, Entity> entityMap, String groupName,
                                                      boolean isStartNan) {
        NumberEntity numberEntity = (NumberEntity) entityMap.get(matcher.start(groupName));
        double number = numberEntity.getValue();
        if (matcher.group().contains("半")) {
            number += 0.5;
        }
        int startIdx = expandStart(matcher, groupName, numberEntity);
        int endIdx = expandEnd(matcher, groupName, numberEntity);
        String text = queryString.substring(startIdx, endIdx);
        double startNum = 0.0;
        double endNum = 0.0;
        // isStartNan true yields [number, Double.MAX_VALUE] for parseGreatThan; false yields
        // [Double.MIN_VALUE, number] for parseLessThan. With number 3, greater-than gives 3 to
        // Double.MAX_VALUE.
        if (isStartNan) {
            startNum = number;
            endNum = Double.MAX_VALUE;
        } else {
            startNum = Double.MIN_VALUE;
            endNum = number;
        }
        return makeEntity(startIdx, endIdx, text, startNum, endNum, true);
    }

    protected NumberBasedEntity parseGreatThan(String queryString, Matcher matcher, TreeMap<Integer, Entity> entityMap,
                                               String groupName) {
        return parsedComparedWith(queryString, matcher, entityMap, groupName, true);
    }

    protected NumberBasedEntity parseLessThan(String queryString, Matcher matcher, TreeMap<Integer, Entity> entityMap,
                                              String groupName) {
        return parsedComparedWith(queryString, matcher, entityMap, groupName, false);
    }

    protected NumberBasedEntity parseRange(String queryString, Matcher matcher, TreeMap<Integer, Entity> entityMap,
                                           String startGroupName, String endGroupName) {
        int queryStrLen = queryString.length();

        NumberEntity startNumberEntity = (NumberEntity) entityMap.get(matcher.start(startGroupName));
        double startNumber = startNumberEntity.getValue();
        // getEnd is exclusive, so getEnd()+1 looks one character past the one that follows the
        // number. In 三个半到五个半, 三 ends at 1 and 半 sits at 2, giving 3.5; the length check keeps
        // charAt in bounds.
        if (queryStrLen > startNumberEntity.getEnd() + 1 &&
                queryString.charAt(startNumberEntity.getEnd() + 1) == '半') {
            startNumber += 0.5;
        }
        NumberEntity endNumberEntity = (NumberEntity) entityMap.get(matcher.start(endGroupName));
        double endNumber = endNumberEntity.getValue();
        if (queryStrLen > endNumberEntity.getEnd() + 1 && queryString.charAt(endNumberEntity.getEnd() + 1) == '半') {
            endNumber += 0.5;
        }
        // The span runs from the first number's expanded start to the second number's expanded
        // end, so it includes the connector between them.
        int startIdx = expandStart(matcher, startGroupName, startNumberEntity);
        int endIdx = expandEnd(matcher, endGroupName, endNumberEntity);
        return makeEntity(startIdx, endIdx, queryString.substring(startIdx, endIdx), startNumber, endNumber, true);
    }
}
