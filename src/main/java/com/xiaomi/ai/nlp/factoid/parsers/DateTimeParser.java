/*
 * Joins neighbouring date and time unit entities (year through second) that earlier parsers found
 * into whole DateTimeEntity values, and rewrites the query with their tags. parse merges the
 * lower-level results into one tagged pattern string and walks it with PatternIterator, one tag or
 * one character at a time. A unit joins the entity being built while grains stay equal or get
 * finer; a coarser unit, or any character other than "的", "到" or "至", closes that entity. "到" or
 * "至" parks the finished first end as preTime, and it is merged into the second end when that one
 * closes. Each closed entity is stored under its start in the rewritten query, and the result is
 * saved under EntityType.DateTime.
 */
package com.xiaomi.ai.nlp.factoid.parsers;

import com.xiaomi.ai.nlp.factoid.ExtractInstance;
import com.xiaomi.ai.nlp.factoid.entities.DateTimeEntity;
import com.xiaomi.ai.nlp.factoid.entities.DateTimeUnitEntity;
import com.xiaomi.ai.nlp.factoid.entities.Entity;
import com.xiaomi.ai.nlp.factoid.entities.EntityType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DateTimeParser extends Parser {
    private static List<EntityType> lowLevelEntityTypes = Arrays
        .asList(EntityType.Year, EntityType.Month, EntityType.Week, EntityType.Day, EntityType.Hour,
            EntityType.Minute, EntityType.Second);
    /**
     * Ranks grains from coarsest (year, 1) to finest (second, 7). The keys must equal the tag text
     * as it appears in the merged pattern string.
     */
    private static Map<String, Integer> lowLevelTagGrain = new HashMap<String, Integer>();

    static {
        lowLevelTagGrain.put("<Year>", 1);
        lowLevelTagGrain.put("<Month>", 2);
        lowLevelTagGrain.put("<Week>", 3);
        lowLevelTagGrain.put("<Day>", 4);
        lowLevelTagGrain.put("<Hour>", 5);
        lowLevelTagGrain.put("<Minute>", 6);
        lowLevelTagGrain.put("<Second>", 7);
    }

    @Override
    public void parse(ExtractInstance extractInstance, boolean debugOn) {

        DateTime queryDate = extractInstance.getRefDate();
        String query = extractInstance.getQuery();
        StringBuilder parsedQuery = new StringBuilder();
        TreeMap<Integer, Entity> newLowLevelEntities = new TreeMap<Integer, Entity>();

        ParseResult lowLevelParseResult = mergeLowLevelParseResults(extractInstance, DateTimeParser.lowLevelEntityTypes);

        if (debugOn) {
            outputDebugInfo(extractInstance.getDebugTool(), lowLevelParseResult);
        }

        ParseResult parseResult;

        // With no unit entities, the result keeps the original query text and an empty entity map.
        if (lowLevelParseResult == null || lowLevelParseResult.getEntityMap().size() <= 0) {
            parseResult = new ParseResult(extractInstance.getQuery(), newLowLevelEntities);
        } else {

            String matchString = lowLevelParseResult.getResultPattern();
            TreeMap<Integer, Entity> entities = lowLevelParseResult.getEntityMap();

            DateTimeEntity dateTime = new DateTimeEntity(query, queryDate, null);
            // pos counts characters of the pattern string, not the query, so entities.get(pos)
            // finds the unit whose tag starts at that point.
            PatternIterator patternIterator = new PatternIterator(matchString);
            DateTimeEntity preTime = null;

            int pos = 0;
            // lastGrain starts at 0 so the first unit always merges. replaceOffset is the running
            // length difference between inserted tags and the query spans they replace. replacePos
            // is the end of the query text already copied into parsedQuery.
            int lastGrain = 0;
            int replaceOffset = 0;
            int replacePos = 0;

            while (patternIterator.hasNext()) {
                String part = patternIterator.next();
                if (lowLevelTagGrain.containsKey(part)) {

                    int grain = lowLevelTagGrain.get(part);

                    // For example, "<Year><Month><Day>" has grains 1, 2 and 4, which never fall,
                    // so all three merge into one entity. In "<Day><Year>", grain 1 is below 4, so
                    // the day entity is closed and the year starts a new one.
                    if (grain >= lastGrain) {
                        dateTime.mergeWith((DateTimeUnitEntity) entities.get(pos), grain);
                    } else {

                        if (preTime != null) {
                            dateTime.mergeWith(preTime);
                            preTime = null;
                        }

                        if (dateTime.isValid()) {

                            // Shifting the key by replaceOffset keys the entity by its position in
                            // the rewritten query. For example, if an earlier 4-character span
                            // became a 10-character tag, an entity starting at 12 is stored under
                            // 18.
                            newLowLevelEntities.put(dateTime.getStart() + replaceOffset, dateTime);

                            replaceOffset += dateTime.getEntityTag().length() - (
                                dateTime.getEnd() - dateTime.getStart());
                            // The unchanged query text between the previous entity and this one is
                            // copied first, and then the tag stands in for the entity's own span.
                            parsedQuery.append(query.substring(replacePos, dateTime.getStart()));
                            parsedQuery.append(dateTime.getEntityTag());
                            replacePos = dateTime.getEnd();

                            dateTime = new DateTimeEntity(query, queryDate, null);
                            dateTime
                                .mergeWith((DateTimeUnitEntity) entities.get(pos), grain);
                        }
                    }

                    // lastGrain tracks the newest unit, so the next unit is compared against it.
                    lastGrain = grain;

                } else if ((part.equals("到") || part.equals("至")) && dateTime.isValid()) {
                    // The valid entity before "到" or "至" becomes the first end of a range.
                    // lastGrain resets so the second end may begin at any grain.
                    preTime = dateTime;
                    dateTime = new DateTimeEntity(query, queryDate, null);
                    lastGrain = 0;
                } else if (part.equals("的")) {
                    // “的”不打断当前时间实体
                } else {

                    // Any other character ends the current entity. A pending first end of a range
                    // is merged in before the entity is stored.
                    if (preTime != null) {
                        dateTime.mergeWith(preTime);
                        preTime = null;
                    }

                    if (dateTime.isValid()) {

                        newLowLevelEntities.put(dateTime.getStart() + replaceOffset, dateTime);

                        replaceOffset += dateTime.getEntityTag().length() - (
                            dateTime.getEnd() - dateTime.getStart());
                        parsedQuery.append(query.substring(replacePos, dateTime.getStart()));
                        parsedQuery.append(dateTime.getEntityTag());
                        replacePos = dateTime.getEnd();

                        dateTime = new DateTimeEntity(query, queryDate, null);
                        // lastGrain resets only when an entity was stored, so an unmatched
                        // character between two units of an invalid entity leaves the grain order
                        // in force.
                        lastGrain = 0;
                    }
                }
                // A tag moves pos forward by its whole length, so pos stays aligned with the keys
                // of the entity map.
                pos += part.length();
            }

            // This final flush leaves replaceOffset alone because no later key depends on it.
            if (preTime != null) {
                dateTime.mergeWith(preTime);
            }

            if (dateTime.isValid()) {

                newLowLevelEntities.put(dateTime.getStart() + replaceOffset, dateTime);

                parsedQuery.append(query.substring(replacePos, dateTime.getStart()));
                parsedQuery.append(dateTime.getEntityTag());
                replacePos = dateTime.getEnd();
            }

            // The query text after the last entity is copied unchanged.
            parsedQuery.append(query.substring(replacePos));
            parseResult = new ParseResult(parsedQuery.toString(), newLowLevelEntities);
        }
        extractInstance.setParseResult(EntityType.DateTime, parseResult);
        if (debugOn) {
            outputDebugInfo(extractInstance.getDebugTool(), parseResult);
        }
    }

    /**
     * Splits a pattern string into tokens: a tag running from '<' through the next '>', or a
     * single character otherwise.
     */
    class PatternIterator {

        private String patternStr;
        private int pos;
        private int len;

        public PatternIterator(String patternStr) {
            this.patternStr = patternStr;
            this.len = patternStr.length();
        }

        public boolean hasNext() {
            return pos < len - 1;
        }

        public String next() {
            if (patternStr.charAt(pos) == '<') {
                int ret = pos;
                // A '<' with no closing '>' takes the rest of the string as one token.
                while (pos < len && patternStr.charAt(pos) != '>') {
                    pos++;
                }
                if (pos < len) {
                    pos++;
                }
                return patternStr.substring(ret, pos);
            } else {
                pos++;
                return patternStr.substring(pos - 1, pos);
            }
        }
    }
}
