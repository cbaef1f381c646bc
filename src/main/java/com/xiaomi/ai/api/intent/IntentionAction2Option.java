/*
 * Intent action whose second entity is optional. Subclasses return an Optional from __2(), and
 * entityNames() includes that entity only when it is present.
 */
package com.xiaomi.ai.api.intent;

import com.xiaomi.common.Optional;
import com.xiaomi.common.Pair;

import java.util.List;

public abstract class IntentionAction2Option<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
    public IntentionAction2Option(A entity) {
        super(entity);
    }

    public abstract Pair<String, Optional<B>> __2();

    @Override // com.xiaomi.ai.api.intent.IntentionAction1
    protected List<Pair<String, IntentionEntity<?, ?>>> entityNames() {
        List<Pair<String, IntentionEntity<?, ?>>> entityNames = super.entityNames();
        // The result holds one pair when __2() is empty and two pairs otherwise.
        append(__2(), entityNames);
        return entityNames;
    }
}
