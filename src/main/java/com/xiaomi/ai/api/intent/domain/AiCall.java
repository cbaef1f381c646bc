/*
 * Maps the AI call intent between JSON and an object that holds only a required entity type,
 * chosen from the nested kinds timbre and autoReply. read and write pass the work to IntentUtils
 * under the name "AiCall" with the caller's version, and the intent class adds no slots. Neither
 * nested kind has fields, so each reads from any node and writes an empty JSON object.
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

public class AiCall<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * 意图类型
     */
    @Required
    private T entity_type;

    public AiCall() {
        super();
    }

    /**
     * read uses this constructor, where the diamond infers T as EntityType.
     */
    public AiCall(T entity_type) {
        this.entity_type = entity_type;
    }

    public static AiCall read(JsonNode node, Optional<String> version) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        EntityType entityType = IntentUtils.readEntityType(node, "AiCall", version);

        return new AiCall<>(entityType);
    }

    public static JsonNode write(AiCall intention) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        EntityType entityType = intention.getEntityType();

        // The cast expects writeEntityType to return an ObjectNode; other node types throw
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
     * @return AiCall
     */
    @Required
    public AiCall setEntityType(T entityType) {
        this.entity_type = entityType;
        return this;
    }

    public static class timbre implements EntityType {
        /**
         * The node is not read, so any keys under this kind are dropped.
         */
        public static timbre read(JsonNode node) {
            return new timbre();
        }
        public static ObjectNode write(timbre value) {
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

    public static class autoReply implements EntityType {
        public static autoReply read(JsonNode node) {
            return new autoReply();
        }
        public static ObjectNode write(autoReply value) {
            // Returns a new empty object on each call, the same shape read accepts.
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

}
