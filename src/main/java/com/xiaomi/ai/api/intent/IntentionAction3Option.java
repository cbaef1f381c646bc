/*
 * Intent action with a required "object" entity and two optional entities supplied by __2() and
 * __3(). Each optional entity is added to the name list only when present.
 */
package com.xiaomi.ai.api.intent;

import com.xiaomi.common.Optional;
import com.xiaomi.common.Pair;

import java.util.List;

public abstract class IntentionAction3Option<A extends IntentionEntity<?, ?>, B extends IntentionEntity<?, ?>, C extends IntentionEntity<?, ?>> extends IntentionAction1<A> {
    public IntentionAction3Option(A entity) {
        super(entity);
    }

    public abstract Pair<String, Optional<B>> __2();

    public abstract Pair<String, Optional<C>> __3();

    @Override // com.xiaomi.ai.api.intent.IntentionAction1
    protected List<Pair<String, IntentionEntity<?, ?>>> entityNames() {
        List<Pair<String, IntentionEntity<?, ?>>> entityNames = super.entityNames();
        // The order of the appends fixes the order of entries in the action name: object, then
        // __2, then __3. For example, an empty __2 and a present __3 give two pairs, object and
        // __3.
        append(__2(), entityNames);
        append(__3(), entityNames);
        return entityNames;
    }
}
