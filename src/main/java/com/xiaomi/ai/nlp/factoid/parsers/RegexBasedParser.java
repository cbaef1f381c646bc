/*
 * Template for regex parsers. A subclass supplies the output type, the low-level types to merge, a
 * pattern and parseEntity. parse merges the stored low-level results into one tagged pattern and
 * scans it for matches from left to right. Each accepted match is replaced by its entity's tag,
 * and the new ParseResult is stored in the ExtractInstance under getEntityType(). Low-level types
 * with no stored result are skipped by the merge, so their entities never show up in the pattern.
 */
package com.xiaomi.ai.nlp.factoid.parsers;

import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.xiaomi.ai.nlp.factoid.ExtractInstance;
import com.xiaomi.ai.nlp.factoid.entities.Entity;
import com.xiaomi.ai.nlp.factoid.entities.EntityType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.utils.debug.DebugTool;

import java.util.List;
import java.util.TreeMap;

/**
 * Regex based parser.
 * <p/>
 * Matches a pattern against the merged low-level parse result and replaces
 * each parsed match with the tag of the resulting entity.
 */
public abstract class RegexBasedParser extends Parser {
    /**
     * Messages are written only when debug is set.
     */
    protected void debugMatchingGroup(boolean debug, DebugTool debugTool, String group) {
        if (debug) {
            debugTool.outputDebugInfo(String.format("matching group <%s> in parser <%s>", group, getClass().getName()));
        }
    }

    protected abstract EntityType getEntityType();

    protected abstract List<EntityType> getLowLevelEntityTypes();

    protected abstract Pattern getPattern();

    @Override
    public void parse(ExtractInstance extractInstance, boolean debug) {
        DebugTool debugTool = extractInstance.getDebugTool();
        String query = extractInstance.getQuery();
        DateTime refDate = extractInstance.getRefDate();

        StringBuilder pattern = new StringBuilder();
        TreeMap<Integer, Entity> entityMap = new TreeMap<>();

        ParseResult parseResult = mergeLowLevelParseResults(extractInstance, getLowLevelEntityTypes());
        String rawPattern = parseResult.getResultPattern();
        TreeMap<Integer, Entity> lowLevelEntityMap = parseResult.getEntityMap();

        Matcher m = getPattern().matcher(rawPattern);
        int pos = 0;
        int entityLengthOffset = 0;
        // After each match the search resumes at its end, both when the match is accepted and when
        // parseEntity rejects it. A rejected match is copied unchanged and never retried at a
        // shorter length.
        while (m.find(pos)) {
            Entity entity = parseEntity(query, m, lowLevelEntityMap, refDate, debugTool, debug);
            if (entity != null) {
                int start = m.start();

                pattern.append(rawPattern.substring(pos, m.start()));
                pattern.append(entity.getEntityTag());
                // The key is the tag's position in the new pattern. For example, a 12-character
                // match replaced by an 8-character tag shifts every later key by -4.
                entityMap.put(start + entityLengthOffset, entity);

                int entityTagLength = entity.getEntityTag().length();
                int groupLength = m.end() - m.start();
                entityLengthOffset += entityTagLength - groupLength;
            } else {
                pattern.append(rawPattern.substring(pos, m.end()));
            }
            pos = m.end();
        }

        pattern.append(rawPattern.substring(pos));

        ParseResult newParseResult = new ParseResult(pattern.toString(), entityMap);
        // Stores the result under this parser's type, overwriting any earlier result for that
        // type.
        extractInstance.setParseResult(getEntityType(), newParseResult);

        if (debug) {
            outputDebugInfo(debugTool, newParseResult);
        }
    }

    protected abstract Entity parseEntity(String query, Matcher m, TreeMap<Integer, Entity> entityMap,
                                          DateTime refDate, DebugTool debugTool, boolean debug);
}
