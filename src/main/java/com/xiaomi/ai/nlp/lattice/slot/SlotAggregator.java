/*
 * Contract for reducing the candidate (entity, value) pairs gathered for a single slot to the
 * pairs that are kept.
 */
package com.xiaomi.ai.nlp.lattice.slot;

import com.xiaomi.ai.nlp.lattice.entity.Entity;
import com.xiaomi.ai.nlp.lm.util.Pair;

import java.util.List;

public interface SlotAggregator {

    /**
     * 对同一个slot的多个结果进行聚合
     */
    List<Pair<Entity, String>> aggregate(List<Pair<Entity, String>> entityListPair);

}
