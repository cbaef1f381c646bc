/*
 * Group of alternative intents backed by a list of SelfRelation. intents() and executors()
 * concatenate the members' lists in list order. relationFlatten() returns the stored list itself.
 */
package com.xiaomi.ai.api.intent;

import java.util.ArrayList;
import java.util.List;

public class OrRelation extends IntentsWithRelation {
    private List<SelfRelation> selfRelations;

    public OrRelation(List<SelfRelation> selfRelations) {
        this.selfRelations = selfRelations;
    }

    @Override // com.xiaomi.ai.api.intent.IntentsWithRelation
    public List<IntentExecutor> executors() {
        // Members without executors add nothing. The result is an empty list, not null, when no
        // member has any.
        ArrayList arrayList = new ArrayList(0);
        for (SelfRelation selfRelation : this.selfRelations) {
            if (!selfRelation.executors().isEmpty()) {
                arrayList.addAll(selfRelation.executors());
            }
        }
        return arrayList;
    }

    public List<SelfRelation> getSelfRelations() {
        return this.selfRelations;
    }

    @Override // com.xiaomi.ai.api.intent.IntentsWithRelation
    public List<Intention> intents() {
        ArrayList arrayList = new ArrayList();
        for (SelfRelation selfRelation : this.selfRelations) {
            arrayList.addAll(selfRelation.intents());
        }
        return arrayList;
    }

    @Override // com.xiaomi.ai.api.intent.IntentsWithRelation
    public List<SelfRelation> relationFlatten() {
        // Returns the stored list, not a copy, so changes made through it affect this relation.
        return this.selfRelations;
    }
}
