/*
 * Base class for intent actions that hold a required first entity under the key "object".
 * actionName() builds an action.ActionName from the concrete class's simple name and the pairs
 * returned by entityNames(). Subclasses extend that list by calling super.entityNames() and adding
 * their own pairs. Each pair is mapped to its key plus the entity's entityName().
 */
package com.xiaomi.ai.api.intent;

import com.xiaomi.common.Optional;
import com.xiaomi.common.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class IntentionAction1<A extends IntentionEntity<?, ?>> implements IntentionAction {
    private A object;

    public IntentionAction1(A object) {
        this.object = object;
    }

    public Pair<String, A> __1() {
        return Pair.of("object", this.object);
    }

    @Override // com.xiaomi.ai.api.intent.IntentionAction
    public action.ActionName actionName() {
        // The runtime subclass name, not IntentionAction1, becomes the action name.
        String simpleName = getClass().getSimpleName();
        List arrayList = new ArrayList();
        Iterator<Pair<String, IntentionEntity<?, ?>>> it = entityNames().iterator();
        while (it.hasNext()) {
            Pair<String, IntentionEntity<?, ?>> next = it.next();
            arrayList.add(Pair.of(next.getKey(), next.getValue().entityName()));
        }
        return action.ActionName.newInstance(simpleName, arrayList);
    }

    /**
     * Adds the entity only when the Optional is present, so absent optional entities are left out
     * of the action name. Returns the same list so calls can be chained.
     */
    protected <T extends IntentionEntity<?, ?>> List<Pair<String, IntentionEntity<?, ?>>> append(Pair<String, Optional<T>> pair, List<Pair<String, IntentionEntity<?, ?>>> list) {
        if (pair.getValue().isPresent()) {
            list.add(Pair.of(pair.getKey(), pair.getValue().get()));
        }
        return list;
    }

    /**
     * Returns a new mutable list on each call, so overriding subclasses can append to it.
     */
    protected List<Pair<String, IntentionEntity<?, ?>>> entityNames() {
        List arrayList = new ArrayList();
        arrayList.add(__1());
        return arrayList;
    }
}
