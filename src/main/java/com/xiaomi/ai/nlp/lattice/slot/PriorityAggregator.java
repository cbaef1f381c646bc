/*
 * Keeps, among the candidate pairs found for one slot, only those whose entity type has the
 * smallest rank in a fixed type-to-rank table. The table is static and is filled when the single
 * lazily created instance is built. Only aggregate reads it, and only through that instance. Ties
 * keep every tied pair in input order.
 */
package com.xiaomi.ai.nlp.lattice.slot;

import com.xiaomi.ai.nlp.lattice.entity.Entity;
import com.xiaomi.ai.nlp.lattice.entity.EntityType;
import com.xiaomi.ai.nlp.lm.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriorityAggregator implements SlotAggregator {

    private static final int LOW_PRIORITY = 100;

    private static volatile PriorityAggregator instance = null;

    private static Map<EntityType, Integer> priMap = new HashMap<>();

    public static SlotAggregator getInstance() {
        if (instance == null) {
            synchronized (PriorityAggregator.class) {
                if (instance == null) {
                    instance = new PriorityAggregator();
                }
            }
        }
        return instance;
    }

    private PriorityAggregator() {
        priMap.put(EntityType.INIT_PARSED_ENTITY, 1);
        priMap.put(EntityType.ALIAS_ENTITY, 2);
        priMap.put(EntityType.QC_PARSED_ENTITY, 3);
        priMap.put(EntityType.TRANSFORM_PARSED_ENTITY, 4);
        priMap.put(EntityType.MERGE_PARSED_ENTITY, 4);
        priMap.put(EntityType.NORM_PARSED_ENTITY, 4);
        priMap.put(EntityType.CONSTRAINT_PARSED_ENTITY, 4);
        priMap.put(EntityType.HINTS_PARSED_ENTITY, 4);
        priMap.put(EntityType.PRIORITY_ENTITY, 4);
        priMap.put(EntityType.BIGRAM_ENTITY, 4);
        priMap.put(EntityType.FACTOID_PARSED_ENTITY, 5);
        priMap.put(EntityType.NUMBER_NAME, 5);
        priMap.put(EntityType.FUZZY_SYLLABLES_ENTITY, 6);
    }

    @Override
    public List<Pair<Entity, String>> aggregate(List<Pair<Entity, String>> entityListPair) {
        List<Pair<Entity, String>> result = new ArrayList<>();
        // Starts above every rank in the table so the first pair always becomes the current best.
        // Example: ranks 4, 2, 2, 5 give [a], then [b], then [b, c], and 5 is skipped, so the
        // result is b and c.
        int pri = LOW_PRIORITY;
        for (Pair<Entity, String> entityStringPair : entityListPair) {
            Entity entity = entityStringPair.getLeft();
            // A type missing from the table makes get return null, and unboxing it into int throws
            // NullPointerException. An empty input list yields an empty result.
            int curPri = priMap.get(entity.getEntity2Type());
            if (curPri < pri) {
                result.clear();
                result.add(entityStringPair);
                pri = curPri;
            } else if (curPri == pri) {
                result.add(entityStringPair);
            }
        }
        return result;
    }
}
