/*
 * Intent action with a required "object" entity and three optional entities from __2(), __3() and
 * __4(). entityNames() appends each one only when its Optional is present.
 */
package com.xiaomi.ai.api.intent;

import com.xiaomi.common.Optional;
import com.xiaomi.common.Pair;

import java.util.List;

public abstract class IntentionAction4Option<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>, C extends IntentionEntity<?, ?>, D extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
    public IntentionAction4Option(A entity) {
        super(entity);
    }

    public abstract Pair<String, Optional<B>> __2();

    public abstract Pair<String, Optional<C>> __3();

    public abstract Pair<String, Optional<D>> __4();

    @Override // com.xiaomi.ai.api.intent.IntentionAction1
    protected List<Pair<String, IntentionEntity<?, ?>>> entityNames() {
        List<Pair<String, IntentionEntity<?, ?>>> entityNames = super.entityNames();
        // The appends run in fixed order, so gaps are simply skipped. For example, with __2 and
        // __4 present and __3 empty, the list is object, __2, __4.
        append(__2(), entityNames);
        append(__3(), entityNames);
        append(__4(), entityNames);
        return entityNames;
    }
}
