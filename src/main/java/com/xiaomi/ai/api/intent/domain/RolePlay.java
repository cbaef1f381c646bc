/*
 * Maps the RolePlay intent, which has no slots, between Jackson JSON and a typed object. read
 * wraps the entity type resolved by IntentUtils.readEntityType with the domain name "RolePlay",
 * and write returns the JSON written for that entity type. The entity type is the intent's only
 * state.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.InvocationTargetException;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Intents:<br>
 * RolePlay<br>
 */
public class RolePlay<T extends EntityType> extends IntentionEntity<T, general> {

    public static RolePlay read(JsonNode json, Optional<String> type)
    throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return new RolePlay<>(IntentUtils.readEntityType(json, "RolePlay", type));
    }

    public static JsonNode write(RolePlay intent)
    throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The ObjectNode cast requires writeEntityType to return an object node and throws
        // ClassCastException otherwise.
        return (ObjectNode) IntentUtils.writeEntityType(intent.entity_type);
    }

    @Required
    private T entity_type;

    /**
     * Leaves entity_type null until setEntityType is called.
     */
    public RolePlay() {
    }

    public RolePlay(T entity_type) {
        this.entity_type = entity_type;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public RolePlay setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }
}
