/*
 * Combines several IntentsWithRelation objects into one sequence whose executors, intents and
 * flattened relations are the children's lists joined in list order.
 */
package com.xiaomi.ai.api.intent;

import java.util.ArrayList;
import java.util.List;

public class AndThenRelation extends IntentsWithRelation {
    private List<IntentsWithRelation> relations;

    /**
     * Only direct children are checked, and an AndThenRelation among them throws
     * IllegalArgumentException; the list itself is stored, not copied.
     */
    public AndThenRelation(List<IntentsWithRelation> relations) {
        this.relations = relations;
        for (IntentsWithRelation intentsWithRelation : relations) {
            if (intentsWithRelation instanceof AndThenRelation) {
                throw new IllegalArgumentException("andthen shouldn't not be nested in andthen relation!");
            }
        }
    }

    @Override
    public List<IntentExecutor> executors() {
        // Children with no executors add nothing; e.g. children giving [e1] and [e2, e3] yield
        // [e1, e2, e3].
        List<IntentExecutor> executors = new ArrayList<>();
        for (IntentsWithRelation relation : relations) {
            if (!relation.executors().isEmpty()) {
                executors.addAll(relation.executors());
            }
        }
        return executors;
    }

    public List<IntentsWithRelation> getRelations() {
        return relations;
    }

    @Override
    public List<Intention> intents() {
        List<Intention> intents = new ArrayList<>();
        for (IntentsWithRelation relation : relations) {
            intents.addAll(relation.intents());
        }
        return intents;
    }

    @Override
    public List<SelfRelation> relationFlatten() {
        // Each child's own flattening is appended, so nested relations contribute entries that are
        // already flattened.
        List<SelfRelation> selfRelations = new ArrayList<>();
        for (IntentsWithRelation relation : relations) {
            selfRelations.addAll(relation.relationFlatten());
        }
        return selfRelations;
    }
}
