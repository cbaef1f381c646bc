/*
 * Maps the ad-services intent between JSON and an object that holds only a required entity type.
 * read gets the type from IntentUtils.readEntityType under the name "AdServices" with the given
 * version. write returns IntentUtils.writeEntityType's output cast to ObjectNode. The nested
 * personalized class is an entity kind with no fields.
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

public class AdServices<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * 意图类型
     */
    @Required
    private T entity_type;

    /**
     * Leaves entity_type null until setEntityType or the one-argument constructor sets it.
     */
    public AdServices() {
        super();
    }

    public AdServices(T entity_type) {
        this.entity_type = entity_type;
    }

    public static AdServices read(JsonNode node, Optional<String> version) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        EntityType entityType = IntentUtils.readEntityType(node, "AdServices", version);

        return new AdServices<>(entityType);
    }

    public static JsonNode write(AdServices intention) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        EntityType entityType = intention.getEntityType();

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
     * @return AdServices
     */
    @Required
    public AdServices setEntityType(T entityType) {
        // Returns this so calls can be chained; the raw return type drops T.
        this.entity_type = entityType;
        return this;
    }

    public static class personalized implements EntityType {
        /**
         * Takes nothing from the node, so any keys under this kind are ignored on read.
         */
        public static personalized read(JsonNode node) {
            return new personalized();
        }
        public static ObjectNode write(personalized value) {
            // Writes an empty object, mirroring read, so personalized round-trips to itself.
            return IntentUtils.objectMapper.createObjectNode();
        }
    }

}
