/*
 * Scans the raw query and replaces every number NumberConverter can parse with that entity's tag.
 * The rewritten string, plus a map from each tag's position in it to its NumberEntity, is stored
 * as the Number ParseResult of the instance, which later regex parsers match against. Entities
 * keep their offsets in the original query, while map keys are pattern offsets.
 */
package com.xiaomi.ai.nlp.factoid.parsers;

import com.xiaomi.ai.nlp.factoid.ExtractInstance;
import com.xiaomi.ai.nlp.factoid.entities.Entity;
import com.xiaomi.ai.nlp.factoid.entities.EntityType;
import com.xiaomi.ai.nlp.factoid.entities.NumberEntity;
import com.xiaomi.ai.nlp.factoid.utils.NumberConverter;
import com.xiaomi.ai.nlp.lm.util.StringUtils;

import java.util.TreeMap;

import com.xiaomi.ai.nlp.lm.util.Pair;

public class NumberParser extends Parser {
    @Override
    public void parse(ExtractInstance instance, boolean debugInfo) {
        String queryStr = instance.getQuery();

        // A null or empty query stores no Number result at all.
        if (StringUtils.isNullOrEmpty(queryStr)) {
            return;
        }

        StringBuilder resultPatternSb = new StringBuilder();
        TreeMap<Integer, Entity> entityMap = new TreeMap<>();

        int patternLength = 0;
        int i = 0;
        while (i < queryStr.length()) {
            char c = queryStr.charAt(i);
            if (NumberConverter.isNumStart(c)) {
                Pair<Double, Integer> pair = NumberConverter.parseNumSupportZhDigits(queryStr.substring(i));
                double number = pair.getKey();
                int goForward = pair.getValue();

                if (goForward > 0) {
                    int endIdx = i + goForward;
                    NumberEntity numberEntity = new NumberEntity(i, endIdx, queryStr.substring(i, endIdx), number);
                    // patternLength is how far pattern positions run ahead of query positions, so
                    // each key is where the tag starts in the pattern. With an 8-character tag, in
                    // 过3分钟12 the 3 is keyed at 1 and patternLength becomes 7, so 12 at query index
                    // 4 is keyed at 11.
                    entityMap.put(i + patternLength, numberEntity);
                    String tag = numberEntity.getEntityTag();
                    resultPatternSb.append(tag);
                    patternLength += tag.length() - goForward;
                    i += goForward;
                } else {
                    // nothing was parsed here: keep the character as it is
                    resultPatternSb.append(c);
                    i++;
                }
            } else {
                resultPatternSb.append(c);
                i++;
            }
        }

        ParseResult parseResult = new ParseResult(resultPatternSb.toString(), entityMap);
        instance.setParseResult(EntityType.Number, parseResult);
        if (debugInfo) {
            outputDebugInfo(instance.getDebugTool(), parseResult);
        }
    }
}
