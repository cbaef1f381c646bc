/*
 * Maps one intent between a Jackson JSON node and an object that holds a single required entity
 * type and no slots of its own. read asks IntentUtils.readEntityType for the type under the name
 * "AIcreativeIntent" and the given version. write hands the held type back to
 * IntentUtils.writeEntityType, so the JSON shape is whatever those helpers produce.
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

public class AIcreativeIntent<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * 意图类型
     */
    @Required
    private T entity_type;

    /**
     * Leaves entity_type null until setEntityType is called.
     */
    public AIcreativeIntent() {
        super();
    }

    public AIcreativeIntent(T entity_type) {
        this.entity_type = entity_type;
    }

    public static AIcreativeIntent read(JsonNode node, Optional<String> version) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        EntityType entityType = IntentUtils.readEntityType(node, "AIcreativeIntent", version);

        // The diamond infers T as EntityType, and the raw return type gives callers no
        // compile-time check of which kind was read.
        return new AIcreativeIntent<>(entityType);
    }

    public static JsonNode write(AIcreativeIntent intention) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        EntityType entityType = intention.getEntityType();

        // The cast expects writeEntityType to return an ObjectNode; any other node type throws
        // ClassCastException.
        return (ObjectNode) IntentUtils.writeEntityType(entityType);
    }

    @Override
    protected T entityType() {
        return entity_type;
    }

    /**
     * 获取意图类型
     */
    @Required
    public T getEntityType() {
        return entity_type;
    }

    /**
     * 设置意图类型
     *
     * @param entityType 意图类型
     * @return AIcreativeIntent
     */
    @Required
    public AIcreativeIntent setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

}
