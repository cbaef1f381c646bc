/*
 * Recognizes season and episode references such as "第3集", "2季" or "最后5集" in a pattern where
 * numbers are replaced by <Number> tags. Each result is a SeasonEpisodeEntity whose type is set to
 * Episode or Season. "Last N" forms are built locally by parseLast, which stores the count as a
 * negative number. Concrete forms go through the inherited parseConcrete, which creates entities
 * via makeEntity. parseEntity chooses among these by which named group matched.
 */
package com.xiaomi.ai.nlp.factoid.parsers;

import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.xiaomi.ai.nlp.factoid.entities.Entity;
import com.xiaomi.ai.nlp.factoid.entities.EntityType;
import com.xiaomi.ai.nlp.factoid.entities.NumberBasedEntity;
import com.xiaomi.ai.nlp.factoid.entities.NumberEntity;
import com.xiaomi.ai.nlp.factoid.entities.SeasonEpisodeEntity;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.lm.util.StringUtils;
import com.xiaomi.ai.nlp.factoid.utils.debug.DebugTool;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class SeasonEpisodeParser extends NumberBasedParser {
    /**
     * Episode suffixes (集期辑回篇章课讲) and season suffixes (季部版册) are kept apart. The 最后 and 最新 forms
     * start at 最, which the left-to-right scan reaches before the number, so "最后3集" is taken as a
     * last-episode match rather than as a concrete one.
     */
    private static Pattern pattern = Pattern.compile(StringUtils.join(Arrays.asList(
        "最(?:后|新)(?<lastEpisode><Number>)(?:集|期|辑|回|篇|章|课|讲)",
        "最(?:后|新)(?<lastSeason><Number>)(?:季|部|版|册)",
        "第?(?<concreteEpisode><Number>)(?:集|期|辑|回|篇|章|课|讲)",
        "第?(?<concreteSeason><Number>)(?:季|部|版|册)"
    ), "|"));
    private static List<EntityType> lowLevelEntityTypes = Collections.singletonList(EntityType.Number);

    private Entity parseConcreteEpisode(String query, Matcher m, TreeMap<Integer, Entity> entityMap, String groupName) {
        // The cast holds because makeEntity here always creates a SeasonEpisodeEntity.
        SeasonEpisodeEntity entity = (SeasonEpisodeEntity)parseConcrete(query, m, entityMap, groupName);
        entity.setType(SeasonEpisodeEntity.Type.Episode);
        return entity;
    }

    private Entity parseConcreteSeason(String query, Matcher m, TreeMap<Integer, Entity> entityMap, String groupName) {
        SeasonEpisodeEntity entity = (SeasonEpisodeEntity)parseConcrete(query, m, entityMap, groupName);
        entity.setType(SeasonEpisodeEntity.Type.Season);
        return entity;
    }

    private SeasonEpisodeEntity parseLast(String query, Matcher m, TreeMap<Integer, Entity> entityMap, String groupName) {
        // Merged map keys are pattern positions, so the group's start locates the number entity,
        // whose value is then truncated to an int.
        NumberEntity numberEntity = (NumberEntity)entityMap.get(m.start(groupName));
        int offset = (int)numberEntity.getValue();
        int start = expandStart(m, groupName, numberEntity);
        int end = expandEnd(m, groupName, numberEntity);
        String text = query.substring(start, end);
        // The count is stored negated, so "最后3集" gives -3, and the span is widened to cover the
        // whole match in the query.
        return new SeasonEpisodeEntity(start, end, text, -1 * offset);
    }

    private Entity parseLastEpisode(String query, Matcher m, TreeMap<Integer, Entity> entityMap, String groupName) {
        SeasonEpisodeEntity entity = parseLast(query, m, entityMap, groupName);
        entity.setType(SeasonEpisodeEntity.Type.Episode);
        return entity;
    }

    private Entity parseLastSeason(String query, Matcher m, TreeMap<Integer, Entity> entityMap, String groupName) {
        SeasonEpisodeEntity entity = parseLast(query, m, entityMap, groupName);
        entity.setType(SeasonEpisodeEntity.Type.Season);
        return entity;
    }

    @Override
    protected EntityType getEntityType() {
        return EntityType.SeasonEpisode;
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
        // Only the first number is kept; the second number and the concrete flag are not passed
        // on.
        return new SeasonEpisodeEntity(start, end, text, firstNumber);
    }

    @Override
    protected Entity parseEntity(String query, Matcher m, TreeMap<Integer, Entity> entityMap,
                                 DateTime refDate, DebugTool debugTool, boolean debug) {
        // Groups are checked in the pattern's alternative order, and a match with none of them set
        // yields null.
        if (m.group("lastEpisode") != null) {
            debugMatchingGroup(debug, debugTool, "lastEpisode");
            return parseLastEpisode(query, m, entityMap, "lastEpisode");
        } else if (m.group("lastSeason") != null) {
            debugMatchingGroup(debug, debugTool, "lastSeason");
            return parseLastSeason(query, m, entityMap, "lastSeason");
        } else if (m.group("concreteEpisode") != null) {
            debugMatchingGroup(debug, debugTool, "concreteEpisode");
            return parseConcreteEpisode(query, m, entityMap, "concreteEpisode");
        } else if (m.group("concreteSeason") != null) {
            debugMatchingGroup(debug, debugTool, "concreteSeason");
            return parseConcreteSeason(query, m, entityMap, "concreteSeason");
        }
        debugMatchingGroup(debug, debugTool, "None");
        return null;
    }
}
