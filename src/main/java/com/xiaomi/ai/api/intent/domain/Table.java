/*
 * Wraps a Table entity whose only content is its entity type T. read builds it from
 * IntentUtils.readEntityType with the type name Table, write returns the node made by
 * writeEntityType, and entityType returns the stored value instead of a fixed general.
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

public class Table<T extends EntityType> extends IntentionEntity<T, general> {
    @Required
    private T entity_type;

    public static Table read(JsonNode node, Optional<String> language)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Table result = new Table<>(IntentUtils.readEntityType(node, "Table", language));
        return result;
    }

    public static JsonNode write(Table entity)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The result of writeEntityType is cast to ObjectNode, so any other node type would throw
        // ClassCastException here.
        ObjectNode result = (ObjectNode) IntentUtils.writeEntityType(entity.entity_type);
        return result;
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * Leaves entity_type null until setEntityType is called; write and entityType read the field
     * as it is.
     */
    public Table() {
    }

    public Table(T entity_type) {
        this.entity_type = entity_type;
    }

    @Required
    public T getEntityType() {
        return entity_type;
    }

    @Required
    public Table setEntityType(T entity_type) {
        this.entity_type = entity_type;
        return this;
    }
}
