/*
 * Intent action with a required second entity. Subclasses supply it through __2(), and
 * entityNames() appends it after the "object" pair.
 */
package com.xiaomi.ai.api.intent;

import com.xiaomi.common.Pair;

import java.util.List;

public abstract class IntentionAction2<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
    public IntentionAction2(A entity) {
        super(entity);
    }

    public abstract Pair<String, B> __2();

    @Override // com.xiaomi.ai.api.intent.IntentionAction1
    protected List<Pair<String, IntentionEntity<?, ?>>> entityNames() {
        List entityNames = super.entityNames();
        // Added unconditionally, so actionName() calls entityName() on whatever value __2() holds.
        entityNames.add(__2());
        return entityNames;
    }
}
