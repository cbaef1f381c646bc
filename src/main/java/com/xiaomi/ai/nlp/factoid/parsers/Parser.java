/*
 * Base for parsers that rewrite a query into a pattern string in which each recognized span is
 * replaced by its entity tag, with a TreeMap from each tag's position in that pattern to its
 * entity. mergeLowLevelParseResults builds such a pattern from the entities that earlier parsers
 * stored in the ExtractInstance. expandStart, expandEnd and getStartByLastEntity map positions in
 * a pattern back to offsets in the original query. outputDebugInfo prints a result as JSON, and
 * subclasses supply parse.
 */
package com.xiaomi.ai.nlp.factoid.parsers;

import com.google.code.regexp.Matcher;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.xiaomi.ai.nlp.factoid.ExtractInstance;
import com.xiaomi.ai.nlp.factoid.entities.Entity;
import com.xiaomi.ai.nlp.factoid.entities.EntityType;
import com.xiaomi.ai.nlp.factoid.utils.debug.DebugTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class Parser {
    /**
     * The query end is the entity's end plus the pattern characters matched after the group. For
     * example, in "<Number>刻钟" the group covers 0..8 and the match ends at 10, so an entity ending
     * at query offset 2 gives 4. A null entity gives -1.
     */
    protected int expandEnd(Matcher m, String groupName, Entity e) {
        if (e == null) {
            return -1;
        }
        return e.getEnd() + (m.end() - m.end(groupName));
    }

    /**
     * Mirror of expandEnd: subtracts the pattern characters matched before the group from the
     * entity's start, and returns -1 for a null entity.
     */
    protected int expandStart(Matcher m, String groupName, Entity e) {
        if (e == null) {
            return -1;
        }
        return e.getStart() - (m.start(groupName) - m.start());
    }

    /**
     * Infer pos in the original text from the entities placed before it in
     * the pattern.
     */
    protected int getStartByLastEntity(int start, TreeMap<Integer, Entity> entityMap) {
        Entity lastEntity = null;
        int offset = 0;

        // Keys are pattern positions in ascending order, so the loop stops at the first tag at or
        // after start and keeps the last tag before it.
        for (Map.Entry<Integer, Entity> entry : entityMap.entrySet()) {
            int pos = entry.getKey();
            if (pos >= start) {
                break;
            }
            Entity entity = entry.getValue();
            lastEntity = entity;
            offset = pos + entity.getEntityTag().length();
        }
        // Infer according to the last entity position.
        return lastEntity != null ? lastEntity.getEnd() + start - offset : start;
    }

    /**
     * Merge low-level parse results into one pattern in which each
     * non-overlapping entity is replaced by its tag.
     */
    protected ParseResult mergeLowLevelParseResults(ExtractInstance extractInstance,
                                                    List<EntityType> lowLevelEntityTypes) {
        String query = extractInstance.getQuery();
        List<Entity> entities = new ArrayList<>(16);

        for (EntityType entityType : lowLevelEntityTypes) {
            if (extractInstance.containsParseRueult(entityType)) {
                for (ParseResult pr : extractInstance.getParseResult(entityType)) {
                    TreeMap<Integer, Entity> entityMap = pr.getEntityMap();
                    for (Entity entity : entityMap.values()) {
                        entities.add(entity);
                    }
                }
            }
        }

        // Sorts by start ascending, and for the same start by end descending, so the longest of
        // several entities sharing a start comes first and is kept.
        Collections.sort(entities, new Comparator<Entity>() {
            @Override
            public int compare(Entity o1, Entity o2) {
                int startDiff = o1.getStart() - o2.getStart();
                return startDiff == 0 ? o2.getEnd() - o1.getEnd() : startDiff;
            }
        });

        TreeMap<Integer, Entity> entityMap = new TreeMap<>();
        StringBuilder pattern = new StringBuilder();
        int pos = 0;
        int offset = 0;
        for (int i = 0; i < entities.size(); i++) {
            Entity entity = entities.get(i);
            int start = entity.getStart();
            int end = entity.getEnd();
            String type = entity.getEntityTag();
            // An entity starting inside the span already replaced overlaps a kept one and is
            // dropped.
            if (start < pos) {
                continue;
            }
            pattern.append(query.substring(pos, start));
            pattern.append(type);
            // The key is the tag's position in the pattern being built, not in the query, because
            // offset holds the growth so far. For example, "过两刻钟" with "两" at 1..2 tagged
            // "<Number>" gives the pattern "过<Number>刻钟", key 1 and offset 7.
            entityMap.put(start + offset, entity);
            offset += type.length() - (end - start);
            pos = entity.getEnd();
        }
        pattern.append(query.substring(pos));

        return new ParseResult(pattern.toString(), entityMap);
    }

    /**
     * Emits the parser's class name, the pattern and the entities in key order as a single JSON
     * string.
     */
    protected void outputDebugInfo(DebugTool debugTool, ParseResult parseResult) {
        JsonObject o1 = new JsonObject();
        o1.addProperty("parser", getClass().getName());
        o1.addProperty("pattern", parseResult.getResultPattern());
        JsonArray arr = new JsonArray();
        for (Map.Entry<Integer, Entity> entry : parseResult.getEntityMap().entrySet()) {
            arr.add(entry.getValue().toJson());
        }
        o1.add("entities", arr);
        debugTool.outputDebugInfo(o1.toString());
    }

    public abstract void parse(ExtractInstance extractInstance, boolean debug);
}
