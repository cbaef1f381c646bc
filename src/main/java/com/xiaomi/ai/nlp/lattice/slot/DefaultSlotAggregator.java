/*
 * Supplies one lazily created shared aggregator whose aggregate returns its input unchanged,
 * keeping every candidate value of a slot.
 */
package com.xiaomi.ai.nlp.lattice.slot;

import com.xiaomi.ai.nlp.lattice.entity.Entity;
import com.xiaomi.ai.nlp.lm.util.Pair;

import java.util.List;

public class DefaultSlotAggregator implements SlotAggregator {

    private static volatile DefaultSlotAggregator instance = null;

    public static SlotAggregator getInstance() {
        if (instance == null) {
            synchronized (DefaultSlotAggregator.class) {
                if (instance == null) {
                    instance = new DefaultSlotAggregator();
                }
            }
        }
        return instance;
    }

    private DefaultSlotAggregator() {
    }

    @Override
    public List<Pair<Entity, String>> aggregate(List<Pair<Entity, String>> entityListPair) {
        // Returns the very list it was given, not a copy, so it is the pass-through fallback.
        return entityListPair;
    }
}
