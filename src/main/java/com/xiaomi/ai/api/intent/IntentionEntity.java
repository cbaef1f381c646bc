package com.xiaomi.ai.api.intent;

import com.xiaomi.common.Optional;

/**
 * Entity whose name combines its class name with the simple name of its type.
 */
public abstract class IntentionEntity<A extends EntityType, B extends EntityType> {
    protected abstract A entityType();

    public action.EntityName entityName() {
        // entityType() must not return null, or getClass() throws here.
        Class typeClass = entityType().getClass();
        Optional empty = Optional.empty();
        // the general entity type is left unnamed
        Optional typeName = typeClass != general.class ? Optional.of(typeClass.getSimpleName()) : empty;
        return new action.EntityName(getClass().getSimpleName(), typeName);
    }
}
