/*
 * Group holding one intent and an optional executor slot. As an IntentsWithRelation it reports its
 * single intent, the slot's values as executors, and itself as the flattened relation. OrRelation
 * stores these objects as its members.
 */
package com.xiaomi.ai.api.intent;

import com.xiaomi.common.Optional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelfRelation extends IntentsWithRelation {
    private Optional<Slot<IntentExecutor>> executor = Optional.empty();
    private Intention intent;

    public SelfRelation(Intention intent) {
        this.intent = intent;
    }

    public SelfRelation(Intention intent, Optional<Slot<IntentExecutor>> executor) {
        Optional.empty();
        this.intent = intent;
        this.executor = executor;
    }

    @Override // com.xiaomi.ai.api.intent.IntentsWithRelation
    public List<IntentExecutor> executors() {
        // With no executor slot it returns a new empty list. Otherwise it returns the slot's own
        // values list, not a copy.
        if (!this.executor.isPresent()) {
            return new ArrayList(0);
        }
        return this.executor.get().getValues();
    }

    public Optional<Slot<IntentExecutor>> getExecutor() {
        return this.executor;
    }

    public Intention getIntent() {
        return this.intent;
    }

    @Override // com.xiaomi.ai.api.intent.IntentsWithRelation
    public List<Intention> intents() {
        // Builds a new one-element list on each call.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(this.intent);
        return arrayList;
    }

    @Override // com.xiaomi.ai.api.intent.IntentsWithRelation
    public List<SelfRelation> relationFlatten() {
        // The list is fixed-size with one element, so adding to it throws
        // UnsupportedOperationException.
        return Arrays.asList(this);
    }

    public void setExecutor(Optional<Slot<IntentExecutor>> executor) {
        this.executor = executor;
    }
}
